/*
 * Static helpers for log upload: building request URLs for the test or production hosts, starting
 * LogUploadTask uploads for one or several files, simple string and file checks, and zipping a
 * folder. The API host is chosen by an isDebug argument. The MSDK host behind getTokenUrl is
 * chosen by the static sIsDebug flag, so that flag must be set before getTokenUrl is called.
 * zipFolder and zipFiles form a separate zip path whose entries are named relative to the folder's
 * parent.
 */
package com.netease.cc.common.log.upload;

import com.netease.cc.common.log.CLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * 日志文件上传工具类。
 */
public class LogFileUploadUtil {
    private static final String TAG = "cc-log-LogFileUploadUtil";

    public static String ccToken;

    //测试环境
    private static final String HOST_API_CC_DEBUG = "http://api.dev.logs.example";
    private static final String HOST_MSDK_CC_DEBUG = "http://msdk.dev.logs.example";

    //正式环境
    private static final String HOST_API_CC = "http://api.logs.example";
    private static final String HOST_MSDK_CC = "http://msdk.logs.example";

    private static String CGI_GET_LOGS_UPLOAD_INFO = "/v1/s3store/info";//主站拼接的CGI
    private static String CGI_GENERAL_FILE_UPLOAD_TOKEN_URL = "/msdk/get_upload_link";//MSDK拼接的CGI

    /**
     * Picks the test host in getFullCgiByMSdk; getFullCgiByApiCC ignores it and takes its own
     * flag.
     */
    public static boolean sIsDebug = false;


    /**
     * 上传完成回调。
     */
    public interface UploadFileCallback {
        /**
         * 上传成功。
         *
         * @param url 上传成功的url
         */
        void onUploadSuccess(String url);

        void onUploadFail(int code);

    }

    /**
     * 上传进度回调。
     */
    public interface UploadFileProgressCallback {
        /**
         * 上传的进度
         */
        void onProgress(int progress);

    }


    /**
     * 判断字符串是否非空
     */
    public static boolean isNotNullOrEmpty(String str) {
        return !isNullOrEmpty(str);
    }

    public static LogUploadTask startUploadFile(String logFileName, String folderName, final UploadFileCallback mCallback) {
        return startUploadFile(logFileName, folderName, mCallback, null);
    }

    /**
     * 开始上传日志文件。
     *
     * @param logFileName  日志压缩包文件路径
     * @param folderName   文件夹名称
     * @param mCallback    上传结果回调
     * @param mProgressCcb 上传过程回调
     * @return 任务
     */
    public static LogUploadTask startUploadFile(String logFileName, String folderName, final UploadFileCallback mCallback,
                                                final UploadFileProgressCallback mProgressCcb) {
        // The result callback is required; the progress callback may be null.
        if (mCallback == null) {
            throw new IllegalArgumentException();
        }

        LogUploadTask task = new LogUploadTask();
        task.setUploadFileProgressCallback(mProgressCcb);
        task.startUploadFile(logFileName, folderName, mCallback);
        return task;
    }

    public static boolean deleteFile(String logFileName) {
        File file = new File(logFileName);
        if (file.exists()) {
            return file.delete();
        }
        return false;
    }

    /**
     * 开始上传多个文件。
     */
    public static LogUploadTask startUploadLogFiles(final String[] paths, final String folderName, final UploadFileCallback mUploadFileCallback) {
        // Unlike startUploadFile, no progress callback can be attached here.
        if (mUploadFileCallback == null) {
            throw new IllegalArgumentException("callback cannot be null");
        }

        LogUploadTask task = new LogUploadTask();
        task.startUploadLogFiles(folderName, paths, mUploadFileCallback);
        return task;
    }


    public static boolean fileIsExists(String strFile) {
        // new File(null) throws NullPointerException, which is caught here, so a null path yields
        // false.
        try {
            File f = new File(strFile);
            return f.exists();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * null、空字符串和"null"均视为空
     */
    public static boolean isNullOrEmpty(String content) {
        // Besides null and "", only the literal null after trimming counts as empty: " null " is
        // empty, but a string of spaces is not.
        return content == null || "".equals(content) || "null".equals(content.trim());
    }


    public static String getFullCgiByApiCC(String cgi, boolean isDebug) {
        if (isDebug) {
            return HOST_API_CC_DEBUG + cgi;
        } else {
            return HOST_API_CC + cgi;
        }
    }

    public static String getFullCgiByMSdk(String cgi) {
        if (sIsDebug) {
            return HOST_MSDK_CC_DEBUG + cgi;
        } else {
            return HOST_MSDK_CC + cgi;
        }
    }

    public static void getLogsUploadInfo(boolean isDebug, LogJsonCallBack callBack) {
        // isDebug picks the test or production API host. The query carries fixed product, service,
        // expire and content type values, and the reply goes to callBack.
        String cgi = getFullCgiByApiCC(CGI_GET_LOGS_UPLOAD_INFO, isDebug);
        String url = new LogUrlBuilder()
                .addParams("product", "mobile_cc")
                .addParams("service", "client_log")
                .addParams("expire", 21600)
                .addParams("content_type", "application/zip")
                .build(cgi);
        LogHttpUtils.get().get(url, callBack);
    }

    /**
     * 获取上传链接的完整地址
     */
    public static String getTokenUrl() {
        return getFullCgiByMSdk(CGI_GENERAL_FILE_UPLOAD_TOKEN_URL);
    }

    public static void zipFolder(String srcFolder, String destZipFile) throws IOException {
        ZipOutputStream zip = null;
        FileOutputStream fileWriter = null;
        // If opening the output fails, the exception propagates before anything needs closing.
        fileWriter = new FileOutputStream(destZipFile);
        zip = new ZipOutputStream(fileWriter);
        try {
            File folderToZip = new File(srcFolder);
            // Passing the parent path as the base makes the folder name the first part of every
            // entry: zipping /data/logs holding a.log gives logs/a.log.
            zipFiles(folderToZip.getParent() + File.separator, folderToZip.getName(), zip);
            zip.finish();
        } finally {
            // Closing the zip stream also closes fileWriter beneath it.
            zip.close();
        }
    }


    private static void zipFiles(String baseFolderPath, String relativePathFromBase, ZipOutputStream zip) throws IOException {
        if (zip == null) {
            return;
        }

        File file = new File(baseFolderPath + relativePathFromBase);
        // A regular file becomes one entry, named by its path relative to the base.
        if (file.isFile()) {
            ZipEntry zipEntry = new ZipEntry(relativePathFromBase);
            zip.putNextEntry(zipEntry);
            try (FileInputStream in = new FileInputStream(file)) {
                byte[] buf = new byte[100 * 1000];
                int len;
                while ((len = in.read(buf)) != -1) {
                    zip.write(buf, 0, len);
                }
            } catch (Exception e) {
                CLog.i(TAG, "zipFiles error: " + e);
                // The error is logged and rethrown, so the whole zipFolder call fails on the first
                // unreadable file.
                throw e;
            }
            zip.closeEntry();
            return;
        }
        String[] fileList = file.list();
        // A path that is neither a readable file nor a listable directory, including one that does
        // not exist, raises IOException.
        if (fileList == null) {
            throw new IOException("cannot list " + file);
        }
        // An empty directory still gets an entry with a trailing separator, so it appears in the
        // archive.
        if (fileList.length <= 0) {
            zip.putNextEntry(new ZipEntry(relativePathFromBase + File.separator));
            zip.closeEntry();
        }

        for (String fileName : fileList) {
            // Children are named by appending to the relative path, which keeps every entry
            // relative to the same base.
            zipFiles(baseFolderPath, relativePathFromBase + File.separator + fileName, zip);
        }
    }
}
