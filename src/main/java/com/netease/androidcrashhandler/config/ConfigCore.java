package com.netease.androidcrashhandler.config;

/**
 * Switches of the crash handler: upload over Wi-Fi only, native stack unwinding with libunwind,
 * and how many frames a thread snapshot keeps.
 */
public class ConfigCore {
    private static final ConfigCore sInstance = new ConfigCore();

    private boolean mWifiOnly = false;
    private boolean mIsOpenLibunwind = true;
    private int mThreadSnapshotFrameMax = 64;

    public static ConfigCore getInstance() {
        return sInstance;
    }

    public boolean ismWifiOnly() {
        return mWifiOnly;
    }

    public void setmWifiOnly(boolean wifiOnly) {
        mWifiOnly = wifiOnly;
    }

    public boolean ismIsOpenLibunwind() {
        return mIsOpenLibunwind;
    }

    public void setmIsOpenLibunwind(boolean open) {
        mIsOpenLibunwind = open;
    }

    public int getThreadSnapshotFrameMax() {
        return mThreadSnapshotFrameMax;
    }

    public void setThreadSnapshotFrameMax(int max) {
        mThreadSnapshotFrameMax = max;
    }
}
