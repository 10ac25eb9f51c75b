package com.syrotec.qpm.library.model;

/**
 * One memory report (record code 3): device memory in MB, the app's runtime heap in MB and whether
 * it passed the warning and alert shares, process sizes in MB, native heap in MB, and the device.
 */
public class MemoryInfo {
    /** Device memory. */
    public long totalSize;
    public long freeSize;
    public boolean isLowMemory;
    /** The app's proportional set size. */
    public long usedSize;
    /** Runtime (Java) heap. */
    public int newMaxSize;
    public int newFreeSize;
    public int newUsedSize;
    public boolean newIsOutOfThreshold;
    public boolean newIsOutOfMaxThreshold;
    /** Process sizes and thread count from /proc/self/status. */
    public long pss;
    public long vss;
    public long rss;
    public int threadCount;
    /** Native heap. */
    public long newNativeAllowSize;
    public long newNativeSize;
    public long newNativeFreeSize;
    public String buildModel;
    public String manufacture;
    public int sdkInt;
}
