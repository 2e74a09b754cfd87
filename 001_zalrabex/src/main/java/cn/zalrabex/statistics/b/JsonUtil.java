/*
 * Wraps fastjson parsing and serialization so that any exception is printed and turned into a null
 * result instead of propagating.
 */
package cn.zalrabex.statistics.b;

import com.alibaba.fastjson.JSON;

public class JsonUtil {

    public static <T> T parseObject(String str, Class<T> t){
        T entity = null;
        try {
            entity = JSON.parseObject(str, t);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return entity;
    }

    public static String toJson(Object o){
        String str = null;
        try {
            str = JSON.toJSONString(o);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }
}
