/*
 * Reads device memory through ActivityManager, reporting sizes in kilobytes, and copies three
 * values from MemoryConfig when an instance is created. getTotalMemory caches the total after its
 * first read and records the low-memory flag at that moment. isLowMemory returns that recorded
 * flag, which stays false until getTotalMemory has queried the system.
 */
package com.syrotec.qpm.library.monitor;

import android.app.ActivityManager;
import android.content.Context;

import com.syrotec.qpm.library.config.MemoryConfig;

public class SystemInfo {

    /**
     * These initialisers run once per instance, so later changes to MemoryConfig do not reach an
     * existing SystemInfo. getSampleRate also logs the heap size here when debug logging is on.
     */
    public float pssMemory = MemoryConfig.MemoryThreshold.getSampleRate();

    public int threadLimit = MemoryConfig.MemoryThreshold.retryCount;

    public float totalMemory = MemoryConfig.MemoryThreshold.getMaxSampleRate();

    private long cachedTotal = 0;

    private boolean lowMemory = false;

    //获取可用内存大小，单位Kb
    public long getAvailMemory(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        // Bytes divided by 1024 give kB, so 3221225472 bytes becomes 3145728.
        return mi.availMem / 1024;
    }

    //获取总内存大小，单位Kb
    public long getTotalMemory(Context context) {
        // A value of 0 means the total has not been read yet. Cached calls return early, so
        // lowMemory is not refreshed after the first read.
        if (cachedTotal != 0) {
            return cachedTotal;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        cachedTotal = mi.totalMem / 1024;
        lowMemory = mi.lowMemory;
        return cachedTotal;
    }

    public boolean isLowMemory() {
        return lowMemory;
    }
}
