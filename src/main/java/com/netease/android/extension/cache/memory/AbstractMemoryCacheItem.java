/*
 * Holds one lazily computed value: get returns the cached target and recomputes it through
 * calcTargetFunc whenever it is null or isExpired reports true, while update and clear replace or
 * drop it. The isSync flag, fixed at construction, sends every operation either through code
 * locked on this object or through unlocked code. Subclasses supply the expiry rule through
 * isExpired and keep their own state in onUpdate and onClear, which run right after target is set
 * or nulled.
 */
package com.netease.android.extension.cache.memory;

import com.netease.android.extension.func.NFunc0R;

/**
 * MemoryCacheItem抽象实现，通过设置 Target 的计算函数实现具体逻辑。<br>
 */
public abstract class AbstractMemoryCacheItem<T> implements MemoryCacheItem<T> {

    private NFunc0R<T> calcTargetFunc;

    private boolean isSync;

    protected volatile T target;

    public AbstractMemoryCacheItem(NFunc0R<T> calcTargetFunc) {
        // Defaults to synchronized access.
        this(true, calcTargetFunc);
    }

    public AbstractMemoryCacheItem(boolean isSync, NFunc0R<T> calcTargetFunc) {
        this.isSync = isSync;
        this.calcTargetFunc = calcTargetFunc;

        // The check comes after the fields are assigned, but a null function still fails
        // construction with IllegalArgumentException.
        if (calcTargetFunc == null) {
            throw new IllegalArgumentException("calcTargetFunc is null!");
        }
    }

    @Override
    public final T get(T defaultValue) {
        T r = get();

        // A null result from the function is swapped for defaultValue here and, staying null in
        // target, is recomputed on the next get.
        return r != null ? r : defaultValue;
    }

    @Override
    public final T get() {
        return isSync? getInternalSync() : getInternal();
    }

    @Override
    public final void update(T target) {
        if (isSync) {
            updateInternalSync(target);
        } else {
            updateInternal(target);
        }
    }

    @Override
    public void clear() {
        if (isSync) {
            clearInternalSync();
        } else {
            clearInternal();
        }
    }

    //------------------- private/protected -------------------//

    private T getInternal() {
        // Without a lock, concurrent callers may each run calcTargetFunc and overwrite one
        // another's result.
        if (target == null || isExpired()) {
            target = calcTargetFunc.call();

            onUpdate();
        }
        return target;
    }

    /**
     * Double-checked read: the local copy avoids a second unsynchronized read of target, and the
     * check is repeated under the lock so only one thread computes. target is volatile.
     */
    private T getInternalSync() {
        T r = target;
        if (r == null || isExpired()) {
            synchronized (this) {
                r = target;
                if (r == null || isExpired()) {
                    r = calcTargetFunc.call();
                    target = r;

                    onUpdate();
                }
            }
        }
        // Returning the local copy means a clear from another thread after the check cannot turn
        // this result into null.
        return r;
    }

    private void clearInternalSync() {
        synchronized(this) {
            target = null;

            onClear();
        }
    }

    private void clearInternal() {
        target = null;

        onClear();
    }

    private void updateInternal(T target) {
        this.target = target;

        onUpdate();
    }

    private void updateInternalSync(T target) {
        synchronized(this) {
            this.target = target;

            onUpdate();
        }
    }

    protected abstract void onUpdate();

    protected abstract void onClear();
}
