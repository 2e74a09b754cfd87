/*
 * Creates threads named from a fixed prefix plus a running counter. Each thread sets its Android
 * thread priority inside run, before the task runs, so the priority applies to that thread.
 */
package cn.zalrabex.statistics.a;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Naming factory for multithreaded applications
 *
 */
public class NamedThreadFactory implements ThreadFactory
{
    private final String namePrefix;

    /**
     * Shared by every thread this factory makes, so names go prefix-0, prefix-1, and so on, with
     * no duplicates even under concurrent calls.
     */
    private final AtomicInteger threadCounter = new AtomicInteger();

    private final int priority;

    public NamedThreadFactory(String componentName, int priority)
    {
        this.namePrefix = componentName;
        this.priority = priority;
    }

    @Override
    public Thread newThread(Runnable runnable)
    {
        return new Thread(runnable, namePrefix + "-" + threadCounter.getAndIncrement())
        {
            @Override
            public void run()
            {
                // Runs on the new thread, because setThreadPriority with one argument changes the
                // calling thread.
                android.os.Process.setThreadPriority(priority);
                super.run();
            }
        };
    }
}
