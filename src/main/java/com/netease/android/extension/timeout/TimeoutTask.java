/*
 * Runs a supplied function on a shared cached thread pool and waits up to a timeout in
 * milliseconds for its value, returning null when it does not arrive in time. execute submits the
 * task itself as the Runnable, and run computes the value and stores it only if execute has not
 * yet marked the task finished, so a value that comes after the timeout is dropped. The isFinished
 * flag is the state both threads share.
 */
package com.netease.android.extension.timeout;

import androidx.annotation.Nullable;

import com.netease.android.extension.func.NFunc0R;
import com.netease.android.extension.util.ELog;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 线程任务超时时间执行任务
 *
 * @param <R> 任务执行结果
 */
public class TimeoutTask<R> implements Runnable {
    private static final String TAG = "TimeoutTask";
    private long timeout;
    private NFunc0R<R> runInCurrentThread;
    private R result;
    /**
     * Set by execute once its wait ends and by run once it ends; run writes result only while this
     * is still false.
     */
    private AtomicBoolean isFinished = new AtomicBoolean(false);

    /**
     * A shared cached pool runs every TimeoutTask, so a task that overruns its timeout does not
     * delay later ones.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    /**
     * @param runInCurrentThread 需要在单独线程中执行的任务
     * @param timeout            超时时间
     */
    public TimeoutTask(NFunc0R<R> runInCurrentThread, long timeout) {
        this.runInCurrentThread = runInCurrentThread;
        this.timeout = timeout;
    }

    @Nullable
    public R execute() {
        try {
            // The wait is bounded by timeout; the future is not cancelled, so on expiry the
            // function keeps running in the pool.
            Future<?> future = EXECUTOR.submit(this);
            future.get(timeout, TimeUnit.MILLISECONDS);
        } catch (ExecutionException e) {
            ELog.w("[" + TAG + "]execute error: " + e.getClass().getName());
        } catch (InterruptedException e) {
            ELog.w("[" + TAG + "]execute error: " + e.getClass().getName());
            // Restores the interrupt flag that the interrupted wait cleared, so callers can still
            // see it.
            Thread.currentThread().interrupt();
        } catch (TimeoutException e) {
            ELog.w("[" + TAG + "]execute error: " + e.getClass().getName());
        }

        // Marking finished before returning stops a run that ends after the timeout from writing
        // result.
        isFinished.set(true);
        return result;
    }

    @Override
    public void run() {
        R r = runInCurrentThread.call();
        if (!isFinished.get()) {
            result = r;
        }
        isFinished.set(true);
    }
}
