package com.netease.cbgbase.common;

/**
 * Runs tasks off the main thread on the base library's shared pool (BackgroundExecutor).
 */
public class TaskExecutor {

    private static final TaskExecutor sInstance = new TaskExecutor();

    public static TaskExecutor getInstance() {
        return sInstance;
    }

    public void execute(Runnable task) {
        BackgroundExecutor.getInstance().execute(task);
    }
}
