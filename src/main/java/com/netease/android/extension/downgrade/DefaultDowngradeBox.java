/*
 * Holds an ordered list of fallback candidates and walks it forward one entry per downgrade. The
 * active entry sits in a lazy holder that starts at the first entry when it is first read. Each
 * successful step moves the index forward by one and pushes the new entry into the holder.
 */
package com.netease.android.extension.downgrade;

import androidx.annotation.NonNull;

import com.netease.android.extension.annotation.Experimental;
import com.netease.android.extension.func.NFunc0R;
import com.netease.android.extension.usage.NLazy;

import java.util.ArrayList;
import java.util.List;

@Experimental
public class DefaultDowngradeBox<T> extends AbstractDowngradeBox<T> {

    private static final int INVALIDATE_INDEX = -1;

    private List<T> downgradableList = new ArrayList<>(2);
    /**
     * Stays -1 until current() is first read or a step runs. Through downgrade(), current() runs
     * first and sets the index to 0, so the first step moves from entry 0 to entry 1. Calling
     * tryDowngrade() directly before any current() moves from -1 to 0 and selects entry 0.
     */
    private int currentDowngradableIndex = INVALIDATE_INDEX;
    /**
     * The supplier resets the index to 0 and returns the first entry. With an empty list,
     * ArrayList.get(0) throws IndexOutOfBoundsException.
     */
    private NLazy<T> current = new NLazy<>(new NFunc0R<T>() {
        @Override
        public T call() {
            currentDowngradableIndex = 0;
            return downgradableList.get(currentDowngradableIndex);
        }
    });

    @Override
    public boolean tryDowngrade() {
        return next();
    }

    private boolean next() {
        // The index read, its increment and the holder update happen together under the instance
        // lock.
        synchronized (this) {
            int nextIndex = currentDowngradableIndex + 1;

            // Example with two entries: at index 0, nextIndex 1 is less than 2, so the step
            // succeeds. At index 1, nextIndex 2 fails the bound, and the method returns false with
            // the index unchanged.
            if (nextIndex >= 0 && nextIndex < downgradableList.size()) {
                this.currentDowngradableIndex = nextIndex;
                T nextDowngradable = downgradableList.get(this.currentDowngradableIndex);

                if (nextDowngradable != null) {
                    current.update(nextDowngradable);
                    return true;
                } else {
                    return false;
                }
            } else {
                return false;
            }

        }
    }

    @Override
    public DefaultDowngradeBox<T> addDistinctNext(@NonNull T downgradable) {
        if (downgradable == null) throw new IllegalArgumentException("Downgradable can not be null!");
        boolean existed = false;
        // Duplicates are judged by exact runtime class, not by equals(). A second instance of an
        // already listed class is dropped silently and the call still returns this.
        for (T existedDowngradable : downgradableList) if (existedDowngradable.getClass() == downgradable.getClass()) {
            existed = true;
            break;
        }
        if (!existed) {
            this.downgradableList.add(downgradable);
        }
        return this;
    }

    @Override
    public DefaultDowngradeBox<T> addNext(@NonNull T downgradable) {
        if (downgradable == null) throw new IllegalArgumentException("Downgradable can not be null!");
        this.downgradableList.add(downgradable);
        return this;
    }

    @NonNull
    @Override
    public T current() {
        return current.get();
    }

    /**
     * Replaces any earlier fail listener. Passing null turns the callback off.
     */
    public DefaultDowngradeBox<T> setOnDowngradeFailListener(OnDowngradeFailListener<T> onDowngradeFailListener) {
        this.onDowngradeFailListener = onDowngradeFailListener;
        return this;
    }

    /**
     * Replaces any earlier success listener. Passing null turns the callback off.
     */
    public DefaultDowngradeBox<T> setOnDowngradeListener(OnDowngradeListener<T> onDowngradeListener) {
        this.onDowngradeListener = onDowngradeListener;
        return this;
    }
}
