/*
 * Reads device facts for statistics headers: app version code, Wi-Fi MAC, screen size in pixels
 * and display density. The version and MAC readers catch their own exceptions and fall back to 0
 * or an empty string.
 */
package cn.zalrabex.statistics.b;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import cn.zalrabex.baseframe.util.Logger;

public class DeviceUtil {

    public static final String TAG = DeviceUtil.class.getName();

    public static int getVersionCode(Context context){
        int versionCode = 0;
        try{
            // Any failure, such as an unknown package name, leaves the result at 0.
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        }catch (Exception e){}
        return versionCode;
    }
    public static String getMacAddress(Context context){
        // Starts empty and stays empty when there is no connection info or the lookup throws; the
        // exception is logged under TAG.
        String mac = "";
        try{
            WifiManager wifiManager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifi = wifiManager.getConnectionInfo();
            if(wifi!=null){
                mac = wifi.getMacAddress();
            }
        }catch (Exception e){
            Logger.error(TAG, e);
        }
        return mac;

    }

    /**
     * Width comes from the default display's metrics through WindowManager and is not wrapped in a
     * try block.
     */
    public static int getScreenWidth(Context ctx){
        WindowManager wm = (WindowManager)ctx.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }
    /**
     * Same path as getScreenWidth but returns the height; HeaderBuilder joins the two as
     * width*height.
     */
    public static int getScreenHeight(Context ctx){
        WindowManager wm = (WindowManager)ctx.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }
    /**
     * Logical density from the resources, e.g. 2.0 on an xhdpi screen.
     */
    public static float getDensity(Context ctx){
        return ctx.getResources().getDisplayMetrics().density;
    }

}
