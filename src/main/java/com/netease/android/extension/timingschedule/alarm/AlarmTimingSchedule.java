/*
 * Fires the bound worker through exact RTC_WAKEUP alarms that broadcast an action built from the
 * package name, a suffix and the process id. onStart registers a receiver for that action and arms
 * the first alarm after delay; each received broadcast hands the worker to a single-thread
 * executor, and onTriggerEnd must be called to arm the next alarm after period. onCancel
 * unregisters the receiver and cancels any pending alarm, while a direct trigger skips the alarm
 * and runs the worker at once.
 */
package com.netease.android.extension.timingschedule.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Process;
import android.text.TextUtils;

import com.netease.android.extension.func.NFunc0R;
import com.netease.android.extension.timingschedule.AbstractTimingSchedule;
import com.netease.android.extension.usage.NLazy;
import com.netease.android.extension.util.ELog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 基于 {@link android.app.AlarmManager} 的 {@link TimingSchedule} 实现。<br/>
 * <ul>
 * <li>使用 {@link #trigger(long)} 触发</li>
 * <li>使用 {@link #onStart()} 和 {@link #onCancel()} 启动关闭</li>
 * <li>一次性触发，使用 {@link #onTriggerEnd()} 重复触发</li>
 * </ul>
 */
public class AlarmTimingSchedule extends AbstractTimingSchedule {
    private static final String TAG = "AlarmTimingSchedule";
    private static final String DEFAULT_ACTION_SUFFIX = "ACTION_ALARM_TIMING_SCHEDULE";

    /**
     * 上下文，不保存 Activity/Service 引用以免内存泄漏，尽可能使用 App 的。
     */
    private Context applicationContext;

    /**
     * AlarmManager。
     */
    private AlarmManager alarmManager;

    /**
     * 线程池。
     */
    private ExecutorService executorService;

    /**
     * app进程第一次启动后的延时时间
     */
    private long delay;

    /**
     * 执行间隔，毫秒
     */
    private long period;
    /**
     * With the same action and this fixed code, every getPendingIntent call matches the same
     * alarm, so at most one alarm per action stays pending.
     */
    private static final int REQUEST_CODE = 0;
    private String action;
    private BroadcastReceiver broadcastReceiver;
    /**
     * Built on first use and read only for log output.
     */
    private NLazy<SimpleDateFormat> dateFormat = new NLazy<>(
            false,
            new NFunc0R<SimpleDateFormat>() {
                @Override
                public SimpleDateFormat call() {
                    return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS", Locale.getDefault());
                }
            });

    public AlarmTimingSchedule(Context context,
                               long delay,
                               long period) {
        this(context, delay, period, DEFAULT_ACTION_SUFFIX);
    }

    public AlarmTimingSchedule(Context context,
                               long delay,
                               long period,
                               String actionSuffix) {
        this.delay = delay;
        this.period = period;
        this.applicationContext = context.getApplicationContext();
        // For example, package app.pkg, the default suffix and pid 1234 give
        // app.pkg.ACTION_ALARM_TIMING_SCHEDULE-PID_1234, so each process receives only its own
        // alarms.
        this.action = applicationContext.getPackageName() + '.' + actionSuffix + '-' + "PID_" + Process.myPid();
        this.alarmManager = (AlarmManager) applicationContext.getSystemService(Context.ALARM_SERVICE);
        // A single worker thread runs triggers one at a time, in the order they arrive.
        this.executorService = Executors.newSingleThreadExecutor();
    }

    @Override
    public void onStart() {
        // A repeat start is ignored, so the receiver is registered only once.
        if (isRunning) {
            return;
        }
        // isRunning must be true before trigger(delay) below, because trigger ignores calls while
        // not running.
        isRunning = true;
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (TextUtils.equals(intent.getAction(), action)) {
                    executeTrigger();
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(action);
        applicationContext.registerReceiver(broadcastReceiver, intentFilter);

        // A delay of zero or less runs the worker at once instead of arming an alarm.
        trigger(delay);
    }

    @Override
    public void onCancel() {
        isRunning = false;
        // The null check lets onCancel run before onStart, or twice, without unregistering a
        // receiver that is not registered, which would throw.
        if (broadcastReceiver != null) {
            applicationContext.unregisterReceiver(broadcastReceiver);
            broadcastReceiver = null;
        }
        // A newly built PendingIntent can cancel the armed alarm because it carries the same
        // action and request code.
        cancelAlarm(getPendingIntent());
    }

    @Override
    public void onTriggerEnd() {
        // Not called by this class; it must be called after each run to keep the schedule
        // repeating, and trigger ignores it once cancelled.
        trigger(period);
    }

    private PendingIntent getPendingIntent() {
        Intent intent = new Intent(action);
        return PendingIntent.getBroadcast(
                applicationContext,
                REQUEST_CODE,
                intent,
                PendingIntent.FLAG_CANCEL_CURRENT);
    }

    private void cancelAlarm(PendingIntent pendingIntent) {
        try {
            alarmManager.cancel(pendingIntent);
        } catch (Throwable e) {
            ELog.e("[" + TAG + "]cancelAlarm, error: ", e);
        }
    }

    /**
     * time is an absolute wall-clock value in milliseconds, as RTC_WAKEUP expects.
     */
    private void setAlarm(PendingIntent pendingIntent, long time) {
        if (ELog.showLog()) {
            ELog.i("setAlarm: " + dateFormat.get().format(new Date(time)));
        }
        // Clears any alarm that is already armed, so only the newest one stays pending.
        cancelAlarm(pendingIntent);

        // An error from setExact is logged and swallowed, leaving the schedule running with no
        // alarm armed.
        try {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, time, pendingIntent);
        } catch (Throwable e) {
            ELog.e("[" + TAG + "]setAlarm, error: ", e);
        }

    }

    @Override
    protected void triggerDelay(long delay) {
        // For example, a delay of 60000 at wall time T arms the alarm for T + 60000.
        setAlarm(getPendingIntent(), System.currentTimeMillis() + delay);
    }

    @Override
    protected void triggerDirectly() {
        // Cancelling first keeps a pending alarm from firing the worker a second time later.
        cancelAlarm(getPendingIntent());
        executeTrigger();
    }

    private void executeTrigger() {
        executorService.submit(new Runnable() {
            @Override
            public void run() {
                // With no worker bound, a fired trigger does nothing.
                if (null != scheduleWorker) {
                    scheduleWorker.onTriggerInThread();
                }
            }
        });
    }
}
