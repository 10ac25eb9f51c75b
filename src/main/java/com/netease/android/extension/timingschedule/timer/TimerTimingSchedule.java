/*
 * Fires the worker from a daemon Timer: onStart creates the timer and schedules the first run
 * after delay, and onTriggerEnd schedules the next run after period, so the schedule repeats only
 * while onTriggerEnd is called after each run. Each new schedule cancels the task still pending.
 * onCancel stops the timer, and the next onStart builds a new one.
 */
package com.netease.android.extension.timingschedule.timer;

import com.netease.android.extension.func.NFunc0R;
import com.netease.android.extension.timingschedule.AbstractTimingSchedule;
import com.netease.android.extension.usage.NLazy;
import com.netease.android.extension.util.ELog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 基于 {@link Timer} 的 {@link TimingSchedule} 实现。<br/>
 * <ul>
 * <li>使用 {@link #trigger(long)} 立即延迟触发</li>
 * <li>使用 {@link #onStart()} 和 {@link #onCancel()} 启动关闭</li>
 * <li>一次性触发，使用 {@link #onTriggerEnd()} 重复触发</li>
 * </ul>
 */
public class TimerTimingSchedule extends AbstractTimingSchedule {
    private static final String TAG = "TimerTimingSchedule";

    private Timer timer;

    private TimerTask timerTask;

    /**
     * app进程第一次启动后的延时时间
     */
    private long delay;

    /**
     * 执行间隔，毫秒
     */
    private long period;
    private NLazy<SimpleDateFormat> dateFormat = new NLazy<>(
            false,
            new NFunc0R<SimpleDateFormat>() {
                @Override
                public SimpleDateFormat call() {
                    return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS", Locale.getDefault());
                }
            });

    public TimerTimingSchedule(long delay,
                               long period) {
        this.delay = delay;
        this.period = period;
    }

    @Override
    public void onStart() {
        if (isRunning) {
            return;
        }
        // A new Timer is made on each start because onCancel leaves the cancelled one in place,
        // and a cancelled Timer takes no more tasks.
        timer = new Timer("Thread_TimerTimingSchedule", true);
        isRunning = true;

        // A delay of zero or less runs the worker on the timer thread right away.
        setTimer(delay);
    }


    @Override
    public void onCancel() {
        if (timer != null) {
            // Cancelling the Timer drops every pending task; a task already running is left to
            // finish.
            timer.cancel();
            timerTask = null;
        }
        isRunning = false;
    }

    @Override
    public void onTriggerEnd() {
        // Goes through trigger, so it is ignored once the schedule is cancelled.
        setTimer(period);
    }

    private void setTimer(long time) {
        trigger(time);
        if (ELog.showLog()) {
            // Logs the expected fire time; for example, a time of 5000 logs a moment five seconds
            // from now.
            ELog.i("[" + TAG + "]setTimer: " + dateFormat.get().format(new Date(System.currentTimeMillis() + time)));
        }
    }

    @Override
    protected void triggerDelay(long delay) {
        if (timerTask != null) {
            timerTask.cancel();
        }
        timerTask = new UploaderTimerTask();
        // Scheduling errors, such as the IllegalStateException a cancelled Timer throws, are
        // logged instead of thrown.
        try {
            timer.schedule(timerTask, delay);
        } catch (Throwable e) {
            ELog.e("[" + TAG + "]triggerDelay, timer.schedule error: ", e);
        }
    }

    @Override
    protected void triggerDirectly() {
        // A zero delay runs the worker on the timer thread, not on the caller's thread.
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
