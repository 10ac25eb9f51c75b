package com.netease.android.extension.timingschedule;

/**
 * Decides when the bound ScheduleWorker runs: started with onStart, asked to run after a delay
 * with trigger, told by onTriggerEnd that a run is over, stopped with onCancel.
 */
public interface TimingSchedule {

    void bindScheduleWorker(ScheduleWorker scheduleWorker);

    void onStart();

    void trigger(long delayMills);

    void onTriggerEnd();

    void onCancel();

    boolean isRunning();
}
