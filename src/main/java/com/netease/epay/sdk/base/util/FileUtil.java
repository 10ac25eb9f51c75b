package com.netease.epay.sdk.base.util;

import android.content.Context;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;

/** The SDK's file helpers: its folders, file digests and closing streams. */
public class FileUtil {

    /** A folder of the app's external files (the internal one when there is no external storage), made when missing. */
    public static String getExternalFilePath(Context context, String dirName) {
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        return makeDir(new File(base, dirName));
    }

    /** A folder of the app's internal files, made when missing. */
    public static String getFilePath(Context context, String dirName) {
        return makeDir(new File(context.getFilesDir(), dirName));
    }

    private static String makeDir(File dir) {
        if (!dir.exists() && !dir.mkdirs()) {
            LogUtil.e("cannot make " + dir);
        }
        return dir.getAbsolutePath();
    }

    public static String getMd5(String path) {
        return path == null ? null : getMd5(new File(path));
    }

    /** The file's MD5 in hex; null when it can't be read. */
    public static String getMd5(File file) {
        if (file == null || !file.isFile()) {
            return null;
        }
        InputStream in = null;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                md.update(buffer, 0, n);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : md.digest()) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            LogUtil.e("md5 of " + file + " failed", e);
            return null;
        } finally {
            closeStream(in);
        }
    }

    /** The file's bytes in base64; null when it can't be read. */
    public static String fileToBase64(File file) {
        if (file == null || !file.isFile()) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            for (int n; read < data.length && (n = in.read(data, read, data.length - read)) > 0; ) {
                read += n;
            }
            return SdkBase64.encode(data, read);
        } catch (IOException e) {
            LogUtil.e("reading " + file + " failed", e);
            return null;
        } finally {
            closeStream(in);
        }
    }

    public static void closeStream(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            LogUtil.e("close failed", e);
        }
    }
}
