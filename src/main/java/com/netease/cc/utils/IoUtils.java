package com.netease.cc.utils;

import java.io.Closeable;
import java.io.IOException;

public class IoUtils {
    /** Closes the stream, if any; a failure to close is not reported. */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
            // closing failed: nothing left to release
        }
    }
}
