/*
 * Base Application that stores itself as a static singleton in onCreate before SDK initialization.
 * getInstance returns null until onCreate runs, and subclasses supply the app key.
 */
package cn.zalrabex.baseframe.frame;

import android.app.Application;

import cn.zalrabex.baseframe.third.sdk.SdkInitializer;

/**
 * Application
 */
public abstract class FrameApp extends Application {

    public static final String TAG = FrameApp.class.getName();

    protected static FrameApp instance;

    public static FrameApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        SdkInitializer.init(instance);
    }

    public abstract String getAppKey();

}
