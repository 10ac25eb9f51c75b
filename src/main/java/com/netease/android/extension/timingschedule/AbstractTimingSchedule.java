/*
 * Base for schedules: trigger drops calls while the schedule is not running, then sends a positive
 * delay to triggerDelay and zero or a negative value to triggerDirectly. Subclasses set isRunning
 * in their start and cancel methods and fire the bound ScheduleWorker when a trigger is due.
 */
package com.netease.android.extension.timingschedule;

import com.netease.android.extension.util.ELog;

/**
 * {@link TimingSchedule} 实现类的基类，声明了一些公共度量，子类可以关注触发机制的实现
 */
public abstract class AbstractTimingSchedule implements TimingSchedule {

    /**
     * Null until bindScheduleWorker is called; each subclass shown checks it for null before
     * firing.
     */
    protected ScheduleWorker scheduleWorker;
    protected boolean isRunning = false;

    @Override
    public final void trigger(long delayMills) {
        if (!isRunning) {
            if (ELog.showLog()) {
                ELog.w("TimingSchedule[" + this.getClass().getSimpleName() + "] is not running. Ignored.");
            }
            return;
        }
        // For example, trigger(0) or trigger(-5) fires now, while trigger(1000) fires after one
        // second.
        if (delayMills > 0) {
            triggerDelay(delayMills);
        } else {
            triggerDirectly();
        }
    }

    /**
     * 绑定异步操作器
     *
     * @param scheduleWorker 定时触发时的切换至子线程的线程执行器
     */
    @Override
    public void bindScheduleWorker(ScheduleWorker scheduleWorker) {
        this.scheduleWorker = scheduleWorker;
    }

    /**
     * 定时器是否已经启动了。如果还没启动，调用 {@link #trigger(long)} 是没用的
     *
     * @return true 表示运行了
     */
    @Override
    public boolean isRunning() {
        return isRunning;
    }

    /**
     * 指定时延后触发
     *
     * @param delayMills 定时器触发时间相对于现在的时间间隔，以毫秒为单位
     */
    protected abstract void triggerDelay(long delayMills);

    /**
     * 直接触发
     */
    protected abstract void triggerDirectly();
}
