package cn.zalrabex.baseframe.server;

import cn.zalrabex.statistics.b.JsonUtil;

/**
 * JsonUtil.parseObject under the name the frame's callers use; null when the text does not parse.
 */
public class JsonUtils {

    public static <T> T fromJson(String str, Class<T> t) {
        return JsonUtil.parseObject(str, t);
    }
}
