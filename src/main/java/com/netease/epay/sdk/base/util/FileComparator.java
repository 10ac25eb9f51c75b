package com.netease.epay.sdk.base.util;

import java.io.File;
import java.util.Comparator;

/** Oldest file first (by modification time, then name). */
public class FileComparator implements Comparator<File> {
    @Override
    public int compare(File a, File b) {
        int c = Long.compare(a.lastModified(), b.lastModified());
        return c != 0 ? c : a.getName().compareTo(b.getName());
    }
}
