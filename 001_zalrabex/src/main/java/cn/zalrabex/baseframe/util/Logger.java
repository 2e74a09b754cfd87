package cn.zalrabex.baseframe.util;

import android.util.Log;

import cn.zalrabex.baseframe.frame.AppConfig;

/**
 * Thin wrapper over android.util.Log whose output depends on the public enabled flag, which starts
 * from AppConfig.DEBUG and can be changed at runtime. Null messages are never logged.
 */
public class Logger {
    public static boolean enabled = AppConfig.DEBUG;

    public static void info(String tag, String msg) {
        if (enabled && msg != null)
            Log.i(tag, msg);
    }

    public static void error(String tag, Throwable ex) {
        if (ex != null) {
            // The exception's own message is the log text, so an exception whose getMessage() is
            // null logs nothing.
            error(tag, ex.getMessage(), ex);
        }
    }

    public static void error(String tag, String msg, Throwable ex) {
        if (enabled && msg != null)
            Log.e(tag, msg, ex);
    }
}
