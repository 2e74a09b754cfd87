package cn.zalrabex.baseframe.server.download;

import android.os.Handler;
import android.os.Looper;

import cn.zalrabex.baseframe.frame.FrameApp;
import cn.zalrabex.baseframe.util.FileUtils;

import org.xutils.common.Callback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Downloads one url into a file. The bytes go to "name.tmp" first, which becomes the file only when
 * complete, so an existing file always is a complete download. Listeners are called on the main
 * thread; every run ends with onFinish after onSuccess2, onError2 or onCancelled2.
 */
public class DownloadTask {

    public interface DownloadListener {
        void onWait(DownloadTask task);

        void onStart(DownloadTask task);

        /**
         * @param progress percent of total, 0-100
         */
        void onLoading2(DownloadTask task, long total, long current, int progress, boolean isDownloading);

        void onSuccess2(DownloadTask task, File saveFile);

        void onCancelled2(DownloadTask task, Callback.CancelledException cex);

        void onError2(DownloadTask task, Throwable ex, boolean isOnCallback);

        void onFinish(DownloadTask task);
    }

    private String url;
    private File saveFile;
    private String taskName;
    private List<DownloadListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * The thread of the current run; cancel() clears it, which stops that run.
     */
    private volatile Thread worker;
    private volatile int progress;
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
     * Starts the download on its own thread.
     */
    public void start() {
        progress = 0;
        worker = new Thread(new Runnable() {
            @Override
            public void run() {
                download();
            }
        });
        worker.start();
    }

    /**
     * Stops a running download, which then ends with onCancelled2 and onFinish. No effect on a
     * download that has ended.
     */
    public void cancel() {
        worker = null;
    }

    void notifyWait() {
        post(new Runnable() {
            @Override
            public void run() {
                for (DownloadListener l : listeners) {
                    l.onWait(DownloadTask.this);
                }
            }
        });
    }

    private void download() {
        post(new Runnable() {
            @Override
            public void run() {
                for (DownloadListener l : listeners) {
                    l.onStart(DownloadTask.this);
                }
            }
        });
        File tmpFile = new File(saveFile.getPath() + ".tmp");
        Runnable end;
        try {
            saveFile.getParentFile().mkdirs();
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            try {
                if (conn.getResponseCode() >= 400) {
                    throw new IOException("HTTP " + conn.getResponseCode() + " " + conn.getResponseMessage());
                }
                final long total = conn.getContentLength();
                InputStream in = conn.getInputStream();
                FileOutputStream out = new FileOutputStream(tmpFile);
                byte[] buffer = new byte[8192];
                long current = 0;
                int read;
                while (worker == Thread.currentThread() && (read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    current += read;
                    int percent = total > 0 ? (int) (current * 100 / total) : 0;
                    if (percent != progress) {
                        progress = percent;
                        final long now = current;
                        post(new Runnable() {
                            @Override
                            public void run() {
                                for (DownloadListener l : listeners) {
                                    l.onLoading2(DownloadTask.this, total, now, percent, true);
                                }
                            }
                        });
                    }
                }
                out.close();
                in.close();
            } finally {
                conn.disconnect();
            }
            if (worker != Thread.currentThread()) {
                tmpFile.delete();
                end = new Runnable() {
                    @Override
                    public void run() {
                        Callback.CancelledException cex = new Callback.CancelledException("cancelled by user");
                        for (DownloadListener l : listeners) {
                            l.onCancelled2(DownloadTask.this, cex);
                        }
                    }
                };
            } else {
                saveFile.delete();
                if (!tmpFile.renameTo(saveFile)) {
                    throw new IOException("cannot rename " + tmpFile + " to " + saveFile);
                }
                end = new Runnable() {
                    @Override
                    public void run() {
                        for (DownloadListener l : listeners) {
                            l.onSuccess2(DownloadTask.this, saveFile);
                        }
                    }
                };
            }
        } catch (final Exception e) {
            tmpFile.delete();
            end = new Runnable() {
                @Override
                public void run() {
                    for (DownloadListener l : listeners) {
                        l.onError2(DownloadTask.this, e, false);
                    }
                }
            };
        }
        final Runnable result = end;
        post(new Runnable() {
            @Override
            public void run() {
                result.run();
                for (DownloadListener l : listeners) {
                    l.onFinish(DownloadTask.this);
                }
                if (finishHook != null) {
                    finishHook.run();
                }
            }
        });
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
