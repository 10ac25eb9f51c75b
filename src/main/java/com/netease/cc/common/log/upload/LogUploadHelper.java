/*
 * Runs one log upload at a time. startUpload stores the debug flag and token in LogFileUploadUtil,
 * then queues a request for the upload and download addresses on a single worker thread. When both
 * addresses come back, an UploadLogsTask is queued on the same worker: it zips the logs through
 * LogFileResolver and passes the addresses and zip path to LogFileUploadUtil.startUploadLogFiles.
 * On success the zip and local log files are deleted before the caller's LogUploadCallback hears
 * of it. The volatile mIsUpLoadDebugFileStart flag drops repeat startUpload calls until a success
 * or failure path clears it.
 */
package com.netease.cc.common.log.upload;

import com.netease.cc.common.log.CLog;
import com.netease.cc.common.log.CLogger;
import com.netease.cc.common.log.LogFileResolver;
import com.netease.cc.utils.NamedThreadFactory;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class LogUploadHelper {
    private static final String TAG = "cc-log-LogUploadHelper";
    protected volatile boolean mIsUpLoadDebugFileStart;
    private LogUploadCallback mUploadCallback;
    protected boolean mIsDebug;
    protected CLogger cLogger;
    protected ExecutorService singleThreadPool;
    private final LogFileResolver logFileResolver;
    /**
     * Captured once in the constructor; it stays null without a resolver, and in that case
     * onUploadPrepare returns false and the task reports code 111.
     */
    private String mLocalLogFilePath;


    class UploadLogsTask implements Runnable {
        private String[] urls;

        UploadLogsTask(String[] urls) {
            this.urls = urls;
        }

        @Override
        public void run() {
            final boolean logFileExists;
            try {
                // A false result, whether from zipLog or from a missing resolver, ends the task
                // with code 111 and clears the in-progress flag.
                logFileExists = onUploadPrepare();
                if (!logFileExists) {
                    mIsUpLoadDebugFileStart = false;
                    if (mUploadCallback != null) {
                        mUploadCallback.onUploadError(null, 111, "task has been ignored");
                    }
                    return;
                }
                cLogger.i("start upload log");
                LogFileUploadUtil.startUploadLogFiles(urls, mLocalLogFilePath, new LogFileUploadUtil.UploadFileCallback() {

                    @Override
                    public void onUploadFail(int error) {
                        mIsUpLoadDebugFileStart = false;

                        notifyUploadFail(error, LogUploadTask.getErrorNameByType(error), null);
                    }

                    @Override
                    public void onUploadSuccess(String url) {
                        // The flag is cleared only after file deletion and the success callbacks
                        // finish, so a startUpload made inside onUploadSuccess is ignored; the
                        // failure path clears it first, so a retry from onUploadError is accepted.
                        handleUploadLogFileSuccessCallback(url);
                        mIsUpLoadDebugFileStart = false;
                    }
                });
            } catch (Exception e) {
                // Any exception here, including an IOException from zipping, is reported as error
                // 6, which notifyUploadFail turns into code 106.
                mIsUpLoadDebugFileStart = false;
                notifyUploadFail(6, "ERROR_ZIP_LOG_FILE", e);
            }
        }

    }



    public LogUploadHelper(LogFileResolver logFileResolver, LogUploadCallback callback) {
        cLogger = new CLogger("日志上传");
        // One worker with an unbounded queue runs the address request and the upload strictly in
        // order; AbortPolicy only rejects tasks after the pool is shut down, since this queue
        // never fills.
        this.singleThreadPool = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<Runnable>(), new NamedThreadFactory(LogUploadHelper.class.getSimpleName()),
                new ThreadPoolExecutor.AbortPolicy());
        this.mUploadCallback = callback;
        this.logFileResolver = logFileResolver;
        if (logFileResolver != null) {
            mLocalLogFilePath = logFileResolver.getLogZipFilePath();
        }
    }

    private void handleUploadLogFileSuccessCallback(String url) {
        onUploadSuccess();
        if (mUploadCallback != null) {
            mUploadCallback.onUploadSuccess(url);
        }
    }

    /**
     * 通知 上传地址获取失败
     */
    private void notifyGetLogsUploadInfoFailed() {
        mIsUpLoadDebugFileStart = false;
        if (mUploadCallback != null) {
            mUploadCallback.onUploadError(null, 110, "getLogUploadInfoFailed");
        }
    }

    /**
     * Adds 100 to the error to form the caller's code, e.g. error 4 becomes 104 with message
     * "LogUploadFailed uploadfile"; clearing mIsUpLoadDebugFileStart is left to the callers.
     */
    private void notifyUploadFail(int error, String msgNote, Exception e) {
        if (mUploadCallback != null) {
            mUploadCallback.onUploadError(e, 100 + error, "LogUploadFailed " + msgNote);
        }
    }

    /**
     * 请求上传地址
     */
    private void requestUploadLogUrl() {
        LogFileUploadUtil.getLogsUploadInfo(mIsDebug, new LogJsonCallBack() {
            @Override
            public void onError(Exception errorResponse, int errorCode) {
                notifyGetLogsUploadInfoFailed();
            }

            @Override
            public void onResponse(JSONObject response, int statusCode) {
                // Success needs code "ok" in any letter case, a data object, and non-empty
                // upload_url and download_url; any other reply ends with code 110.
                String code = response.optString("code");
                CLog.d(TAG, "getLogsUploadInfo=" + response);
                if ("ok".equalsIgnoreCase(code)) {
                    JSONObject data = response.optJSONObject("data");
                    if (data == null) {
                        notifyGetLogsUploadInfoFailed();
                    } else {
                        // Index 0 holds the upload address and index 1 the download address.
                        final String[] logsUploadUrl = new String[2];
                        logsUploadUrl[0] = data.optString("upload_url");
                        logsUploadUrl[1] = data.optString("download_url");
                        if (!LogFileUploadUtil.isNotNullOrEmpty(logsUploadUrl[0]) || !LogFileUploadUtil.isNotNullOrEmpty(logsUploadUrl[1])) {
                            notifyGetLogsUploadInfoFailed();
                        } else {
                            // Queued behind the current task on the single worker, whichever
                            // thread delivers this response.
                            singleThreadPool.execute(new UploadLogsTask(logsUploadUrl));
                        }
                    }
                } else {
                    notifyGetLogsUploadInfoFailed();
                }
            }
        });
    }

    protected boolean onUploadPrepare() throws IOException {
        // 通知压缩文件
        if (logFileResolver != null) {
            return logFileResolver.zipLog();
        }
        return false;
    }

    protected void onUploadSuccess() {
        // 通知删除zip文件，删除文件夹
        if (logFileResolver != null) {
            try {
                // The zip is deleted before the local log files; an exception in either step is
                // logged as a warning and skips onDeleteLogFile, but the upload still counts as
                // successful.
                logFileResolver.deleteLogZipFile();
                logFileResolver.deleteLocalLogFiles();
                if (mUploadCallback != null) {
                    mUploadCallback.onDeleteLogFile();
                }
            } catch (Exception e) {
                cLogger.w(e.getMessage());
            }
        }
    }

    public void startUpload(boolean isDebug, String ccToken) {
        mIsDebug = isDebug;
        CLog.d(TAG, "mIsDebug=" + mIsDebug);
        // These static fields are written before the in-progress check, so they change even when
        // this call is then ignored.
        LogFileUploadUtil.sIsDebug = isDebug;
        LogFileUploadUtil.ccToken = ccToken;
        if (mIsUpLoadDebugFileStart) {
            return;
        }
        mIsUpLoadDebugFileStart = true;
        singleThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                requestUploadLogUrl();
            }
        });
    }

}
