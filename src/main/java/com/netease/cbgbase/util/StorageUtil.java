package com.netease.cbgbase.util;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import androidx.core.content.FileProvider;

import java.io.File;

public class StorageUtil {

    /**
     * Defaults to netease/cbg under the external storage root. This is resolved when the class
     * loads.
     */
    private static String baseDir = new File(Environment.getExternalStorageDirectory(),
            "netease" + File.separator + "cbg").getAbsolutePath();

    /**
     * This only affects later calls; files already built from the old path keep it.
     */
    public static void setBaseDir(String baseDir) {
        StorageUtil.baseDir = baseDir;
    }

    public static String getBaseDir() {
        return baseDir;
    }

    /** The app's directory on the external storage (the base dir), made when missing. */
    public static File getExternalDir() {
        File dir = new File(baseDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /** A file of that name in the app's directory on the external storage (the directory is made when missing). */
    public static File getExternalFile(String fileName) {
        return new File(getExternalDir(), fileName);
    }

    public static boolean isSdCardMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static File getFile(String fileName) {
        return new File(baseDir, fileName);
    }

    public static Uri getUriForFile(Context context, File file) {
        // The authority is the package name plus ".fileprovider", and a provider with that
        // authority must be declared, or the call throws.
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
    }

    public static long getDirSize() {
        return FileUtil2.getSize(new File(baseDir));
    }

    /**
     * Removes everything under the base directory but keeps the directory itself.
     */
    public static void clearDir() {
        FileUtil2.clearDirectory(new File(baseDir));
    }
}
