/*
 * Reads connectivity from the system ConnectivityManager as a three-state answer: TRUE when an
 * active network is available, FALSE when there is none, and null when the query threw.
 * isNetworkUnavailable treats only an explicit FALSE as offline, so an unknown state counts as
 * online.
 */
package cn.zalrabex.baseframe.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import cn.zalrabex.baseframe.frame.FrameApp;

public class NetworkUtils {

    private static final String LOG_TAG = NetworkUtils.class.getName();

    /**
     * 获取网络状态,当明确返回结果为false时,表示没有网络
     */
    public static Boolean getNetworkAvailable() {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) FrameApp.getInstance().getSystemService(
                    Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = connectivityManager.getActiveNetworkInfo();
            return info != null && info.isAvailable();
        } catch (Exception e) {
            Logger.error(LOG_TAG, e);
            return null; //不明确
        }
    }

    /**
     * 不可用网络
     */
    public static boolean isNetworkUnavailable() {
        Boolean ok = NetworkUtils.getNetworkAvailable();
        // null, the unknown case, gives false here.
        return ok != null && !ok;
    }
}
