/*
 * Fires the worker only when trigger is called, on a daemon Timer; onStart arms nothing and
 * onTriggerEnd does nothing, so nothing repeats by itself. Each trigger cancels the task still
 * pending from the previous one, so only the latest trigger is pending.
 */
package com.netease.android.extension.timingschedule.never;

import com.netease.android.extension.timingschedule.AbstractTimingSchedule;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 不做定时任务，只在调用 {@link #trigger(long)} 时触发
 */
public class NeverTimingSchedule extends AbstractTimingSchedule {
    /**
     * Created in the constructor and again by onStart after a cancel; it is null only between
     * onCancel and the next onStart.
     */
    private Timer uploaderTimer;
    private TimerTask uploaderTimerTask;

    public NeverTimingSchedule() {
        uploaderTimer = new Timer("Thread_NeverTimingSchedule", true);
    }

    @Override
    public void onStart() {
        if (isRunning) {
            return;
        }
        if (uploaderTimer == null) {
            uploaderTimer = new Timer("Thread_NeverTimingSchedule", true);
        }
        isRunning = true;
    }

    @Override
    public void onCancel() {
        // Timer.cancel is final, so the cancelled Timer is dropped and a later onStart creates a new one.
        if (uploaderTimer != null) {
            uploaderTimer.cancel();
            uploaderTimer = null;
            uploaderTimerTask = null;
        }
        isRunning = false;
    }

    @Override
    public void onTriggerEnd() {
        // Ignored.
    }

    @Override
    protected void triggerDelay(long delay) {
        // Two quick triggers give one run, at the later trigger's time, when the first task has
        // not started yet.
        if (uploaderTimerTask != null) {
            uploaderTimerTask.cancel();
        }
        uploaderTimerTask = new UploaderTimerTask();
        uploaderTimer.schedule(uploaderTimerTask, delay);
    }

    @Override
    protected void triggerDirectly() {
        // A zero delay still runs the worker on the timer thread, not on the caller's thread.
        triggerDelay(0);
    }

    class UploaderTimerTask extends TimerTask {
        @Override
        public void run() {
            if (null != scheduleWorker) {
                scheduleWorker.onTriggerInThread();
            }
        }
    }
}
