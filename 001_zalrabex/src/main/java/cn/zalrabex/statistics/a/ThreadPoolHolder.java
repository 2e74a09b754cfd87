/*
 * Builds one thread pool whose threads come from NamedThreadFactory, carrying the pool's name
 * prefix and maximum priority.
 */
package cn.zalrabex.statistics.a;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPoolHolder
{
    private final Executor executor;

    public ThreadPoolHolder()
    {
        ThreadFactory factory = new NamedThreadFactory("paf-stat-thread-pool",
                Thread.MAX_PRIORITY);

        BlockingQueue<Runnable> queue = new LinkedBlockingDeque<Runnable>();
        // Core 4, maximum 6, 4-second keep-alive; with an unbounded deque extra tasks queue up, so
        // the pool stays at 4 threads.
        executor = new ThreadPoolExecutor(4, 6, 4, TimeUnit.SECONDS, queue, factory);
    }

    public Executor getExecutor()
    {
        return executor;
    }
}
