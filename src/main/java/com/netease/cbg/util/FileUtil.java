package com.netease.cbg.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File helpers of the debug tools.
 */
public class FileUtil {

    /**
     * Copies a directory with everything below it into {@code target} (created when missing).
     * Existing files of the same name are overwritten. False when the source is no directory or a
     * file could not be copied.
     */
    public static boolean copyDirectory(File source, File target) {
        if (source == null || target == null || !source.isDirectory()) {
            return false;
        }
        if (!target.isDirectory() && !target.mkdirs()) {
            return false;
        }
        File[] children = source.listFiles();
        if (children == null) {
            return false;
        }
        for (File child : children) {
            File dest = new File(target, child.getName());
            boolean ok = child.isDirectory() ? copyDirectory(child, dest) : copyFile(child, dest);
            if (!ok) {
                return false;
            }
        }
        return true;
    }

    public static boolean copyFile(File source, File target) {
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
