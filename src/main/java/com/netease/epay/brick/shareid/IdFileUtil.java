/*
 * File helpers for the id copies. Each read targets the fixed ".android_id" file in the given dir,
 * and every I/O failure is swallowed, so callers only ever see a null read or a missed write.
 */
package com.netease.epay.brick.shareid;

import android.os.Build;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;

class IdFileUtil {
    static String getModelDirName() {
        // The leading dot hides the per-model folder in ordinary Unix-style listings.
        return "." + Build.MODEL;
    }

    private static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (Exception ignore) {
            // ignore
        }
    }

    static void deleteFile(File dir, String fileName) {
        File file = new File(dir, fileName);
        try {
            if (file.exists()) {
                file.delete();
            }
        } catch (Exception ignore) {
            // ignore
        }
    }

    static void writeFile(File dir, String fileName, byte[] data) {
        File file = new File(dir, fileName);
        OutputStream outputStream = null;
        try {
            // An existing read-only file is left untouched; otherwise FileOutputStream truncates
            // the file and rewrites it whole.
            if (file.exists() && !file.canWrite()) {
                return;
            }
            outputStream = new FileOutputStream(file);
            outputStream.write(data);
            outputStream.flush();
        } catch (Exception ignore) {
            // ignore
        } finally {
            closeQuietly(outputStream);
        }
    }

    /**
     * The system flag is ignored, so both overloads write the same way.
     */
    static void writeFile(File dir, String fileName, byte[] data, boolean system) {
        writeFile(dir, fileName, data);
    }

    static byte[] readFile(File dir) {
        byte[] buffer = null;
        FileInputStream inputStream = null;
        try {
            File file = new File(dir, ".android_id");
            inputStream = new FileInputStream(file);
            // Always reads exactly the first 36 bytes. A shorter file makes get throw
            // BufferUnderflowException, which leads to a null return, and any extra bytes are
            // ignored.
            MappedByteBuffer mappedByteBuffer = inputStream.getChannel().map(FileChannel.MapMode.READ_ONLY, 0, file.length());
            buffer = new byte[36];
            mappedByteBuffer.get(buffer);
        } catch (Exception ignore) {
            return null;
        } finally {
            closeQuietly(inputStream);
        }
        return buffer;
    }

    static String getTencentDirName() {
        return "Tencent/System";
    }
}
