/*
 * A thread-per-call variant: execute starts this thread, joins it for at most timeout milliseconds
 * and returns whatever result holds then, or null if the waiting thread is interrupted. Each
 * instance can execute only once, because start throws on a thread that was already started.
 */
package com.netease.android.extension.timeout;

import com.netease.android.extension.func.NFunc0R;
import com.netease.android.extension.util.ELog;

/**
 * 线程任务超时时间执行任务
 *
 * @param <R> 任务执行结果
 */
@Deprecated
public class TimeoutThread<R> extends Thread {

    private long timeout;
    private NFunc0R<R> runInCurrentThread;
    private R result;

    /**
     * @param runInCurrentThread 需要在单独线程中执行的任务
     * @param timeout            超时时间
     */
    public TimeoutThread(NFunc0R<R> runInCurrentThread, long timeout) {
        this.runInCurrentThread = runInCurrentThread;
        this.timeout = timeout;
    }

    public R execute() {
        start();
        try {
            // join(0) waits without limit, so a timeout of zero blocks until the function returns.
            join(timeout);
            if (ELog.showLog()) {
                ELog.i("after join result: " + result);
            }
        } catch (InterruptedException e) {
            ELog.e("[TimeoutThread]execute join, error: ", e);
            Thread.currentThread().interrupt();
            return null;
        }

        return result;
    }

    @Override
    public void run() {
        result = runInCurrentThread.call();
    }
}
