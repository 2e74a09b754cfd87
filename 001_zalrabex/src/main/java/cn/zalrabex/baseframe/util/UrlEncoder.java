/*
 * Percent-encodes a URL but leaves the listed reserved characters and % as they are, so the URL
 * keeps its structure and existing escapes.
 */
package cn.zalrabex.baseframe.util;

import android.net.Uri;

/**
 * @Title: UrlEncoder.java
 * @Description: Http Url转码
 */
public class UrlEncoder {

    public static final String TAG = UrlEncoder.class.getName();

    public static String encodeUrl(String url) {
        String encodeurl = Uri.encode(url, ":/?=&@%+;#$\\|~^");
        Logger.info(TAG, "--->>> url encode [" + url + "] -> " + encodeurl);
        return encodeurl;
    }

}
