/*
 * Zips the SDK log directory and uploads it when a crash flag or an enter-room flag is set.
 * uploadPendingLogs asks the server for an upload and download URL pair. On success it queues a
 * DebugFileUploadTask on a single-thread executor, which zips the logs, deletes the largest log
 * entry and rezips while the zip is over the size limit, then hands the zip to FileUploader. After
 * a successful upload the task clears the crash flag, deletes the zip and every log entry not from
 * today, then binds the download URL on the server. Every failure path sends an
 * upload_debug_failed report.
 */
package com.netease.cc.utils.upload;

import android.content.Context;

import com.netease.cc.common.log.Log;
import com.netease.cc.common.okhttp.callback.BaseResponseCallback;
import com.netease.cc.utils.DateUtils;
import com.netease.cc.utils.FileUtil2;
import com.netease.cc.utils.HttpClient2;
import com.netease.cc.utils.StringUtil;
import com.netease.cc.utils.report.ReportBuilder;
import com.netease.ccgroomsdk.CCGRoomSDKMgr;
import com.netease.ccgroomsdk.config.AppConfig;
import com.netease.ccgroomsdk.constants.SdkDirs;

import java.io.File;
import java.io.IOException;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public class LogUploadUtil {

    /**
     * 100 * 1024 * 1024 / 10 = 10,485,760 bytes, or 10 MiB; the int arithmetic stays well inside
     * range.
     */
    private static final long FILE_SIZE_UPPER_LIMIT = 100 * 1024 * 1024 / 10;

    private static final String LOG_ZIP_FILE_PATH = SdkDirs.sdkDataDir + "/log.zip";
    /**
     * A single thread runs queued tasks one after another, so two tasks never zip log.zip at the
     * same moment.
     */
    private static ExecutorService uploadExecutor = Executors.newSingleThreadExecutor();

    /**
     * This flag is not volatile. It is set on the executor thread and cleared in the upload
     * callbacks or when the upload task fails.
     */
    private static boolean isUploading = false;

    /**
     * 上传Crash等本地日志
     */
    public static void uploadPendingLogs() {
        // The flag is set only when a task starts on the executor, so a call made between the URL
        // request and that start passes this check.
        if (isUploading) {
            return;
        }

        boolean hasCrashLog = AppConfig.hasCrashLogFlag();
        boolean hasEnterRoom = AppConfig.hasEnterRoom();

        if (!hasCrashLog && !hasEnterRoom) {
            return;
        }

        // The URL request goes out before the flags below change; the enter-room flag is cleared
        // at once whatever the outcome, while the crash flag is cleared only after a successful
        // upload.
        requestUploadUrl();

        if (hasCrashLog) {
            Log.info("LogFileUpload", "LocalLogFileUploadUtil has crash log and upload", false);
            reportCrashTime();
        }

        if (hasEnterRoom) {
            Log.info("LogFileUpload", "LocalLogFileUploadUtil has enter room log and upload", false);
            AppConfig.setHasEnterRoom(false);
        }
    }

    private static void reportCrashTime() {
        // Blanked after sending, so the same crash time is reported only once.
        String lastCrashTime = AppConfig.getLastCrashTime();
        if (StringUtil.isValidString(lastCrashTime)) {
            ReportBuilder.create("client_crash_2")
                    .addParam("crash_time", lastCrashTime)
                    .send(CCGRoomSDKMgr.mContext);
            AppConfig.setLastCrashTime("");
        }
    }

    private static void requestUploadUrl() {
        Log.info("LogFileUpload", "start doUploadLogFiles");
        HttpClient2.getUploadOrDownloadUrl(new BaseResponseCallback() {

            @Override
            public void onError(Exception err, int code) {
                Log.info("LogFileUpload", "getUploadOrDownloadUrl error:" + code);
                reportUploadFailure(CCGRoomSDKMgr.mContext, "has_no_upload_authority", 0);
            }

            @Override
            public void onResponse(JSONObject json, int code) {
                // Any code other than "ok", compared case-insensitively, is reported as
                // has_no_upload_authority.
                String returnCode = json.optString("code");
                Log.info("LogFileUpload", "getUploadOrDownloadUrl onResponse:" + returnCode);
                if ("ok".equalsIgnoreCase(returnCode)) {
                    JSONObject data = json.optJSONObject("data");

                    // The upload URL must sit at index 0 and the download URL at index 1, the
                    // order FileUploadTask reads them in.
                    String[] urls = new String[]{data.optString("upload_url"), data.optString("download_url")};

                    Log.info("LogFileUpload",
                            String.format(Locale.getDefault(), "getUploadOrDownloadUrl success: uploadurl:%s, downurl:%s",
                                    urls[0], urls[1]));

                    if (StringUtil.isValidString(urls[0]) && StringUtil.isValidString(urls[1])) {
                        Log.info("LogFileUpload", "execute upload logs working");
                        uploadExecutor.execute(new DebugFileUploadTask(urls));
                    } else {
                        reportUploadFailure(CCGRoomSDKMgr.mContext, "has_no_upload_authority", 0);
                    }
                } else {
                    reportUploadFailure(CCGRoomSDKMgr.mContext, "has_no_upload_authority", 0);
                }
            }
        });
    }

    private static void reportUploadFailure(Context context, String rc, long size) {
        // size is added only when positive, so only the sizeexceed report carries the zip length;
        // every other caller passes 0.
        ReportBuilder.create("upload_debug_failed")
                .addParam("rc", rc)
                .addParamIf("size", size, size > 0)
                .send(context);
    }

    private static class DebugFileUploadTask implements Runnable {

        private String[] urls;

        DebugFileUploadTask(String[] urls) {
            this.urls = urls;
        }

        @Override
        public void run() {
            Log.debug("TAG_DEBUG_LOG_FILE", "UploadDebugFileTask start", false);
            // The flag is also reset on the exception path below, so later calls can upload again.
            LogUploadUtil.isUploading = true;
            try {
                zipLogs();
                uploadZip(urls);
            } catch (Exception err) {
                Log.error("LogFileUpload", "UploadDebugFileTask error", err, true);
                LogUploadUtil.isUploading = false;
                reportUploadFailure(CCGRoomSDKMgr.mContext, "inner_exception", 0);
            }
        }

        private void zipLogs() throws IOException {
            // 压缩log zip会先清空log.zip再压缩
            FileUtil2.deleteFile(LOG_ZIP_FILE_PATH);
            FileUtil2.zipFile(SdkDirs.sdkLogDir, LOG_ZIP_FILE_PATH);
            checkZipFileSize();
        }

        private void checkZipFileSize() throws IOException {
            File file = new File(LOG_ZIP_FILE_PATH);
            if (!file.exists()) {
                return;
            }

            long fileSize = file.length();
            Log.info("LogFileUpload", String.format("checkZipFileSizeAndHandleFileSizeTooBig fileSize = %s ", fileSize),
                    false);
            // For example a 12 MB zip is at least 10,485,760 bytes, so it reports sizeexceed,
            // deletes the largest log entry and rezips; zipLogs runs this check again, so the loop
            // repeats until the zip is under the limit or nothing is deleted, and then that zip is
            // uploaded.
            boolean needDelete = fileSize >= FILE_SIZE_UPPER_LIMIT;
            if (needDelete) {
                reportUploadFailure(CCGRoomSDKMgr.mContext, "sizeexceed", fileSize);
                boolean isDeleted = deleteLargestFile();
                if (isDeleted) {
                    zipLogs();
                }
            }
        }

        private boolean deleteLargestFile() throws IOException {
            File logDir = new File(SdkDirs.sdkLogDir);
            if (!logDir.exists()) {
                return false;
            }

            File[] fileList = logDir.listFiles();
            if (fileList == null || fileList.length == 0) {
                return false;
            }

            File largestFile = fileList[0];
            for (int i = 1; i < fileList.length; i++) {
                File tmpFile = fileList[i];
                // Strict > keeps the earlier entry when two lengths are equal.
                largestFile = tmpFile.length() > largestFile.length() ? tmpFile : largestFile;
            }

            // Emptied first because File.delete only removes empty directories.
            FileUtil2.clearDirectory(largestFile);

            return largestFile.delete();
        }

        private void uploadZip(final String[] urls) {
            FileUploader.upload(urls, LOG_ZIP_FILE_PATH, new FileUploader.UploadCallback() {
                @Override
                public void onSuccess(String uploadFileUrl) {
                    handleUploadSuccess(uploadFileUrl);
                    // The flag is cleared only after the zip and the old logs have been removed.
                    LogUploadUtil.isUploading = false;
                }

                @Override
                public void onFailure(int status) {
                    Log.info("LogFileUpload", "UploadDebugFileTask onUploadFail call back errorType = " + status, true);
                    LogUploadUtil.isUploading = false;
                    // The status is sent by name, so 4 becomes "uploadfile" and 5 becomes "other".
                    reportUploadFailure(CCGRoomSDKMgr.mContext, FileUploadTask.statusToString(status), 0);
                }
            });
        }

        private void handleUploadSuccess(String uploadFileUrl) {
            Log.info("LogFileUpload", "handleUploadLogFileSuccessCallback uploadUrl = " + uploadFileUrl, false);
            // 上传成功后删除之前压缩好的zip
            boolean hasCrash = AppConfig.hasCrashLogFlag();

            AppConfig.setCrashLogFlag(false);

            FileUtil2.deleteFile(LOG_ZIP_FILE_PATH);

            cleanOldLogs();

            //文件上传信息绑定后台 是否crash文件上传
            sendUploadSuccessInfo(uploadFileUrl, hasCrash);
        }

        private void cleanOldLogs() {
            File logDir = new File(SdkDirs.sdkLogDir);
            if (!logDir.exists()) {
                return;
            }

            File[] fileList = logDir.listFiles();
            if (fileList == null) {
                return;
            }

            // Any entry whose absolute path contains today's date in yyyyMMdd form is kept, and
            // every other entry is removed.
            final String todayDate = DateUtils.formatTimestamp("yyyyMMdd");
            for (File file : fileList) {
                if (file.getAbsolutePath().contains(todayDate)) {
                    continue;
                }

                try {
                    if (file.isFile()) {
                        file.delete();
                    } else {
                        // Directories are only emptied here, not removed.
                        FileUtil2.clearDirectory(file);
                    }

                } catch (IOException e) {
                    // A failure on one entry is printed and the loop goes on to the next.
                    e.printStackTrace();
                }
            }
        }

        private void sendUploadSuccessInfo(String uploadFileUrl, boolean hasCrash) {
            HttpClient2.sendUploadFileSuccessInfo(uploadFileUrl, hasCrash, new BaseResponseCallback() {

                @Override
                public void onError(Exception err, int code) {
                    Log.error("LogFileUpload", "sendUploadFileSuccessInfo fail ", err, true);
                    // By the time this runs the zip and the old logs are already deleted and the
                    // crash flag is cleared, so a failed binding is only reported.
                    reportUploadFailure(CCGRoomSDKMgr.mContext, "bind_file_error", 0);
                }

                @Override
                public void onResponse(JSONObject json, int code) {
                    Log.info("LogFileUpload", "sendUploadFileSuccessInfo success ", true);
                }
            });
        }
    }

}
