package com.netease.cbgbase.utils;

import com.netease.cbgbase.util.ArchiveUtils;

import java.io.File;
import java.io.IOException;

/**
 * Unpacks a zip file (ArchiveUtils) into a directory.
 */
public class ZipUtil {

    /** Failures come out as IOException, for the callers that catch only that. */
    public static void unzip(File zipFile, File destDir) throws IOException {
        if (!destDir.exists() && !destDir.mkdirs()) {
            throw new IOException("can't create " + destDir);
        }
        try {
            ArchiveUtils.extractZip(zipFile, destDir);
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException("unzip " + zipFile + " failed", e);
        }
    }
}
