package com.netease.cc.utils.rx;

import com.netease.cc.common.log.Log;
import com.netease.cc.common.thread.ThreadPool2;

import java.util.concurrent.Callable;

/**
 * Runs a task off the main thread for a screen part; the task's result is not used, and a failure
 * is logged.
 */
public class RxTaskHelper<T> {

    private final Callable<T> task;
    private final SchedulerProvider provider;

    private RxTaskHelper(Callable<T> task, SchedulerProvider provider) {
        this.task = task;
        this.provider = provider;
    }

    public static <T> RxTaskHelper<T> create(Callable<T> task, SchedulerProvider provider) {
        return new RxTaskHelper<>(task, provider);
    }

    public void execute() {
        ThreadPool2.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    task.call();
                } catch (Exception e) {
                    Log.error("RxTaskHelper", "task of " + provider + " failed", e, true);
                }
            }
        });
    }
}
