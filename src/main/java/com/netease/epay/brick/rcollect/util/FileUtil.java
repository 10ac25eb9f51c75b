package com.netease.epay.brick.rcollect.util;

import java.io.File;

/** Keeps the tombstone directory small: a processed tombstone is deleted, with older ones past ten. */
public class FileUtil {
    private static final int KEEP = 10;

    public static void processFile(File tombstone) {
        if (tombstone == null) {
            return;
        }
        File dir = tombstone.getParentFile();
        if (tombstone.exists() && !tombstone.delete()) {
            tombstone.deleteOnExit();
        }
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null || files.length <= KEEP) {
            return;
        }
        java.util.Arrays.sort(files, (a, b) -> Long.compare(a.lastModified(), b.lastModified()));
        for (int i = 0; i < files.length - KEEP; i++) {
            files[i].delete();
        }
    }
}
