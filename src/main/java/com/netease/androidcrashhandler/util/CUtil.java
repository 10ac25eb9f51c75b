package com.netease.androidcrashhandler.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.netease.androidcrashhandler.NTCrashHunterKit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Comparator;

/**
 * File, digest, preference and thread helpers of the crash handler.
 */
public class CUtil {
    private static final String TAG = "CUtil";
    private static final String SP_NAME = "crashhunter_info";
    private static final String PARAM_FILE_NAME = "param.acparamcfg";

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static void runOnMainThread(Runnable runnable) {
        if (isMainThread()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }

    /** The whole file as text, or null when it can't be read. */
    public static String file2Str(String filePath) {
        File file = new File(filePath);
        if (!file.isFile()) {
            LogUtils.w("trace", TAG + " [file2Str] not a file: " + filePath);
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            return readAll(in);
        } catch (IOException e) {
            LogUtils.w("trace", TAG + " [file2Str] IOException " + e);
            return null;
        }
    }

    public static String file2Str(String dirPath, String fileName) {
        return file2Str(new File(dirPath, fileName).getAbsolutePath());
    }

    /** Writes content to dir/fileName, making the folder and replacing an older file. */
    public static boolean str2File(String content, String dirPath, String fileName) {
        if (content == null || dirPath == null || fileName == null) {
            return false;
        }
        File dir = new File(dirPath);
        if (!dir.exists() && !dir.mkdirs()) {
            LogUtils.w("trace", TAG + " [str2File] mkdirs failed: " + dirPath);
            return false;
        }
        try (Writer out = new OutputStreamWriter(new FileOutputStream(new File(dir, fileName), false), StandardCharsets.UTF_8)) {
            out.write(content);
            return true;
        } catch (IOException e) {
            LogUtils.w("trace", TAG + " [str2File] IOException " + e);
            return false;
        }
    }

    public static boolean copyFile(String srcPath, String destPath) {
        File src = new File(srcPath);
        if (!src.isFile()) {
            LogUtils.w("trace", TAG + " [copyFile] no source: " + srcPath);
            return false;
        }
        File dest = new File(destPath);
        File parent = dest.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        byte[] buffer = new byte[8192];
        try (InputStream in = new FileInputStream(src); FileOutputStream out = new FileOutputStream(dest, false)) {
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            LogUtils.w("trace", TAG + " [copyFile] IOException " + e);
            return false;
        }
    }

    /** The folder's files, newest first; an empty array when there is no such folder. */
    public static File[] orderFileByDate(String dirPath) {
        File[] files = new File(dirPath).listFiles();
        if (files == null) {
            return new File[0];
        }
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        return files;
    }

    /** Copies the parameter file (param.acparamcfg in the app's files, see ParamFileCore) into the folder. */
    public static boolean copyParamFile(String destDir) {
        Context context = NTCrashHunterKit.sharedKit().getContext();
        if (context == null) {
            return false;
        }
        File paramFile = new File(context.getFilesDir(), PARAM_FILE_NAME);
        return copyFile(paramFile.getAbsolutePath(), new File(destDir, PARAM_FILE_NAME).getAbsolutePath());
    }

    /** The folder the app's own native libraries were installed to; "" before the handler is set up. */
    public static String getOriginalSoPath() {
        Context context = NTCrashHunterKit.sharedKit().getContext();
        if (context == null || context.getApplicationInfo().nativeLibraryDir == null) {
            return "";
        }
        return context.getApplicationInfo().nativeLibraryDir;
    }

    public static String str2MD5(String str) {
        if (str == null) {
            return null;
        }
        return md5(str.getBytes(StandardCharsets.UTF_8));
    }

    public static String getFileMD5(File file) {
        if (file == null || !file.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                digest.update(buffer, 0, n);
            }
            return toHex(digest.digest());
        } catch (IOException | NoSuchAlgorithmException e) {
            LogUtils.w("trace", TAG + " [getFileMD5] " + e);
            return null;
        }
    }

    public static String getAssetFileContent(Context context, String fileName) {
        try (InputStream in = context.getAssets().open(fileName)) {
            return readAll(in);
        } catch (IOException e) {
            LogUtils.w("trace", TAG + " [getAssetFileContent] " + fileName + ": " + e);
            return null;
        }
    }

    public static void setStringInfo(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static String getStringInfo(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    private static String readAll(InputStream in) throws IOException {
        StringBuilder sb = new StringBuilder();
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        char[] buf = new char[4096];
        int n;
        while ((n = reader.read(buf)) > 0) {
            sb.append(buf, 0, n);
        }
        return sb.toString();
    }

    private static String md5(byte[] data) {
        try {
            return toHex(MessageDigest.getInstance("MD5").digest(data));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
