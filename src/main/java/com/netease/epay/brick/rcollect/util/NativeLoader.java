package com.netease.epay.brick.rcollect.util;

import android.util.Log;

/** Loads the native crash collector library; 0 when loaded. */
public class NativeLoader {
    private static final String LIB = "epay-rcollect";
    private static int state = -1;

    public static synchronized int load() {
        if (state == 0) {
            return 0;
        }
        try {
            System.loadLibrary(LIB);
            state = 0;
        } catch (UnsatisfiedLinkError | SecurityException e) {
            Log.w("NativeLoader", "lib" + LIB + " not available", e);
            state = -2;
        }
        return state;
    }
}
