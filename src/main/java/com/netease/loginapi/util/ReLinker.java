package com.netease.loginapi.util;

import android.content.Context;

import java.io.File;

/**
 * Loads the SDK's native library: from the library path, else from the app's native library
 * folder. Returns whether it is loaded; the SDK's Java code runs without it.
 */
public class ReLinker {

    public static boolean loadLibrary(String product, Context context, String library) {
        try {
            System.loadLibrary(library);
            return true;
        } catch (UnsatisfiedLinkError e) {
            String dir = context.getApplicationInfo().nativeLibraryDir;
            File file = dir == null ? null : new File(dir, System.mapLibraryName(library));
            if (file != null && file.exists()) {
                System.load(file.getAbsolutePath());
                return true;
            }
            Trace.p(ReLinker.class, "[%s] native library %s not found", product, library);
            return false;
        }
    }
}
