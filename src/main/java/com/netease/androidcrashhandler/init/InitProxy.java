package com.netease.androidcrashhandler.init;

import android.content.Context;

import java.io.File;

/**
 * What the crash handler was started with: the app's package, the folder reports are collected
 * in before upload, the engine and resource versions, and whether the APK is hardened.
 */
public class InitProxy {
    private static final InitProxy sInstance = new InitProxy();
    /** Class the NetEase (NIS) hardening shell puts in front of the app. */
    private static final String HARDENING_ENTRY = "com.netease.nis.wrapper.Entry";

    /** Folder of the files waiting for upload. */
    public static String sUploadFilePath = "";

    public String mPacakageName = "";
    private String mEngineVersion = "";
    private String mResVersion = "";
    private Boolean mIsHardened;

    public static InitProxy getInstance() {
        return sInstance;
    }

    public void init(Context context) {
        mPacakageName = context.getPackageName();
        File dir = new File(context.getFilesDir(), "crashhunter");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        sUploadFilePath = dir.getAbsolutePath();
    }

    public String getEngineVersion() {
        return mEngineVersion;
    }

    public void setEngineVersion(String engineVersion) {
        mEngineVersion = engineVersion == null ? "" : engineVersion;
    }

    public String getResVersion() {
        return mResVersion;
    }

    public void setResVersion(String resVersion) {
        mResVersion = resVersion == null ? "" : resVersion;
    }

    public boolean isIsHardened() {
        if (mIsHardened == null) {
            boolean hardened;
            try {
                Class.forName(HARDENING_ENTRY, false, InitProxy.class.getClassLoader());
                hardened = true;
            } catch (ClassNotFoundException e) {
                hardened = false;
            }
            mIsHardened = hardened;
        }
        return mIsHardened;
    }
}
