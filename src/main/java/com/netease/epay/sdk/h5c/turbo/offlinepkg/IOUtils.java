package com.netease.epay.sdk.h5c.turbo.offlinepkg;

import java.io.Closeable;
import java.io.IOException;

/** Closes streams of the offline packages, passing over the ones that are null or fail to close. */
public class IOUtils {

    public static void closeQuietly(Closeable... closeables) {
        if (closeables == null) {
            return;
        }
        for (Closeable c : closeables) {
            if (c == null) {
                continue;
            }
            try {
                c.close();
            } catch (IOException e) {
                // a stream that cannot be closed any more holds nothing to flush
            }
        }
    }
}
