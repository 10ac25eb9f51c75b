package com.netease.androidcrashhandler.zip;

import com.netease.androidcrashhandler.util.LogUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Packs report files into one zip (each file at the top level of the zip, under its own name).
 */
public class ZipCore {
    private static final String TAG = "ZipCore";

    /** Zips the files into destPath; false when none could be written. */
    public boolean zip(List<File> files, String destPath) {
        if (files == null || files.isEmpty()) {
            return false;
        }
        File dest = new File(destPath);
        // written under a temporary name, so a half-written zip is never taken for a package
        File temp = new File(destPath + ".tmp");
        File parent = dest.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        int written = 0;
        byte[] buffer = new byte[8192];
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(temp))) {
            for (File file : files) {
                if (!file.isFile()) {
                    continue;
                }
                out.putNextEntry(new ZipEntry(file.getName()));
                try (InputStream in = new FileInputStream(file)) {
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                }
                out.closeEntry();
                written++;
            }
        } catch (IOException e) {
            LogUtils.w("trace", TAG + " [zip] IOException " + e);
            temp.delete();
            return false;
        }
        if (written == 0) {
            temp.delete();
            return false;
        }
        return temp.renameTo(dest);
    }
}
