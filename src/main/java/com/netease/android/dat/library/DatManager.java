package com.netease.android.dat.library;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Dat 文件管理，通过 native 库解密数据
 */
public class DatManager {
    private static final String TAG = "DatManager";
    private static final String DEFAULT_FILE_DIR_NAME = "/nedat";
    private String dirPath;

    static {
        // The native library must be loaded before any native method below is called, so it loads
        // once when the class is initialised.
        System.loadLibrary("nedat");
    }

    private long nativePtr;

    /**
     * 完整 SDK 版本号，包含 SO 版本和 JAR 版本
     *
     * @return 完整 SDK 版本号
     */
    public String getFullSDKVersion() {
        // If the native call throws, the result starts with an empty SO part, e.g. "-1.0.6".
        String soVersion = "";
        try {
            soVersion = nativeGetVersion();
        } catch (JNIException e) {
            e.printStackTrace();
        }
        String jarVersion = getSDKVersion();
        return soVersion + "-" + jarVersion;
    }

    /**
     * JAR 版本号
     *
     * @return JAR 版本号
     */
    public String getSDKVersion() {
        return "1.0.6";
    }

    /**
     * 静态初始化方法，输出DatManager实例
     *
     * @param context      和 importDat 方法中的 context 一致
     * @param datAssetName dat 在 assets 中的名称，例如：example.dat
     * @param keyFileName  dat 导入后在本地的文件名称，初始化时作为秘钥文件路径使用
     * @param appId        应用 ID
     */
    public static DatManager create(Context context, String datAssetName,
                                    String keyFileName, String appId) throws JNIException {
        // Every failure here, including a missing asset or an IOException, is rethrown as
        // JNIException with only the message kept.
        try {
            InputStream datInputStream = context.getResources().getAssets().open(datAssetName);
            return create(context, datInputStream, keyFileName, appId);
        } catch (Exception e) {
            throw new JNIException("DatManager create error: " + e.getMessage());
        }
    }

    /**
     * 静态初始化方法，输出DatManager实例
     *
     * @param context     和 importDat 方法中的 context 一致
     * @param datByte     dat 文件的byte[]
     * @param keyFileName dat 导入后在本地的文件名称，初始化时作为秘钥文件路径使用
     * @param appId       应用 ID
     */
    public static DatManager create(Context context, byte[] datByte,
                                    String keyFileName, String appId) throws JNIException {
        return create(context, new ByteArrayInputStream(datByte), keyFileName, appId);
    }

    /**
     * 静态初始化方法，输出DatManager实例
     *
     * @param context         和 importDat 方法中的 context 一致
     * @param datInputStream  dat 文件的输入流
     * @param fileKeyFileName dat 导入后在本地的文件名称，初始化时作为秘钥文件路径使用
     * @param appId           应用 ID
     */
    public static DatManager create(Context context, InputStream datInputStream, String fileKeyFileName,
                                    String appId) throws JNIException {
        // Order matters: importDat sets dirPath, which getKeyFileName reads to build the key file
        // path passed to nativeInit.
        DatManager nativeDBEngine = new DatManager();
        nativeDBEngine.importDat(datInputStream, fileKeyFileName, context);
        // A false init result destroys the handle created here before the exception leaves.
        nativeDBEngine.nativePtr = nativeCreateDatManager();
        boolean res = nativeDBEngine.nativeInit(nativeDBEngine.getKeyFileName(fileKeyFileName),
                appId, context, nativeDBEngine.nativePtr);
        if (!res) {
            nativeDBEngine.nativeDestroy(nativeDBEngine.nativePtr);
            throw new JNIException("DatManager init result is false");
        }
        return nativeDBEngine;
    }

    /**
     * 导入 dat 文件
     *
     * @param datAssetName dat 在 assets 中的名称，例如：example.dat
     * @param fileName     dat 导入后在本地的文件名称，例如：example.dat
     * @param context      Android 上下文
     */
    public void importDat(String datAssetName, String fileName,
                          Context context) throws JNIException {
        try {
            InputStream datInputStream = context.getResources().getAssets().open(datAssetName);
            importDat(datInputStream, fileName, context);
        } catch (Exception e) {
            throw new JNIException("DatManager create error: " + e.getMessage());
        }
    }

    /**
     * 导入 dat 文件
     *
     * @param datByte  dat 文件的 byte[]
     * @param fileName dat 导入后在本地的文件名称，例如：example.dat
     * @param context  Android 上下文
     */
    public void importDat(byte[] datByte, String fileName, Context context) throws JNIException {
        importDat(new ByteArrayInputStream(datByte), fileName, context);
    }

    /**
     * 导入 dat 文件
     *
     * @param datInputStream dat 文件的输入流
     * @param fileName       dat 导入后在本地的文件名称，例如：example.dat
     * @param context        Android 上下文
     */
    public void importDat(InputStream datInputStream, String fileName, Context context) throws JNIException {
        // Null context, null stream or empty file name returns silently without writing a file or
        // setting dirPath, so a later key path starts with "null/".
        if (context == null) {
            return;
        }
        if (datInputStream == null) {
            return;
        }
        if (TextUtils.isEmpty(fileName)) {
            return;
        }

        byte[] datData;
        // The stream is always closed here, whether reading succeeds or fails; callers must not
        // reuse it.
        try {
            datData = readAllBytes(datInputStream);
        } catch (IOException e) {
            throw new JNIException("DatManager create error:DAT file read failed, " + e.getMessage());
        } finally {
            try {
                datInputStream.close();
            } catch (IOException e) {
                Log.e(TAG, "datInputStream close error:" + e.getMessage());
            }
        }

        // External app storage is tried first; getExternalFilesDir can return null when external
        // storage is unavailable.
        File externalDir = context.getApplicationContext().getExternalFilesDir(null);
        if (externalDir != null) {
            dirPath = externalDir.getAbsolutePath() + DEFAULT_FILE_DIR_NAME;
            // dirPath keeps the external path only when the save succeeds; otherwise it is
            // overwritten with the internal path.
            if (saveDatFile(datData, dirPath, fileName)) {
                Log.d(TAG, "saveDatFile success: " + dirPath + "/" + fileName);
                return;
            }
        }
        Log.d(TAG, "外部存储不可用或保存失败，尝试使用内部存储");
        dirPath = context.getApplicationContext().getFilesDir().getAbsolutePath() + DEFAULT_FILE_DIR_NAME;
        if (saveDatFile(datData, dirPath, fileName)) {
            Log.d(TAG, "saveDatFile success: " + dirPath + "/" + fileName);
            return;
        }
        // Reached when both locations fail, including when the stream held zero bytes, since
        // saveDatFile rejects empty data.
        throw new JNIException("DatManager create error: Dat File save failed");
    }

    private DatManager() {
    }

    /**
     * Reads until end of stream in 1024-byte chunks; the whole content is held in memory.
     */
    private static byte[] readAllBytes(InputStream inputStream) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] tmpByte = new byte[1024];
        int length;
        while ((length = inputStream.read(tmpByte)) != -1) {
            buffer.write(tmpByte, 0, length);
        }
        return buffer.toByteArray();
    }

    /**
     * Returns false instead of throwing on any failure, so the caller can fall back to another
     * directory.
     */
    private boolean saveDatFile(byte[] datByte, String dirPath, String fileName) {
        if (datByte == null || datByte.length == 0) {
            return false;
        }
        if (TextUtils.isEmpty(dirPath) || TextUtils.isEmpty(fileName)) {
            return false;
        }
        FileOutputStream fileOutputStream = null;
        try {
            File dirFile = new File(dirPath);
            if (!dirFile.exists()) {
                boolean res = dirFile.mkdirs();
                if (!res) {
                    Log.e(TAG, "saveDatFile: 文件夹创建失败，dirPath= " + dirPath);
                    return false;
                }
            }
            File datFile = new File(dirPath, fileName);
            // An existing file is deleted and recreated so the new content fully replaces it
            // rather than overwriting only a prefix.
            if (datFile.exists()) {
                boolean del = datFile.delete();
                if (!del) {
                    Log.e(TAG, "saveDatFile: 文件删除失败，file= " + datFile.getAbsolutePath());
                    return false;
                }
            }
            boolean create = datFile.createNewFile();
            if (!create) {
                Log.e(TAG, "saveDatFile: 文件创建失败，file= " + datFile.getAbsolutePath());
                return false;
            }
            fileOutputStream = new FileOutputStream(datFile);
            fileOutputStream.write(datByte);
            // Closing here flushes before reporting success; the finally block closes again, which
            // a FileOutputStream tolerates.
            fileOutputStream.close();
            return true;
        } catch (Exception e) {
            Log.e(TAG, "checkIfNeedSaveFile: " + e.getMessage());
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    Log.e(TAG, "checkIfNeedSaveFile: " + e.getMessage());
                }
            }
        }
        return false;
    }

    private String getKeyFileName(String fileKeyFileName) {
        // The key is appended as a path under dirPath, e.g. dirPath "/x/nedat" and key "a.dat"
        // give "/x/nedat/a.dat".
        return dirPath + "/" + fileKeyFileName;
    }

    /**
     * 通过 Native 方法获取句柄
     *
     * @return 句柄
     */
    private static native long nativeCreateDatManager() throws JNIException;

    /**
     * 初始化
     *
     * @param fileKeyPath 秘钥文件路径
     * @param appId       应用 ID
     * @param context     和 importDat 方法中的 context 一致
     * @param datPtr      句柄
     * @return 初始化结果
     */
    private native boolean nativeInit(String fileKeyPath,
                                      String appId, Context context,
                                      long datPtr) throws JNIException;


    /**
     * 从 Dat 中解密数据
     *
     * @param key    键
     * @param datPtr 句柄
     * @return 解密后的数据
     */
    private native String nativeGetDataFromDatFile(String key, long datPtr) throws JNIException;


    /**
     * 从 Dat 中解密数据
     *
     * @param dataKey 键，会拼接在 dat 目录路径之后
     * @return 解密后的数据
     */
    public String decryptDataFromDat(String dataKey) throws JNIException {
        // The key is turned into a file path under dirPath before being passed to native code.
        String keyFileName = getKeyFileName(dataKey);
        return nativeGetDataFromDatFile(keyFileName, nativePtr);
    }

    /**
     * 释放 native 资源
     *
     * @param datPtr 句柄
     */
    private native void nativeDestroy(long datPtr) throws JNIException;

    /**
     * 销毁 Dat 相关资源
     */
    public void destroy() throws JNIException {
        // The handle is not cleared after destroy, so later calls still pass the same value to
        // native code.
        nativeDestroy(nativePtr);
    }

    /**
     * 获取 native 库版本
     *
     * @return native 库版本
     */
    public String getDatVersion() throws JNIException {
        return nativeGetVersion();
    }

    private static native String nativeGetVersion() throws JNIException;


}
