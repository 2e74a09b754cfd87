/*
 * Device helpers. The identifier, package and meta-data methods read through the FrameApp
 * singleton, so they need Application.onCreate to have run first. The share methods turn path
 * strings into Files, keep the ones that exist and fire one multi-image send intent. getOnlyFlag
 * builds a persistent device id from a chain of hardware identifiers and caches it. getMetaData
 * reads manifest meta-data and backs the Umeng key and channel getters. adjustDisplayConfig pins
 * font scale and density. Many methods catch exceptions, log them and return a neutral value (0,
 * null or an empty string) instead of throwing.
 */
package cn.zalrabex.baseframe.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.ServiceManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.IWindowManager;

import cn.zalrabex.baseframe.frame.FrameApp;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/**
 * 设备相关信息获取工具
 * <p/>
 */
public class DeviceInfo2 {

    private static final String TAG = DeviceInfo2.class.getName();

    /**
     * 分享图片
     *
     * @param context
     * @param path
     * @return
     */
    public static int shareFilePaths(Context context, String... path) {
        // Any exception, including one from passing a null array, is logged and gives 0.
        int ret = 0;
        try {
            ret = shareFilePaths(context, Arrays.asList(path));
        } catch (Exception e) {
            Logger.error(TAG, e);
        }
        return ret;
    }

    /**
     * 分享图片
     *
     * @param context
     * @param paths
     * @return
     */
    public static int shareFilePaths(Context context, List<String> paths) {
        int ret = 0;
        if (paths == null) {
            return ret;
        }
        try {
            List<File> fileList = new ArrayList<File>();
            for (String path : paths) {
                if (!TextUtils.isEmpty(path)) {
                    if (path.startsWith("file://")) {
                        path = path.substring("file://".length());
                    }
                    fileList.add(new File(path));
                }
            }

            // When no path survives the filter, no intent is sent and 0 is returned.
            if (fileList.size() > 0) {
                return shareFiles(context, fileList.toArray(new java.io.File[fileList.size()]));
            }
        } catch (Exception e) {
            Logger.error(TAG, e);
        }

        return ret;
    }

    /**
     * 分享图片
     *
     * @param context
     * @param files
     * @return
     */
    public static int shareFiles(Context context, File... files) {
        // Returns the number of existing files put into the share intent, or 0 if the launch throws.
        int ret = 0;
        if (files == null) {
            return 0;
        }

        try {
            ArrayList<Uri> imageUris = new ArrayList<Uri>();//图片的地址集合
            for (File file : files) {
                // Null and missing files are dropped, so the count can be lower than files.length.
                // If none remain, nothing is launched.
                if (file != null && file.exists()) {
                    imageUris.add(Uri.fromFile(file));
                }
            }
            ret = imageUris.size();
            if (ret > 0) {
                //分享多图
                Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
                // Every file is offered as an image, whatever its real type.
                intent.setType("image/*");
                intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
                // FLAG_ACTIVITY_NEW_TASK lets startActivity work from a non-Activity Context such
                // as the Application.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        } catch (Exception e) {
            Logger.error(TAG, e);
            // Resets the count so that a failed launch reports 0 even though files were found.
            ret = 0;
        }
        return ret;
    }


    /**
     * Caches the device id. While it is null or empty, the next getOnlyFlag call computes it
     * again.
     */
    private static String mOnlyFlag;

    /**
     * 获取设备ID
     *
     * @return
     */
    public static String getOnlyFlag() {
        // Sources are tried in this order: the saved SYSTEM_INFO/SourceFlag preference, the serial
        // number, the IMEI, the Android id, and last a random UUID. The first non-empty value is
        // saved, so later launches reuse it even if another identifier becomes readable.
        if (mOnlyFlag == null || mOnlyFlag.length() == 0) {
            final String strPreName = "SYSTEM_INFO";
            final String strKeyName = "SourceFlag";
            SharedPreferences mPrefs = FrameApp.getInstance().getSharedPreferences(strPreName, Context.MODE_PRIVATE);
            String lSourceFlag = mPrefs.getString(strKeyName, "");
            Logger.info(TAG, "getOnlyFlag -> getString = " + lSourceFlag);
            if (lSourceFlag.length() == 0) {
                lSourceFlag = getSerialNumber();
                Logger.info(TAG, "getOnlyFlag -> getSerialNumber = " + lSourceFlag);

                if (lSourceFlag == null || lSourceFlag.length() == 0) {
                    lSourceFlag = getDeviceId();
                    Logger.info(TAG, "getOnlyFlag -> getDeviceId = " + lSourceFlag);
                }
                if (lSourceFlag == null || lSourceFlag.length() == 0) {
                    lSourceFlag = getAndroidId();
                    Logger.info(TAG, "getOnlyFlag -> getAndroidId = " + lSourceFlag);
                }
                if (lSourceFlag == null || lSourceFlag.length() == 0) {
                    lSourceFlag = UUID.randomUUID().toString();
                    Logger.info(TAG, "getOnlyFlag -> randomUUID = " + lSourceFlag);
                }
                mPrefs.edit().putString(strKeyName, lSourceFlag).apply();
            }
            try {
                // The model name is appended after loading, so the stored value stays raw. For
                // example, source abc123 on model Pixel hashes the string abc123Pixel.
                lSourceFlag += android.os.Build.MODEL;
                Logger.info(TAG, "getOnlyFlag -> lSourceFlag = " + lSourceFlag);
                mOnlyFlag = CryptoUtils.md5(lSourceFlag);
                Logger.info(TAG, "getOnlyFlag -> encodeMD5 = " + mOnlyFlag);
            } catch (Exception e) {
                Logger.error(TAG, e);
                Logger.info(TAG, "getOnlyFlag -> mOnlyFlag = " + mOnlyFlag);
            }

            // If hashing failed, the unhashed source-plus-model string becomes the id.
            if (mOnlyFlag == null || mOnlyFlag.length() == 0) {
                mOnlyFlag = lSourceFlag;
            }
        }
        return mOnlyFlag;
    }

    /**
     * 获取设备IMEI号
     *
     * @return
     */
    @SuppressLint("MissingPermission")
    public static String getDeviceId() {
        String szDevId = null;
        // Any exception, for example a SecurityException without phone permission, leaves the
        // result null.
        try {
            TelephonyManager tm = (TelephonyManager) FrameApp.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
            szDevId = tm.getDeviceId();
        } catch (Exception e) {
            Logger.error(TAG, e);
        }
        return szDevId;
    }

    /**
     * 获取AndroidId
     *
     * @return
     */
    public static String getAndroidId() {
        String androidId = null;
        try {
            // Returns null on any exception. It can also be null when the setting is absent.
            androidId = Settings.System.getString(FrameApp.getInstance().getApplicationContext().getContentResolver(),
                    Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            Logger.error(TAG, e);
        }
        return androidId;
    }

    /**
     * 获取设备序列号
     *
     * @return
     */
    @SuppressLint("MissingPermission")
    public static String getSerialNumber() {
        String serialNumber = null;
        try {
            serialNumber = android.os.Build.SERIAL;
        } catch (Exception e) {
            Logger.error(TAG, e);
        }

        // Falls back to the SIM serial when Build.SERIAL is null, empty or unknown.
        if (TextUtils.isEmpty(serialNumber) || Build.UNKNOWN.equals(serialNumber)) {
            try {
                TelephonyManager tm = (TelephonyManager) FrameApp.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
                serialNumber = tm.getSimSerialNumber();
            } catch (Exception e) {
                Logger.error(TAG, e);
            }
        }
        return serialNumber;
    }

    private static String packageName;

    public static String getPackageName() {
        // Read once from the application context and reused by every later call.
        if (packageName == null) {
            packageName = FrameApp.getInstance().getApplicationContext().getPackageName();
        }
        return packageName;
    }

    /**
     * 获取Umeng AppKey
     *
     * @return
     */
    public static String getUmengAppKey() {
        return getMetaData("UMENG_APPKEY");
    }

    public static String getUmengChannel() {
        return getMetaData("UMENG_CHANNEL");
    }

    /**
     * 获取Meta属性
     *
     * @return
     */
    public static String getMetaData(String key) {
        String appKey = "";
        try {
            PackageManager packageManager = FrameApp.getInstance().getPackageManager();
            ApplicationInfo applicationInfo =
                    packageManager.getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            if (applicationInfo != null) {
                Bundle metaData = applicationInfo.metaData;
                if (metaData != null) {
                    // Bundle.getString returns null for a missing key, so callers can get either
                    // the initial empty string or null.
                    appKey = metaData.getString(key);
                }
            }
        } catch (Exception e) {
            Logger.error(TAG, e);
        }
        return appKey;
    }

    /**
     * 屏幕适应
     *
     * @param context
     * @return
     */
    public static Context adjustDisplayConfig(Context context) {
        // Callers must use the returned Context. On API 17 and later the changes live only in a
        // new configuration context, while older versions update the passed context's resources in
        // place.
        Configuration config = context.getResources().getConfiguration();
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();

        //原始的显示比例
        float originalFontScale = config.fontScale;
        int originalDensityDpi = metrics.densityDpi;
        float originalScaledDensity = metrics.scaledDensity;
        int originalSmallestScreenWidthDp = config.smallestScreenWidthDp;

        //字体不随用户设置的系统配置
        if (config.fontScale != 1) {
            config.fontScale = 1;
        }

        //初始的设备显示比例
        int INITIAL_DISPLAY_DENSITY = 0;
        // Reads the initial density of display 0 through the window manager interface. Any
        // Throwable leaves the density settings unchanged.
        try {
            //统一成设备初始的屏幕显示密度
            INITIAL_DISPLAY_DENSITY = IWindowManager.Stub.asInterface(ServiceManager.checkService("window"))
                    .getInitialDisplayDensity(0);
        } catch (Throwable t) {
            Logger.error(TAG, t);
            INITIAL_DISPLAY_DENSITY = 0;
        }

        // scaledDensity is derived from density alone, which keeps text unscaled along with
        // fontScale 1. Example: a 1080x1920 screen with initial density 480 gives scaledDensity
        // 3.0 and smallestScreenWidthDp 1080 / 3.0 = 360.
        if (INITIAL_DISPLAY_DENSITY > 0) {
            config.densityDpi = INITIAL_DISPLAY_DENSITY;
            metrics.scaledDensity = INITIAL_DISPLAY_DENSITY / 160.0f;
            config.smallestScreenWidthDp = (int) (Math.min(metrics.widthPixels, metrics.heightPixels) / metrics.scaledDensity);
        }

        // The logged "after" density is 0 when the lookup failed, even though densityDpi was not
        // changed.
        System.out.println("屏幕密度：改前=" + originalDensityDpi + ", 改后=" + INITIAL_DISPLAY_DENSITY +
                ", 字体缩放比例：改前=" + originalFontScale + ", 改后=" + config.fontScale +
                ", 缩放比例：改前=" + originalScaledDensity + ", 改后=" + metrics.scaledDensity +
                ", smallestScreenWidthDp：改前=" + originalSmallestScreenWidthDp + ", 改后=" + config.smallestScreenWidthDp);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            context = context.createConfigurationContext(config);
        } else {
            context.getResources().updateConfiguration(config, metrics);
        }
        return context;
    }
}
