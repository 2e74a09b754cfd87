package cn.zalrabex.statistics.b;

import android.util.Log;

public class StatisticsLogger {

    /**
     * Writes only while Config.enabled is on; a null message is skipped.
     */
    public static void log(String tag, String msg) {
        if (Config.enabled && msg != null) {
            Log.d(tag, msg);
        }
    }
}
