package com.netease.cloudmusic.utils;

import android.content.Context;

import com.netease.loginapi.util.ReLinker;

/**
 * Applies a bsdiff patch through the native "patcher" library, loaded at most once per process via
 * the static flag.
 */
public class BsdiffPatcher {
    private static volatile boolean libraryLoaded;

    public BsdiffPatcher(Context context) {
        // The flag is set only after a successful load, so a failed load is retried by later instances.
        if (!libraryLoaded) {
            synchronized (BsdiffPatcher.class) {
                if (!libraryLoaded) {
                    libraryLoaded = ReLinker.loadLibrary("cloudmusic", context, "patcher");
                }
            }
        }
    }

    private native boolean nativeApplyPatch(String oldPath, String patchPath, String destPath);

    public String applyPatch(String oldPath, String patchPath, String destPath) {
        // Returns destPath on success and null on failure, so callers must check for null.
        return nativeApplyPatch(oldPath, patchPath, destPath) ? destPath : null;
    }
}
