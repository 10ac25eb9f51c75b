/*
 * File helpers plus a SharedPreferences-backed object cache. The text and copy helpers return "",
 * null or false for missing or unreadable input, and throw only where IOException or Exception is
 * declared. Local turns objects into JSON with SJson and stores them as strings in the private
 * "urs_cache" preferences, keyed by default by the class's canonical name, then reads them back
 * the same way. Read and write failures in the preference helpers are traced and reported through
 * SdkErrorTraceLogger, with -23 for writes and -24 for reads.
 */
package com.netease.loginapi.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.text.TextUtils;

import com.netease.loginapi.NEConfig;
import com.netease.loginapi.expose.MethodReserved;
import com.netease.loginapi.util.json.SJson;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;

public class Files implements MethodReserved {

    /**
     * Overwrites the whole file, since append is false. A null file or null content does nothing.
     * Unlike append, it does not create the parent directory.
     */
    public static void writeText(File file, String content) throws IOException {
        if (file == null || content == null) return;
        // The writer is closed whether or not the write succeeds.
        BufferedWriter out = new BufferedWriter(new FileWriter(file, false));
        try {
            out.write(content);
        } finally {
            out.close();
        }
    }

    /**
     * Decodes as UTF-8 via IOs.readAsString. Returns "" for a missing, non-regular or unreadable
     * file and for any read failure, so an empty file and a failure look the same.
     */
    public static String readText(File file) {
        if (file == null || !file.isFile() || !file.canRead()) return "";
        try {
            return IOs.readAsString(new FileInputStream(file), "utf-8");
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Creates the file and its parent directories through ensureExist, then appends and flushes.
     * The result of ensureExist is not checked, so a creation failure shows up as an exception
     * from FileWriter.
     */
    public static void append(File file, String content) throws Exception {
        ensureExist(file);
        BufferedWriter out = new BufferedWriter(new FileWriter(file, true));
        try {
            out.write(content);
            out.flush();
        } finally {
            out.close();
        }
    }

    /**
     * Returns whether a regular file exists afterwards. A path that already names a directory, or
     * any exception, gives false.
     */
    public static boolean ensureExist(File file) {
        if (file == null) return false;
        try {
            File dir = file.getParentFile();
            if (dir != null && (!dir.exists() || !dir.isDirectory())) {
                dir.mkdirs();
            }
            if (!file.isFile() || !file.exists()) {
                //noinspection ResultOfMethodCallIgnored
                file.createNewFile();
            }
            return file.isFile() && file.exists();
        } catch (Exception ignored) {
            return false;
        }
    }

    public static class Local {
        public static final String SP_URS_CACHE = "urs_cache";

        /**
         * With a null context the log directory goes on external storage, otherwise under the
         * app's private files directory. The mkdirs result is not checked, so the returned
         * directory may not exist.
         */
        public static File getLogDir(Context context) {
            // back to sd card.
            File dir;
            if (context == null) {
                dir = new File(Environment.getExternalStorageDirectory(), "urs_sdk_log");
            } else {
                dir = new File(context.getFilesDir(), "urs_sdk_log");
            }
            if (!dir.exists() || !dir.isDirectory()) dir.mkdirs();
            return dir;
        }


        /**
         * Only in SDK_DEBUG builds; returns the external nelsdk.cfg only when it exists as a
         * regular file, otherwise null.
         */
        public static File getProperty() {
            if (!NEConfig.SDK_DEBUG) return null;
            File $ = new File(Environment.getExternalStorageDirectory(), "nelsdk.cfg");
            if (!$.exists() || !$.isFile()) {
                return null;
            }
            return $;
        }

        /**
         * Keys the entry by the runtime class's canonical name, so the matching readObject must
         * pass that same class.
         */
        public static boolean cacheObject(String tag, Context context, Object data) {
            if (!Commons.notNull(context, data)) {
                return false;
            }
            return cacheObject(tag, context, data.getClass().getCanonicalName(), data);
        }

        public static <T> T readObject(String tag, Context context, Class<?> clazz) {
            if (!Commons.notNull(context, clazz)) {
                return null;
            }
            return readObject(tag, context, clazz.getCanonicalName(), clazz);
        }

        /**
         * Stores the SJson.toJson string under the given key.
         */
        public static boolean cacheObject(String tag, Context context, String spKey, Object data) {
            if (!Commons.notNull(context, spKey, data)) {
                return false;
            }
            return cacheToSP(tag, context, spKey, SJson.toJson(data));
        }

        /**
         * Returns null when the key is absent or its value is empty, or when parsing fails, in
         * which case the stack is traced. The cast to T is unchecked, so a type mismatch surfaces
         * only where the caller uses the value.
         */
        public static <T> T readObject(String tag, Context context, String spKey, Class<?> clazz) {
            if (!Commons.notNull(context, spKey, clazz)) {
                return null;
            }
            String data = cacheFromSP(tag, context, spKey);
            if (TextUtils.isEmpty(data)) return null;
            try {
                return (T) SJson.fromJson(data, clazz);
            } catch (Exception e) {
                Trace.pStack(Files.Local.class, e);
            }
            return null;
        }

        /**
         * An empty context or key returns true without writing. Null data is stored as "", any
         * other data as its toString(); commit writes synchronously and its result is returned.
         */
        public static boolean cacheToSP(String tag, Context context, String key, Object data) {
            if (!Commons.notEmpty(context, key)) {
                // key is empty.
                return true;
            }
            try {
                if (data == null) {
                    data = "";
                }
                SharedPreferences.Editor editor = getURSSdkPreference(context).edit();
                editor.putString(key, data.toString());
                return editor.commit();
            } catch (Exception e) {
                Trace.pStack(Local.class, e);
                SdkErrorTraceLogger.log(tag, SdkErrorTraceLogger.getStackTrace(e),
                        -23,
                        "Write SharedPreference fail:" + e.getMessage());
                return false;
            }
        }

        /**
         * Returns null for a missing key or on failure.
         */
        public static String cacheFromSP(String tag, Context context, String key) {
            try {
                return getURSSdkPreference(context).getString(key, null);
            } catch (Exception e) {
                Trace.pStack(Local.class, e);
                SdkErrorTraceLogger.log(tag, SdkErrorTraceLogger.getStackTrace(e),
                        -24,
                        "Read SharedPreference fail:" + e.getMessage());
                return null;
            }
        }

        /**
         * Every cache method in Local shares this one private preferences file.
         */
        public static SharedPreferences getURSSdkPreference(Context context) {
            return context.getSharedPreferences(SP_URS_CACHE, Context.MODE_PRIVATE);
        }

    }

    /**
     * Builds a path under the external storage root; nothing is created.
     */
    public static File getExternalFile(String name) {
        return new File(Environment.getExternalStorageDirectory(), name);
    }

    public static synchronized void empty(long sRam, long sSDK, File from) {
        Math.min(sRam, from.length());
        Math.min(sSDK, from.length());
    }

    /**
     * False for an empty path, otherwise the result of File.delete.
     */
    public static boolean delete(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        return new File(path).delete();
    }

    public static boolean delete(File file) {
        if (file == null) {
            return false;
        }
        return file.delete();
    }

    /**
     * Copy, then delete. The source is removed only when copy returned a file, and the result of
     * that delete is ignored.
     */
    public static File cut(String path, String target) throws IOException {
        File cp = copy(path, target);
        if (cp != null) {
            new File(path).delete();
        }
        return cp;
    }

    /**
     * Equal path strings throw IOException. A blank target or unreadable source returns null. An
     * existing target is deleted first so createNewFile can succeed.
     */
    public static File copy(String path, String target) throws IOException {
        if (path != null && path.equals(target))
            throw new IOException("复制和剪切操作的目标路径不可与原路径相同");
        if (target == null || target.trim().length() == 0)
            return null;
        File src = readable(path);
        if (src == null)
            return null;
        File tar = new File(target);
        if (tar.exists()) {
            //noinspection ResultOfMethodCallIgnored
            tar.delete();
        }
        // A target without a parent directory needs no directories to be created.
        File parent = tar.getParentFile();
        if (parent != null) parent.mkdirs();
        boolean created = tar.createNewFile();
        // When createNewFile fails, nothing is copied and null is returned.
        if (created) {
            FileInputStream in = new FileInputStream(src);
            FileOutputStream out = null;
            // Each read writes only the count it returned, so the last partial chunk is not
            // padded.
            byte[] buf = new byte[8192];
            try {
                out = new FileOutputStream(tar);
                int $ = 0;
                while (($ = in.read(buf)) != -1) out.write(buf, 0, $);
                out.flush();
            } catch (IOException e) {
                throw e;
            } finally {
                in.close();
                if (out != null) out.close();
            }
        }
        return created ? tar : null;
    }

    /**
     * Returns the File only when it exists and is readable, which includes directories; an empty
     * path gives null.
     */
    public static File readable(String path) {
        if (!TextUtils.isEmpty(path)) {
            File f = new File(path);
            if (f != null && f.exists() && f.canRead()) {
                return f;
            }
        }
        return null;
    }
}
