/*
 * Runs background work on one static Executor, a cached thread pool unless setThreadPool replaces
 * it; execute and submit both hand the task straight to it.
 */
package com.netease.httpdns.configuration;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 执行请求任务
 */
public class ThreadPool {

    private static Executor THREAD_POOL = Executors.newCachedThreadPool();

    /**
     * 设置线程池执行任务的容器
     */
    public static void setThreadPool(Executor executor) {
        if (executor != null) {
            THREAD_POOL = executor;
        }
    }

    /**
     * 执行一个异步任务
     *
     * @param runnable 需要执行的任务
     */
    public static void execute(Runnable runnable) {
        THREAD_POOL.execute(runnable);
    }

    /**
     * Hands a delayed task to the pool once delayMillis have passed.
     */
    private static final ScheduledExecutorService SCHEDULER = Executors.newSingleThreadScheduledExecutor();

    /**
     * 提交一个异步任务
     */
    public static void submit(Runnable runnable) {
        execute(runnable);
    }

    /**
     * 延迟执行一个异步任务
     */
    public static void schedule(final Runnable runnable, long delayMillis) {
        SCHEDULER.schedule(new Runnable() {
            @Override
            public void run() {
                // The scheduler thread only waits; the task runs on whichever executor THREAD_POOL
                // holds when the delay ends, so a later setThreadPool also redirects delayed tasks
                // still pending.
                execute(runnable);
            }
        }, delayMillis, TimeUnit.MILLISECONDS);
    }
}
