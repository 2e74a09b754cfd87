/*
 * Picks one Platform at class load: ModernPlatform when android.os.Build loads and SDK_INT is
 * nonzero, otherwise the base class. getInstance logs which class was chosen, and both variants
 * run tasks on a ThreadPoolHolder pool.
 */
package cn.zalrabex.statistics.a;

import android.os.Build;
import android.util.Log;

import java.util.concurrent.Executor;

/**
 * 平台类
 */
public class Platform
{
    /**
     * Created once at class initialization, so the platform check runs a single time per process.
     */
    private static final Platform instance = createPlatform();

    public static Platform getInstance()
    {
        Log.v("TcStatInterfacePlatform",instance.getClass().toString());
        return instance;
    }

    private static Platform createPlatform()
    {
        try
        {
            Class.forName("android.os.Build");
            if (Build.VERSION.SDK_INT != 0)
            {
                return new ModernPlatform();
            }
        }
        catch (ClassNotFoundException ignored)
        {
        }
        return new Platform();
    }

    public Executor getExecutor()
    {
        // Each call builds a new ThreadPoolHolder and so a new pool, which means execute hands
        // every task to a freshly made pool.
        return new ThreadPoolHolder().getExecutor();
    }

    public Object execute(Runnable runnable)
    {
        getExecutor().execute(runnable);
        // Always returns null, so callers get no handle to the submitted task.
        return null;
    }

    static class ModernPlatform extends Platform
    {
        @Override
        public Executor getExecutor()
        {
            return new ThreadPoolHolder().getExecutor();
        }
    }
}
