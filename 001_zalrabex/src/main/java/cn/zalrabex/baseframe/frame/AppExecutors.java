/*
 * Shares app-wide execution points: a Handler, a fixed pool of ten threads and an xUtils
 * PriorityExecutor of ten. Handler() binds to the looper of the thread that loads this class.
 */
package cn.zalrabex.baseframe.frame;

import android.os.Handler;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.xutils.common.task.PriorityExecutor;

/**
 * App Executors Service
 */
public class AppExecutors {

    public static final Handler mainHandler = new Handler();
    public static ExecutorService threadPool = Executors.newFixedThreadPool(10);
    public static Executor priorityExecutor = new PriorityExecutor(10, false);
}
