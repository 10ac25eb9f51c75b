/*
 * Provides a bounded stack-style object pool. acquire() returns the most recently released
 * instance, or builds a new one through the factory when the pool is empty. release() stores an
 * instance only if there is room and that exact object is not already pooled. SynchronizedPool
 * runs both operations under one lock.
 */
package com.netease.android.extension.ext;

import androidx.annotation.NonNull;

import com.netease.android.extension.func.NFunc0R;

public final class PoolExt {

    private PoolExt() {

    }

    /**
     * Interface definition for a pool of objects.
     */
    public interface Pool<T> {
        /**
         * Return an instance from the pool if available, otherwise a newly created one.
         */
        @NonNull
        T acquire();

        /**
         * Release an instance to the pool.
         *
         * @return true if the instance was put into the pool, false otherwise
         */
        boolean release(@NonNull T instance);
    }

    public static class SimplePool<T> implements Pool<T> {

        private @NonNull NFunc0R<T> createNewFunc;
        /**
         * Slots 0 through mPoolSize-1 hold the pooled instances, and later slots are null.
         */
        private final Object[] mPool;

        private int mPoolSize;

        public SimplePool(int maxPoolSize, @NonNull NFunc0R<T> createNewFunc) {
            // A size of zero or less is rejected, so the array always has at least one slot.
            if (maxPoolSize <= 0) {
                throw new IllegalArgumentException("The max pool size must be > 0");
            }
            this.mPool = new Object[maxPoolSize];
            this.createNewFunc = createNewFunc;
        }

        @Override
        @NonNull
        public T acquire() {
            if (mPoolSize > 0) {
                final int lastPooledIndex = mPoolSize - 1;
                T instance = (T) mPool[lastPooledIndex];
                // Clearing the slot stops the pool from holding a reference to an instance that
                // has been handed out.
                mPool[lastPooledIndex] = null;
                mPoolSize--;
                return instance;
            }
            return createNewFunc.call();
        }

        @Override
        public boolean release(@NonNull T instance) {
            // Membership is checked by identity (==) with a linear scan, which stops the same
            // object from being pooled twice and later handed to two callers.
            if (isInPool(instance)) {
                return false;
            }
            // Example with a maximum of 2: after two releases mPoolSize is 2, so a third release
            // returns false and the pool does not keep that instance.
            if (mPoolSize < mPool.length) {
                mPool[mPoolSize] = instance;
                mPoolSize++;
                return true;
            }
            return false;
        }

        private boolean isInPool(@NonNull T instance) {
            for (int i = 0; i < mPoolSize; i++) {
                if (mPool[i] == instance) {
                    return true;
                }
            }
            return false;
        }
    }

    public static class SynchronizedPool<T> extends SimplePool<T> {
        /**
         * acquire and release both take this lock, which also covers the membership scan inside
         * release.
         */
        private final Object mLock = new Object();

        public SynchronizedPool(int maxPoolSize, @NonNull NFunc0R<T> createNewFunc) {
            super(maxPoolSize, createNewFunc);
        }

        @NonNull
        @Override
        public T acquire() {
            synchronized (mLock) {
                return super.acquire();
            }
        }

        @Override
        public boolean release(@NonNull T instance) {
            synchronized (mLock) {
                return super.release(instance);
            }
        }
    }
}
