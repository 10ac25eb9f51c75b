package com.netease.cbgbase.common;

import android.os.SystemClock;

/**
 * A throttled value that cooldowns for a given duration after the value is set.
 * If the value is set repetitively inside the cooldown duration, only the first
 * update takes effect.
 */
public class ThrottledValue<T> {

    private T value;
    private long lastUpdateMillis;
    private long intervalMillis;

    /**
     * Convenient method for making an instance for common use cases.
     */
    public ThrottledValue() {
        this(null, 250);
    }

    /**
     * @param value managed value
     * @param intervalMillis interval milliseconds for cool down
     */
    public ThrottledValue(T value, long intervalMillis) {
        this.value = value;
        this.intervalMillis = intervalMillis;
        // The construction itself starts a cooldown, so an updateIfChanged with the initial value
        // inside the first interval is ignored.
        markUpdated();
    }

    private void markUpdated() {
        this.lastUpdateMillis = SystemClock.elapsedRealtime();
    }

    public boolean isWithinInterval() {
        // Uses elapsedRealtime, so wall-clock changes do not shorten or lengthen the cooldown.
        return SystemClock.elapsedRealtime() - lastUpdateMillis < intervalMillis;
    }

    @Override
    public boolean equals(Object o) {
        return super.equals(o);
    }

    public void setValue(T value) {
        this.value = value;
        markUpdated();
    }

    /**
     * Returns true if the value argument is the same as the last value since
     * last effectively update AND it is within the throttling interval.
     *
     * @param value the value checked
     * @return true if it is recent, false otherwise
     */
    public boolean isRecentValue(T value) {
        // Compares with ==, so equal but distinct objects, such as separately boxed large integers
        // or new strings, count as a change.
        return isWithinInterval() && this.value == value;
    }

    /**
     * Updates the new value if it hasn't been set by the same value in the
     * interval. The interval starts when the value set was last invoked. If the
     * same value was invoked already, the call to this method is ignored.
     *
     * @param value new value
     * @return true if the value is updated, false otherwise
     */
    public boolean updateIfChanged(T value) {
        // A different value always replaces the current one and restarts the interval. The same
        // value is accepted again once the interval has passed.
        if (!isRecentValue(value)) {
            setValue(value);
            return true;
        }
        return false;
    }
}
