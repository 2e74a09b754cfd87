/*
 * Two constant tables of relative server paths (each starting with "/" and carrying no host) and
 * request parameter names, both filled once by the static initializer when the class is first
 * loaded. Callers pick an entry by array position. The two arrays are independent lists, not
 * index-aligned pairs: apiPaths holds 36 entries and paramNames holds 32.
 */
package cn.zalrabex.baseframe.frame;

/**
 * The trailing numbers in the initializer count from 1, while array indexes start at 0. For
 * example, the entry marked 5, "/Monster/ModifyTrade/is_buy", is apiPaths[4].
 */
public class ApiEndpoints {

    /**
     * The final modifier fixes only the array reference. Its elements can still be overwritten by
     * any caller, and that change would affect every later reader.
     */
    public static final String[] apiPaths;

    /**
     * These are parameter key spellings kept in one place. An entry's position here has no link to
     * the endpoint at the same position in apiPaths.
     */
    public static final String[] paramNames;

    static {
        // API地址映射
        apiPaths = new String[]{"/Monster/SketchPad/more_app",/* 1 */
                "/Public/Index/init_app",/* 2 */
                "/Public/Index/app_statistics",/* 3 */
                "/Public/User/parent_login_author",/* 4 */
                "/Monster/ModifyTrade/is_buy",/* 5 */
                "/Pay/CreateTrade/create_app_pay_course",/* 6 */
                "/Monster/Package/pack",/* 7 */
                "/Monster/Comment/comment_list",/* 8 */
                "/Monster/Comment/get_hotkeyword",/* 9 */
                "/Monster/Comment/submit_comment",/* 10 */
                "/Monster/Detail/get_recommend",/* 11 */
                "/Monster/HelpImage/help_image",/* 12 */
                "/Monster/Common/show_shop",/* 13 */
                "/Public/User/user_point_app_up",/* 14 */
                "/Monster/User/user_is_point",/* 15 */
                "/Monster/User/get_consumer_protection",/* 16 */
                "/Monster/User/save_consumer_protection",/* 17 */
                "/Monster/ProductRecommend/index_daily_recommend",/* 18 */
                "/Monster/FeedBack/feed_list",/* 19 */
                "/Monster/FeedBack/feed_add",/* 20 */
                "/Monster/ProductRecommend/schedule_tag_content",/* 21 */
                "/Monster/ProductRecommend/schedule_quality_course_intro",/* 22 */
                "/Monster/ProductRecommend/schedule_quality_course_detail",/* 23 */
                "/Monster/General/get_info",/* 24 */
                "/Monster/User/monster_register",/* 25 */
                "/Parents/Shield/get_shield_eye_set",/* 26 */
                "/Monster/Category/get_subcate_list",/* 27 */
                "/Parents/Shield/save_shield_eye_set",/* 28 */
                "/Monster/User/monster_login",/* 29 */
                "/Monster/User/monster_logout",/* 30 */
                "/Pay/CreateTrade/free_app_pay_course",/* 31 */
                "/Monster/ProductRecommend/christmas_recommend",/* 32 */
                "/Monster/Detail/get_detail",/* 33 */
                "/Monster/BlackList/add_black_list",/* 34 */
                "/Monster/BlackList/rm_black_list",/* 35 */
                "/Monster/User/monster_reset_password"};/* 36 */

        // 参数名称映射
        paramNames = new String[]{"username",/* 1 */
                "userId",/* 2 */
                "openid",/* 3 */
                "platformName",/* 4 */
                "iconUrl",/* 5 */
                "pay_type",/* 6 */
                "category_id",/* 7 */
                "id",/* 8 */
                "unit_id",/* 9 */
                "album_id",/* 10 */
                "comment",/* 11 */
                "start_level",/* 12 */
                "page",/* 13 */
                "lang",/* 14 */
                "show",/* 15 */
                "action",/* 16 */
                "app_id",/* 17 */
                "allow_child_buy",/* 18 */
                "payment_cycle_day",/* 19 */
                "payment_sinocoin_limit",/* 20 */
                "feed_id",/* 21 */
                "email",/* 22 */
                "cause",/* 23 */
                "content",/* 24 */
                "tag_id",/* 25 */
                "course_id",/* 26 */
                "price_type",/* 27 */
                "email",/* 28 */
                "each_usage_time",/* 29 */
                "password",/* 30 */
                "age",/* 31 */
                "sex",/* 32 */
        };
    }
}
