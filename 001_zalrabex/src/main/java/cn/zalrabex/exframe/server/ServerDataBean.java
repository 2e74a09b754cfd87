/*
 * Holds the parsed "data" object of an accepted reply. ApiManager hands this class to fastjson's
 * JSON.parseObject unless setDataClass picks another. fastjson fills each field through its public
 * setter, matching the JSON key to the setter's name after "set", such as setIs_new for "is_new".
 * Nested objects and arrays are parsed into the static nested classes the same way. Keys the reply
 * lacks leave their fields at 0 or null.
 */
package cn.zalrabex.exframe.server;

import cn.zalrabex.baseframe.server.entity.IServerDataBean;

import java.util.List;

/**
 * The "data" object of an accepted server reply. Each api fills only the fields it answers; the
 * others stay 0 or null.
 */
public class ServerDataBean implements IServerDataBean {
    /**
     * An int, so a reply without is_new reads the same as one with is_new 0; the same holds for
     * is_buy and every other int field here.
     */
    private int is_new;
    private int is_buy;
    /**
     * The only top-level string; AccountInfo keeps the server's session key in userKey, next to
     * the fields that UserDataBean carries.
     */
    private String session_key;
    /**
     * Null, not an empty list, when the reply has no pack_info, so check it before iterating; each
     * array entry becomes one ResourceDataBean.
     */
    private List<ResourceDataBean> pack_info;
    /**
     * app_one carries a single app and app_list several, both as AppBean; a reply may fill either,
     * both or neither, and a missing one stays null.
     */
    private AppBean app_one;
    private List<AppBean> app_list;
    /**
     * Same fields as AccountInfo minus the session key, under snake_case names: country_id,
     * usericon and pic_id against countryId, userIcon and picId.
     */
    private UserDataBean user_data;
    /**
     * Null when the reply has no latest_version object; an object that is present but has no force
     * key reads force as 0.
     */
    private LatestVersionBean latest_version;
    /**
     * The payment order; its camelCase keys are matched through their setters by the same rule as
     * the snake_case keys above.
     */
    private RsaObjBean rsa_obj;

    public int getIs_new() {
        return is_new;
    }

    /**
     * fastjson calls these public setters while parsing; without a public setter a field stays at
     * its default even when its key is present.
     */
    public void setIs_new(int is_new) {
        this.is_new = is_new;
    }

    public int getIs_buy() {
        return is_buy;
    }

    public void setIs_buy(int is_buy) {
        this.is_buy = is_buy;
    }

    public String getSession_key() {
        return session_key;
    }

    public void setSession_key(String session_key) {
        this.session_key = session_key;
    }

    public List<ResourceDataBean> getPack_info() {
        return pack_info;
    }

    public void setPack_info(List<ResourceDataBean> pack_info) {
        this.pack_info = pack_info;
    }

    public AppBean getApp_one() {
        return app_one;
    }

    public void setApp_one(AppBean app_one) {
        this.app_one = app_one;
    }

    /**
     * Returns the parsed list itself, so a caller's changes to it show in this bean.
     */
    public List<AppBean> getApp_list() {
        return app_list;
    }

    public void setApp_list(List<AppBean> app_list) {
        this.app_list = app_list;
    }

    public UserDataBean getUser_data() {
        return user_data;
    }

    public void setUser_data(UserDataBean user_data) {
        this.user_data = user_data;
    }

    public LatestVersionBean getLatest_version() {
        return latest_version;
    }

    public void setLatest_version(LatestVersionBean latest_version) {
        this.latest_version = latest_version;
    }

    public RsaObjBean getRsa_obj() {
        return rsa_obj;
    }

    public void setRsa_obj(RsaObjBean rsa_obj) {
        this.rsa_obj = rsa_obj;
    }

    /**
     * The newest app build: download url, release notes with literal backslash-n pairs, force 1 = must update.
     */
    public static class LatestVersionBean {
        private String url;
        private String intro;
        /**
         * A missing force key reads as 0, not as 1.
         */
        private int force;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getIntro() {
            return intro;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        public int getForce() {
            return force;
        }

        public void setForce(int force) {
            this.force = force;
        }
    }

    /**
     * The signed order the server makes for one Huawei payment.
     */
    public static class RsaObjBean {
        /**
         * applicationID keeps its capital ID because its setter is setApplicationID, and fastjson
         * derives the key from that name.
         */
        private String applicationID;
        private String merchantId;
        private String merchantName;
        /**
         * amount is a String like most order fields, so a JSON string value is kept as its exact
         * text, with no rounding through a number type.
         */
        private String amount;
        private String productName;
        private String productDesc;
        private String requestId;
        /**
         * sdkChannel and urlVer are the only ints in the order; a missing key leaves 0.
         */
        private int sdkChannel;
        private int urlVer;
        private String url;
        /**
         * Nothing here checks or signs the order; each field only holds the value the server sent.
         */
        private String extReserved;
        private String serviceCatalog;
        private String country;
        private String currency;

        public String getApplicationID() {
            return applicationID;
        }

        public void setApplicationID(String applicationID) {
            this.applicationID = applicationID;
        }

        public String getMerchantId() {
            return merchantId;
        }

        public void setMerchantId(String merchantId) {
            this.merchantId = merchantId;
        }

        public String getMerchantName() {
            return merchantName;
        }

        public void setMerchantName(String merchantName) {
            this.merchantName = merchantName;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public String getProductDesc() {
            return productDesc;
        }

        public void setProductDesc(String productDesc) {
            this.productDesc = productDesc;
        }

        public String getRequestId() {
            return requestId;
        }

        public void setRequestId(String requestId) {
            this.requestId = requestId;
        }

        public int getSdkChannel() {
            return sdkChannel;
        }

        /**
         * fastjson converts a numeric string such as "4" for this int; a non-numeric value makes
         * the whole parse throw, so ApiManager sets flag -1 and the listener gets onRawReceived.
         */
        public void setSdkChannel(int sdkChannel) {
            this.sdkChannel = sdkChannel;
        }

        public int getUrlVer() {
            return urlVer;
        }

        public void setUrlVer(int urlVer) {
            this.urlVer = urlVer;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getExtReserved() {
            return extReserved;
        }

        public void setExtReserved(String extReserved) {
            this.extReserved = extReserved;
        }

        public String getServiceCatalog() {
            return serviceCatalog;
        }

        public void setServiceCatalog(String serviceCatalog) {
            this.serviceCatalog = serviceCatalog;
        }

        public String getCountry() {
            return country;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        public String getCurrency() {
            return currency;
        }

        public void setCurrency(String currency) {
            this.currency = currency;
        }
    }

    /**
     * One resource pack: package name, url (res:// for a bundled asset or http://) and the file's md5.
     */
    public static class ResourceDataBean {
        /**
         * re_package names the pack; nothing in this class compares re_md5 with a file, it only
         * carries the values.
         */
        private String re_package;
        private String re_url;
        private String re_md5;

        public String getRe_package() {
            return re_package;
        }

        public void setRe_package(String re_package) {
            this.re_package = re_package;
        }

        public String getRe_url() {
            return re_url;
        }

        public void setRe_url(String re_url) {
            this.re_url = re_url;
        }

        public String getRe_md5() {
            return re_md5;
        }

        public void setRe_md5(String re_md5) {
            this.re_md5 = re_md5;
        }
    }

    /**
     * One recommended app; cross 1 lays its screenshots out two to a row.
     */
    public static class AppBean {
        /**
         * Holds the same nine values as AppInfo, whose constructor takes them in this order, id
         * first and pack name last, under camelCase names.
         */
        private String id;
        /**
         * Any value other than 1 is not two to a row; a missing key reads as 0, which AppInfo lays
         * out in one column.
         */
        private int cross;
        private String big_img;
        private String icon;
        private String app_name;
        private String app_desc;
        /**
         * Null when the key is missing, so a screen laying out the screenshots should check it
         * before reading its size.
         */
        private List<String> app_imgs;
        private String down_url;
        private String pack_name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getCross() {
            return cross;
        }

        public void setCross(int cross) {
            this.cross = cross;
        }

        public String getBig_img() {
            return big_img;
        }

        public void setBig_img(String big_img) {
            this.big_img = big_img;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getApp_name() {
            return app_name;
        }

        public void setApp_name(String app_name) {
            this.app_name = app_name;
        }

        public String getApp_desc() {
            return app_desc;
        }

        public void setApp_desc(String app_desc) {
            this.app_desc = app_desc;
        }

        public List<String> getApp_imgs() {
            return app_imgs;
        }

        public void setApp_imgs(List<String> app_imgs) {
            this.app_imgs = app_imgs;
        }

        public String getDown_url() {
            return down_url;
        }

        public void setDown_url(String down_url) {
            this.down_url = down_url;
        }

        public String getPack_name() {
            return pack_name;
        }

        public void setPack_name(String pack_name) {
            this.pack_name = pack_name;
        }
    }

    /**
     * The signed-in account as the login reply sends it.
     */
    public static class UserDataBean {
        /**
         * Carries the login reply's profile fields only; the session key comes at the top level as
         * session_key, not inside user_data.
         */
        private String id;
        private String username;
        private String email;
        private String country;
        private String country_id;
        private String sex;
        private String usericon;
        /**
         * Like every field of this class a String, so a numeric id in the reply is stored as its
         * text.
         */
        private String pic_id;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getCountry() {
            return country;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        public String getCountry_id() {
            return country_id;
        }

        public void setCountry_id(String country_id) {
            this.country_id = country_id;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getUsericon() {
            return usericon;
        }

        public void setUsericon(String usericon) {
            this.usericon = usericon;
        }

        public String getPic_id() {
            return pic_id;
        }

        public void setPic_id(String pic_id) {
            this.pic_id = pic_id;
        }
    }
}
