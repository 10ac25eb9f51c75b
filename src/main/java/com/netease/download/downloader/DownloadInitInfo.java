package com.netease.download.downloader;

/**
 * What one download session was started with; the report reads the total size of all its files.
 */
public class DownloadInitInfo {
    private static final DownloadInitInfo sInstance = new DownloadInitInfo();

    private long mAllSize;

    public static DownloadInitInfo getInstances() {
        return sInstance;
    }

    /** Total bytes of every file in the session. */
    public synchronized long getAllSize() {
        return mAllSize;
    }

    public synchronized void setAllSize(long allSize) {
        mAllSize = allSize;
    }
}
