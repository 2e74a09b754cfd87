package cn.zalrabex.baseframe.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * Opening, fetching and installing other apps.
 */
public class AppHelper {

    public static final String TAG = AppHelper.class.getName();

    public static boolean isInstalled(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0) != null;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Starts the app's launcher activity; does nothing when it has none.
     */
    public static void openApp(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            context.startActivity(intent);
        }
    }

    /**
     * Sends a store url (e.g. market://details?id=...) of the app packageName to the market.
     */
    public static void downloadApp(Context context, String packageName, String url) {
        Logger.info(TAG, "downloadApp " + packageName + " -> " + url);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Logger.error(TAG, e);
        }
    }

    public static void installApk(Context context, File apkFile) {
        ApkInstaller.install(context, apkFile);
    }
}
