package cn.zalrabex.baseframe.server.download;

import cn.zalrabex.baseframe.frame.FrameApp;
import cn.zalrabex.baseframe.util.FileUtils;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Downloads one url into a file through xUtils, which writes "name.tmp" first and renames it only
 * when complete, so an existing file always is a complete download. Listeners are called on the
 * main thread; every run ends with onFinish after onSuccess, onError or onCancelled.
 */
public class DownloadTask {

    public interface DownloadListener {
        void onWait(DownloadTask task);

        void onStart(DownloadTask task);

        /**
         * @param progress percent of total, 0-100
         */
        void onLoading(DownloadTask task, long total, long current, int progress, boolean isDownloading);

        void onSuccess(DownloadTask task, File saveFile);

        void onCancelled(DownloadTask task, Callback.CancelledException cex);

        void onError(DownloadTask task, Throwable ex, boolean isOnCallback);

        void onFinish(DownloadTask task);
    }

    private String url;
    private File saveFile;
    private String taskName;
    private List<DownloadListener> listeners = new CopyOnWriteArrayList<>();
    private Callback.Cancelable cancelable;
    private int progress;
    /**
     * Called by DownloadManager's queue after onFinish.
     */
    Runnable finishHook;

    /**
     * Saves into dir (the app's external cache dir when null) under the url's file name.
     */
    public DownloadTask(String url, File dir, DownloadListener listener) {
        this(url, dir, FileUtils.getFileNameFromUrl(url), listener);
    }

    public DownloadTask(String url, File dir, String fileName, DownloadListener listener) {
        this.url = url;
        this.saveFile = new File(dir != null ? dir : FrameApp.getInstance().getExternalCacheDir(), fileName);
        this.taskName = url;
        listeners.add(listener);
    }

    /**
     * @param taskName the name DownloadManager finds the task by
     */
    public DownloadTask(String url, File dir, DownloadListener listener, String taskName) {
        this(url, dir, listener);
        this.taskName = taskName;
    }

    public String getTaskName() {
        return taskName;
    }

    public File getSaveFile() {
        return saveFile;
    }

    public boolean isComplete() {
        return saveFile.exists();
    }

    public int getProgress() {
        return progress;
    }

    public void addListener(DownloadListener listener) {
        listeners.add(listener);
    }

    public void removeListener(DownloadListener listener) {
        listeners.remove(listener);
    }

    /**
     * Starts the download; a new start begins again from the first byte.
     */
    public void start() {
        progress = 0;
        RequestParams params = new RequestParams(url);
        params.setSaveFilePath(saveFile.getAbsolutePath());
        params.setAutoResume(false);
        cancelable = x.http().get(params, new Callback.ProgressCallback<File>() {
            @Override
            public void onWaiting() {
            }

            @Override
            public void onStarted() {
                for (DownloadListener l : listeners) {
                    l.onStart(DownloadTask.this);
                }
            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
                progress = total > 0 ? (int) (current * 100 / total) : 0;
                for (DownloadListener l : listeners) {
                    l.onLoading(DownloadTask.this, total, current, progress, isDownloading);
                }
            }

            @Override
            public void onSuccess(File result) {
                for (DownloadListener l : listeners) {
                    l.onSuccess(DownloadTask.this, result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                for (DownloadListener l : listeners) {
                    l.onError(DownloadTask.this, ex, isOnCallback);
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                for (DownloadListener l : listeners) {
                    l.onCancelled(DownloadTask.this, cex);
                }
            }

            @Override
            public void onFinished() {
                for (DownloadListener l : listeners) {
                    l.onFinish(DownloadTask.this);
                }
                if (finishHook != null) {
                    finishHook.run();
                }
            }
        });
    }

    /**
     * Stops a running download, which then ends with onCancelled and onFinish. No effect on a
     * download that has ended.
     */
    public void cancel() {
        if (cancelable != null) {
            cancelable.cancel();
        }
    }

    void notifyWait() {
        for (DownloadListener l : listeners) {
            l.onWait(this);
        }
    }
}
