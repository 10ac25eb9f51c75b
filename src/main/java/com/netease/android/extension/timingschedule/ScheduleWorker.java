package com.netease.android.extension.timingschedule;

import androidx.annotation.WorkerThread;

/**
 * 启动耗时操作的线程接口
 * 创建TimingSchedule时绑定，并在触发时执行
 */
public interface ScheduleWorker {
    /**
     * 在子线程中执行操作。一般定时发生时需要做的动作
     * 实现这个方法时，应该保证相应操作的可逆性。例如
     * 避免操作重复冲突。
     */
    @WorkerThread
    void onTriggerInThread();
}
