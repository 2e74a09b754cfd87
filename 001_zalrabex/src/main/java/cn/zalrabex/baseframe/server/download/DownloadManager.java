package cn.zalrabex.baseframe.server.download;

import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide download queue: at most MAX_RUNNING tasks download at once, the others wait in
 * order. A screen that comes back finds its task by name and listens to it again. Call on the main
 * thread only.
 */
public class DownloadManager {

    private static final int MAX_RUNNING = 3;
    private static DownloadManager instance;

    private List<DownloadTask> waitingTasks = new ArrayList<>();
    private List<DownloadTask> runningTasks = new ArrayList<>();

    private DownloadManager() {
    }

    public static DownloadManager getInstance() {
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }

    public DownloadTask getWaitingTask(String taskName) {
        return find(waitingTasks, taskName);
    }

    public DownloadTask getRunningTask(String taskName) {
        return find(runningTasks, taskName);
    }

    /**
     * Queues the task (its listeners get onWait) unless a task of the same name is already waiting
     * or running.
     */
    public void enqueue(DownloadTask task) {
        if (getWaitingTask(task.getTaskName()) != null || getRunningTask(task.getTaskName()) != null) {
            return;
        }
        waitingTasks.add(task);
        task.notifyWait();
        runNext();
    }

    /**
     * Stops the task: a waiting task leaves the queue, a running one is cancelled (its remaining
     * listeners get onCancelled and onFinish). listener, when not null, is detached first and
     * hears nothing more.
     */
    public void detachListener(DownloadTask task, DownloadTask.DownloadListener listener) {
        task.removeListener(listener);
        if (!waitingTasks.remove(task) && runningTasks.contains(task)) {
            task.cancel();
        }
    }

    private void runNext() {
        while (runningTasks.size() < MAX_RUNNING && !waitingTasks.isEmpty()) {
            final DownloadTask task = waitingTasks.remove(0);
            runningTasks.add(task);
            task.finishHook = new Runnable() {
                @Override
                public void run() {
                    runningTasks.remove(task);
                    runNext();
                }
            };
            task.start();
        }
    }

    private static DownloadTask find(List<DownloadTask> tasks, String taskName) {
        for (DownloadTask task : tasks) {
            if (task.getTaskName().equals(taskName)) {
                return task;
            }
        }
        return null;
    }
}
