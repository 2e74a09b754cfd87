package cn.zalrabex.baseframe.third.sdk;

import android.app.Application;

import cn.zalrabex.baseframe.util.Logger;

import org.xutils.x;

/**
 * Starts the third-party libraries the frame uses: xUtils (x.image(), x.task()) needs its
 * application before first use.
 */
public class SdkInitializer {

    public static void init(Application app) {
        x.Ext.init(app);
        x.Ext.setDebug(Logger.enabled);
    }

    /**
     * Switches the frame's log and xUtils' log together.
     */
    public static void setLogEnabled(boolean enabled) {
        Logger.enabled = enabled;
        x.Ext.setDebug(enabled);
    }
}
