/*
 * Application base that replaces the sans-serif typeface, sets up statistics and loads the tool
 * resource list at startup. It also exposes the running instance and the current user's key, and
 * drives self-update downloads. downloadApk keeps at most one DownloadTask in a field until that
 * task finishes or an already complete file is handled. The task's listener shares the
 * notification builder and manager fields to show progress. A downloaded APK is installed only
 * when its package name and signing certificates match the installed app; otherwise the file is
 * deleted. Subclasses supply the ActivityProvider.
 */
package cn.zalrabex.color.app;

import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.support.v7.app.NotificationCompat;
import android.text.TextUtils;

import cn.zalrabex.baseframe.frame.FrameApp;
import cn.zalrabex.baseframe.server.download.DownloadTask;
import cn.zalrabex.baseframe.support.TypefaceFixer;
import cn.zalrabex.baseframe.util.ApkInstaller;
import cn.zalrabex.baseframe.util.Logger;
import cn.zalrabex.color.R;
import cn.zalrabex.color.model.AccountManager;
import cn.zalrabex.color.model.ToolsResourceManager;
import cn.zalrabex.exframe.server.SinoUpload;
import cn.zalrabex.statistics.b.Config;
import cn.zalrabex.statistics.core.Statistics;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

import org.xutils.common.Callback;

public abstract class App extends FrameApp {

    private static final String TAG = App.class.getName();

    /**
     * Non-null while a download is set up or running; it is the guard that stops a second
     * downloadApk call from creating another task.
     */
    private DownloadTask downloader;

    private NotificationCompat.Builder notificationBuilder;

    private NotificationManager notificationManager;

    /**
     * One fixed id is used for every notify and cancel call, so each progress update replaces the
     * same notification instead of adding new ones.
     */
    private int notificationId = 666;

    /**
     * Process-wide flag that the main screen sets once the update endpoint answers, so main
     * activities created later skip the check.
     */
    public static boolean updateChecked = false;

    @Override
    public void onCreate() {
        super.onCreate();
        TypefaceFixer.replaceSansSerif();
        initStatistics();
        // Loading happens here once per process; the main screen later calls requestResourceList
        // on the same singleton.
        ToolsResourceManager.getInstance(getApplicationContext()).loadResourceList();
    }

    public static App getInstance() {
        // Casts the static instance held by FrameApp, so the running Application must be a
        // subclass of this class.
        return (App) instance;
    }

    public abstract ActivityProvider getActivityProvider();

    @Override
    public String getAppKey() {
        // Returns null when no user is signed in, otherwise that user's key.
        return AccountManager.getInstance().getCurrentUser() != null ? AccountManager.getInstance().getCurrentUser().getUserKey() : null;
    }

    private void initStatistics() {
        // Statistics logging follows the app logger's switch, so both are on or off together.
        Config.enabled = Logger.enabled;
        Statistics.init(this, "stat_id_color.json", new SinoUpload(2));
        Statistics.configure(Statistics.UploadPolicy.UPLOAD_POLICY_DEVELOPMENT, 10);
    }

    /**
     * True only when the archive parses, declares this app's package name and carries exactly the
     * same set of signing certificates as the installed app. Comparing sets ignores order and
     * duplicates: archive {A} against installed {A} passes, but {A, B} against {A} fails. Any
     * exception, such as an unreadable file, yields false.
     */
    private boolean isSignedAsThisApp(File apk) {
        try {
            PackageManager pm = getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            if (archive == null || !getPackageName().equals(archive.packageName)) {
                return false;
            }
            Signature[] a = archive.signatures;
            Signature[] b = installed.signatures;
            // A missing or empty signature list on either side counts as a mismatch; otherwise two
            // empty sets would compare equal.
            if (a == null || b == null || a.length == 0 || b.length == 0) {
                return false;
            }
            return new HashSet<>(Arrays.asList(a)).equals(new HashSet<>(Arrays.asList(b)));
        } catch (Exception e) {
            return false;
        }
    }

    public void downloadApk(String url) {
        // Does nothing while a download already exists, or when the URL is null or empty.
        if (downloader == null && !TextUtils.isEmpty(url)) {
            DownloadTask.DownloadListener listener = new DownloadTask.DownloadListener() {
                @Override
                public void onWait(DownloadTask task) {

                }

                @Override
                public void onStart(DownloadTask task) {

                }

                @Override
                public void onLoading(DownloadTask task, long total, long current, int progress, boolean isDownloading) {
                    // Built lazily on the first progress callback and cleared in onFinish, so each
                    // download gets a fresh notification.
                    if (notificationBuilder == null) {
                        notificationBuilder = new NotificationCompat.Builder(App.this);
                        notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);
                        notificationBuilder.setContentTitle(getString(R.string.app_name));
                        notificationBuilder.setProgress(100, 0, false);
                    }


                    // The first callback also fetches the manager and posts the notification at 0
                    // percent before the real progress is applied.
                    if (notificationManager == null) {
                        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                        notificationManager.notify(notificationId, notificationBuilder.build());
                    }

                    // Progress is drawn on a 0 to 100 bar; for example, progress 42 puts the bar
                    // at 42 and sets the text to 42%.
                    notificationBuilder.setProgress(100, progress, false);
                    notificationBuilder.setContentText(progress + "%");
                    notificationManager.notify(notificationId, notificationBuilder.build());
                }

                @Override
                public void onSuccess(DownloadTask task, File f) {
                    // Installs the task's save file only after the signature check; a file that
                    // fails the check is deleted so it is not picked up again as complete.
                    if (task.getSaveFile().exists()) {
                        if (isSignedAsThisApp(task.getSaveFile())) {
                            ApkInstaller.install(App.getInstance(),task.getSaveFile());
                        } else {
                            task.getSaveFile().delete();
                        }
                    }
                }

                @Override
                public void onCancelled(DownloadTask task, Callback.CancelledException cex) {

                }

                @Override
                public void onError(DownloadTask task, Throwable t, boolean isOnCallback) {

                }

                @Override
                public void onFinish(DownloadTask task) {
                    // Releases the task so the next downloadApk call can start, then removes the
                    // progress notification and drops the builder.
                    if (downloader != null) {
                        downloader.cancel();
                        downloader = null;
                    }

                    if (notificationManager != null) {
                        notificationManager.cancel(notificationId);
                        notificationManager = null;
                    }
                    notificationBuilder = null;
                }
            };
            // If the target file is already complete, it is checked and then installed or deleted
            // without any download. The task is then released so a later call is not blocked.
            downloader = new DownloadTask(url, null, listener);
            if (downloader.isComplete()) {
                if (isSignedAsThisApp(downloader.getSaveFile())) {
                    ApkInstaller.install(getInstance(), downloader.getSaveFile());
                } else {
                    downloader.getSaveFile().delete();
                }
                downloader.cancel();
                downloader = null;
            } else {
                downloader.start();
            }
        }
    }
}
