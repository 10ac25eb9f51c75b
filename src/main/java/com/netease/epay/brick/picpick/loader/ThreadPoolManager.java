/*
 * Process-wide singleton wrapping a fixed pool of three worker threads with an unbounded queue.
 * execute and removeTask print exceptions instead of throwing them. shutdown stops the pool and
 * clears the singleton, so the next getInstance builds a new pool while existing references keep
 * the stopped one.
 */
package com.netease.epay.brick.picpick.loader;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPoolManager
{
    private ThreadPoolExecutor executor;

    private static volatile ThreadPoolManager instance;

    private ThreadPoolManager()
    {
        executor = new ThreadPoolExecutor(3, 3, 10, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
        // Lets even the core threads exit after 10 idle seconds.
        executor.allowCoreThreadTimeOut(true);
    }

    public static ThreadPoolManager getInstance()
    {
        if (instance == null)
        {
            // Double-checked locking; the volatile field ensures other threads see a fully built
            // instance.
            synchronized (ThreadPoolManager.class)
            {
                if (instance == null)
                {
                    instance = new ThreadPoolManager();
                }
            }
        }

        return instance;
    }

    public void execute(Runnable runner)
    {
        try
        {
            executor.execute(runner);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    public void shutdown()
    {
        try
        {
            // Interrupts running tasks and discards queued ones.
            executor.shutdownNow();
            executor = null;
            instance = null;
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Returns true when the task was still queued and is now removed; false for one already running.
     */
    public boolean removeTask(Runnable runnable)
    {
        if(null == runnable)
        {
            return false;
        }

        try
        {
            return executor.remove(runnable);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        return false;
    }
}
