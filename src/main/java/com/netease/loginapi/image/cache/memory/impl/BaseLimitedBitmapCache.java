/*
 * Keeps a running byte total for a bitmap memory cache and evicts entries once that total passes
 * MAX_LIMITED_SIZE. put adds the new bitmap's size under a lock. It then asks the subclass for its
 * records in eviction order and removes them one by one until the total is back under the limit or
 * the records run out. Subclasses own the storage and lower the total through increaseCacheSize
 * when they remove an entry; put checks for that drop and subtracts the size itself if remove left
 * the total unchanged. CacheRecord wraps each bitmap with a use count and timestamps that a
 * subclass can sort on.
 */
package com.netease.loginapi.image.cache.memory.impl;

import android.graphics.Bitmap;

import com.netease.loginapi.image.BitmapConstant;
import com.netease.loginapi.image.BitmapUtils;
import com.netease.loginapi.image.cache.memory.BitmapMemoryCache;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReentrantLock;

public abstract class BaseLimitedBitmapCache<K> implements BitmapMemoryCache<K> {

    /**
     * The total may equal this limit; only going strictly above it starts eviction in put.
     */
    static final long MAX_LIMITED_SIZE = BitmapConstant.MAX_CACHE_SIZE;

    /**
     * Sum of bitmapSize over the bitmaps counted in; it is atomic so cacheSize can read it without
     * taking the lock.
     */
    private AtomicInteger mCachedSize = new AtomicInteger(0);
    private ReentrantLock mLock = new ReentrantLock();
    @Override
    public boolean put(K key, Bitmap bitmap) {

        mLock.lock();
        // A null bitmap is accepted without being counted. The lock is released by hand here
        // because the try/finally below has not been entered yet.
        if (bitmap == null) {
            mLock.unlock();
            return true;
        }
        try {
            int currentBitmapSize = (int) bitmapSize(bitmap);
            this.mCachedSize.addAndGet(currentBitmapSize);

            print("#CacheSize:" + sizeDesc(mCachedSize.get()));

            // Example: if the total was just under the limit and a 4 MB bitmap pushes it 3 MB
            // over, records are evicted from the front of the subclass order until at least 3 MB
            // has been released.
            if (mCachedSize.get() > MAX_LIMITED_SIZE) {
                CacheRecord[] records = sortedRecyclableBitmaps();
                int i = 0;
                while (mCachedSize.get() > MAX_LIMITED_SIZE && i < records.length) {
                    CacheRecord record = records[i++];

                    // bitmap() is used rather than getBitmap(), so inspecting a candidate does not
                    // count as a use or refresh its timestamp. It yields null for a bitmap that is
                    // missing or already recycled.
                    Bitmap bitmap1 = record.bitmap();

                    print("#回收图片:" + record.key);


                    // With no live bitmap there is no size to subtract, so the record is only
                    // dropped.
                    if (bitmap1 == null) {
                        remove(record.key);

                    } else {
                        int cacheSize = mCachedSize.get();

                        remove(record.key);

                        // If the subclass's remove did not lower the total itself, the bitmap's
                        // size is subtracted here so the loop condition still makes progress.
                        if(cacheSize == mCachedSize.get()) {
                            this.increaseCacheSize((int) -bitmapSize(bitmap1));
                        }
                    }
                }
            }
        } finally {

            mLock.unlock();
        }

        return true;
    }

    /**
     * Empty hook, so the size messages built in put produce no output here.
     */
    void print(Object o) {
    }

    /**
     * Converts bytes to megabytes as a float; for example 3145728 becomes "3.0mb".
     */
    String sizeDesc(long size) {
        return (size / 1024F) / 1024F + "mb";
    }

    public static long bitmapSize(Bitmap bitmap) {

        if (bitmap == null) {
            return 0;
        }

        // The byte count comes from BitmapUtils, computed from width, height and pixel config.
        return BitmapUtils.bitmapSize(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
    }

    /**
     * Subclasses call this with a negative delta when they drop an entry, which is how put's
     * eviction loop sees the total fall.
     */
    protected void increaseCacheSize(int delta) {
        this.mCachedSize.addAndGet(delta);
    }

    @Override
    public long cacheSize() {
        return mCachedSize.get();
    }

    @Override
    public void clear() {
        mLock.lock();
        try {

            Collection<K> keys = keys();

            // The keys are copied first because keys() may return a live view of the map that
            // remove edits, and removing while iterating that view would fail.
            List<K> keyCopy = new ArrayList<K>();
            keyCopy.addAll(keys);

            for (K k : keyCopy) {
                this.remove(k);
            }

            // Reset to zero regardless of what the removals subtracted, so entries whose bitmaps
            // were recycled cannot leave a leftover total.
            mCachedSize.set(0);

            // This only asks the JVM to collect; it does not guarantee that the released bitmaps
            // are freed.
            System.gc();
        } finally {
            mLock.unlock();
        }
    }

    /**
     * Must return every current record in the order it should be evicted, first candidate first,
     * because put walks the array from index 0.
     */
    public abstract CacheRecord[] sortedRecyclableBitmaps();

    /**
     * leastUsedTime starts at the creation time and is reset on each getBitmap call, while size is
     * computed once at construction and never updated.
     */
    public static class CacheRecord {
        private Object key;
        private Bitmap bitmap;
        private int usedTimes;
        private long leastUsedTime;
        private long createTime;
        private long size;

        public CacheRecord(Object key, Bitmap bitmap) {
            this.key = key;
            this.bitmap = bitmap;
            this.createTime = System.currentTimeMillis();
            this.leastUsedTime = this.createTime;
            this.size = BaseLimitedBitmapCache.bitmapSize(this.bitmap);
        }

        public Object getKey() {
            return key;
        }


        public long getSize() {
            return size;
        }

        public int getUsedTimes() {
            return this.usedTimes;
        }

        public long getLeastUsedTime() {
            return this.leastUsedTime;
        }

        public long getCreateTime() {
            return this.createTime;
        }

        /**
         * Counts a use and stamps the current time, which is the value an ordering by
         * leastUsedTime sorts on. The returned bitmap is null once it has been recycled.
         */
        public Bitmap getBitmap() {
            usedTimes++;

            this.leastUsedTime = System.currentTimeMillis();

            return bitmap();
        }

        public Bitmap bitmap() {
            if (bitmap != null && !bitmap.isRecycled()) {
                return bitmap;
            }

            return null;
        }


        /**
         * Drops the bitmap reference without recycling it. Afterwards bitmap() returns null and
         * equals falls back to identity.
         */
        public void destory() {
            this.bitmap = null;
        }

        @Override
        public boolean equals(Object o) {
            // Records compare by their bitmaps; a non-record argument, or a record without a
            // bitmap, falls back to reference identity.
            if(o == null || !(o instanceof CacheRecord)) {
                return super.equals(o);
            }

            CacheRecord cr = (CacheRecord)o;

            if (bitmap == null) {
                return super.equals(o);
            }

            return bitmap.equals(cr.bitmap);
        }

        @Override
        public int hashCode() {
            return bitmap.hashCode();
        }

        @Override
        public String toString() {
            return String.format("Key:%s UsedTimes:%s LeastUseTime:%s", key, usedTimes, leastUsedTime);
        }
    }
}
