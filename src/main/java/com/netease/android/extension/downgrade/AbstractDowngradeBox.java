/*
 * Defines the downgrade step as a template: downgrade() records the current value, asks the
 * subclass to advance through tryDowngrade(), then tells the success listener the old and new
 * values or tells the fail listener the old value. A throwing tryDowngrade counts as a failure,
 * and listener exceptions are logged and swallowed, so the boolean result reflects only whether
 * the step happened. downgradeAndGet() is built on downgrade().
 */
package com.netease.android.extension.downgrade;

import androidx.annotation.Nullable;

import com.netease.android.extension.annotation.Experimental;
import com.netease.android.extension.util.ELog;

@Experimental
public abstract class AbstractDowngradeBox<T> implements DowngradeBox<T> {
    protected @Nullable OnDowngradeListener<T> onDowngradeListener;
    protected @Nullable OnDowngradeFailListener<T> onDowngradeFailListener;

    @Override
    public final boolean downgrade() {
        // The previous value must be read before tryDowngrade changes what current() returns. This
        // call sits outside any try block, so an exception from current() reaches the caller.
        T prev = current();
        boolean downgradeResult;
        try {
            downgradeResult = tryDowngrade();
        } catch (Throwable t) {
            downgradeResult = false;
            ELog.e("[AbstractDowngradeBox]downgrade, tryDowngrade error: ", t);
        }

        if (downgradeResult) {
            try {
                onDowngrade(prev, current());
            } catch (Throwable t) {
                ELog.e("[AbstractDowngradeBox]downgrade, onDowngrade error: ", t);
            }
        } else {
            try {
                onDowngradeFail(prev);
            } catch (Throwable t) {
                ELog.e("[AbstractDowngradeBox]downgrade, onDowngradeFail error: ", t);
            }
        }

        return downgradeResult;
    }

    @Nullable
    @Override
    public T downgradeAndGet() {
        if (downgrade()) {
            // A null result means the step failed, so the caller cannot tell a failure apart from
            // a null current value.
            return current();
        } else {
            return null;
        }
    }

    protected abstract boolean tryDowngrade();

    protected void onDowngrade(T prev, T current) {
        if (onDowngradeListener != null) {
            onDowngradeListener.onDowngrade(prev, current);
        }
    }

    protected void onDowngradeFail(T prev) {
        if (onDowngradeFailListener != null) onDowngradeFailListener.onDowngradeFail(prev);
    }
}
