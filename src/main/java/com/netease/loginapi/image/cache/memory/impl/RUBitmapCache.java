/*
 * A concrete size-limited cache keyed by String, shared as a single instance through get().
 * Records live in a HashMap. put lets the base class count the new bitmap and evict first, and
 * only then stores the new record, so a new bitmap is never chosen for its own eviction. Eviction
 * runs in ascending leastUsedTime order and get refreshes that time, which gives
 * least-recently-used eviction.
 */
package com.netease.loginapi.image.cache.memory.impl;

import android.graphics.Bitmap;

import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.locks.ReentrantLock;

public class RUBitmapCache extends BaseLimitedBitmapCache<String> {

    private HashMap<String, CacheRecord> mCache = new HashMap<String, CacheRecord>();
    /**
     * This lock is separate from the base class lock. remove and keys take it, while contains,
     * count and get read the map without locking.
     */
    private ReentrantLock mLock = new ReentrantLock();

    private static RUBitmapCache sBitmapCache = new RUBitmapCache();

    private RUBitmapCache() {

    }

    public static RUBitmapCache get() {
        return sBitmapCache;
    }

    @Override
    public boolean put(String key, Bitmap bitmap) {
        boolean put = super.put(key, bitmap);
        if (put) {
            CacheRecord record = new CacheRecord(key, bitmap);
            mCache.put(key, record);
        }
        return put;
    }

    @Override
    public Bitmap remove(Object key) {
        mLock.lock();

        try {
            // An unknown key returns null and leaves the total untouched.
            CacheRecord remove = mCache.get(key);

            if(remove == null) {
                return null;
            }
            mCache.remove(key);

            // Size is subtracted only while the record holds an unrecycled bitmap. The base
            // eviction loop uses this drop, or its absence, to decide whether to subtract the size
            // itself.
            if (remove.getBitmap() != null && !remove.getBitmap().isRecycled()) {
                increaseCacheSize((int) -bitmapSize(remove.getBitmap()));
            }
            return remove.getBitmap();
        } finally {
            mLock.unlock();
        }

    }

    @Override
    public boolean contains(String key) {

        return mCache.get(key) != null;
    }

    @Override
    public int count() {
        return mCache.size();
    }

    @Override
    public Collection<String> keys() {
        mLock.lock();
        try {
            // Returns the map's live key set rather than a copy, so it changes as entries are
            // removed; this is why clear copies it first.
            return mCache.keySet();
        } finally {
            mLock.unlock();
        }
    }
    @Override
    public Bitmap get(Object key) {
        CacheRecord record = mCache.get(key);
        if (record != null) {
            // Going through getBitmap marks the record as just used, which moves it to the back of
            // the eviction order.
            return record.getBitmap();
        }
        return null;
    }

    private Comparator<CacheRecord> mRecyclePolicy = new Comparator<CacheRecord>() {
        @Override
        public int compare(CacheRecord lhs, CacheRecord rhs) {
            if (lhs.getLeastUsedTime() > rhs.getLeastUsedTime()) {
                return 1;
            } else if (lhs.getLeastUsedTime() < rhs.getLeastUsedTime()) {
                return -1;
            }
            return 0;
        }
    };

    @Override
    public CacheRecord[] sortedRecyclableBitmaps() {

        // 按最近使用时间排序，最久未使用的排在前面。
        CacheRecord[] caches = new CacheRecord[count()];

        // The array is sized by count() and filled from the map's values in iteration order before
        // sorting.
        Iterator<CacheRecord> iterator = mCache.values().iterator();
        int i = 0;
        while (iterator.hasNext()) {
            caches[i++] = iterator.next();
        }

        Arrays.sort(caches, mRecyclePolicy);
        return caches;
    }


}
