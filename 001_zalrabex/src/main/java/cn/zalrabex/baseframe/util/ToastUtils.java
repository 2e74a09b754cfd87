/*
 * Shows short toasts from a string or a string resource, using the application context from
 * FrameApp when no context is passed; showRetry shows R.string.retry.
 */
package cn.zalrabex.baseframe.util;

import android.content.Context;
import android.widget.Toast;

import cn.zalrabex.baseframe.R;
import cn.zalrabex.baseframe.frame.FrameApp;

/**
 * 描述：Toast工具<br>
 */
public class ToastUtils {

    public static void show(String msg) {
        show(null, msg);
    }

    public static void show(int msgResId) {
        show(null, msgResId);
    }

    public static void show(Context context, String msg) {
        if (context == null) {
            context = FrameApp.getInstance();
        }
        // Toast.makeText needs a Looper on the calling thread, so in practice these must be called
        // on the main thread.
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }


    public static void show(Context context, int msgResId) {
        if (context == null) {
            context = FrameApp.getInstance();
        }
        Toast.makeText(context, msgResId, Toast.LENGTH_SHORT).show();
    }

    public static void showRetry() {
        show(R.string.retry);
    }
}
