/*
 * Wires the logging library together. One LogFileResolver is shared by the file appender and the
 * upload helper, the file appender sits behind a console appender, and the resulting Logger is
 * installed in CLog. init can run more than once; each call replaces the installed logger and the
 * static upload helper. startUploadLog does nothing until init has run.
 */
package com.netease.cc.common.log.upload;

import com.netease.cc.common.log.CCAppender;
import com.netease.cc.common.log.CLog;
import com.netease.cc.common.log.FileAppender;
import com.netease.cc.common.log.Level;
import com.netease.cc.common.log.LogFileResolver;
import com.netease.cc.common.log.Logger;

/**
 * 日志库的集成实现
 */
public class LogDefaultConfig {

    private static final String TAG = "cc-log-LogDefaultConfig";
    private static final String THREAD_NAME = "cc-log";
    // 文件写入缓冲区大小
    private static final int BUFFER_SIZE = 1024;
    /**
     * Archive size limit of 10 MiB, or 10,485,760 bytes, applied by LogFileResolver.zipLog.
     */
    private static final int MAX_UPLOAD_FILE_SIZE = 10 * 1024 * 1024;
    private static final int MAX_UPLOAD_FILE_SIZE_DEBUG = 100 * 1024 * 1024;
    /**
     * Set by init; null until then, which startUploadLog checks.
     */
    private static LogUploadHelper LogUploadHelper;


    public static void flush() {
        CLog.flush(true);
    }

    /**
     * 初始化日志库
     * @param isDebug          是否输出到控制台
     * @param level2File       输出到文件的日志等级{@link Level}；大于等于该等级的消息会保存
     * @param dir              日志存放目录
     * @param zipFilePath      日志压缩包路径
     * @param filePrefixName   日志文件前缀名
     */
    public static void init(boolean isDebug, int level2File, String dir, String zipFilePath, String filePrefixName) {
        CLog.i(TAG, "[日志初始化]log 会多次初始化,这是正常现象");
        LogFileResolver logFileResolver = new LogFileResolver.Builder()
                .setImportantLogLevel(level2File)
                .setLogFileIdentifier(filePrefixName)
                .setLogDirPath(dir)
                .setLogZipFilePath(zipFilePath)
                .setMaxLogZipFileSize(MAX_UPLOAD_FILE_SIZE)
                .setOnZipFileSizeExceedListener(new LogFileResolver.OnZipFileSizeExceedListener() {
                    // With this listener empty, an oversized archive is handled only by the
                    // resolver deleting the largest log file and zipping again.
                    @Override
                    public void onZipFileSizeExceed(long size) {
                        // 如果日志文件太大暂不处理
                    }
                })
                .build();

        // The callbacks only log the upload outcome.
        LogUploadHelper = new LogUploadHelper(logFileResolver, new LogUploadCallback() {
            @Override
            public void onUploadSuccess(String url) {
                CLog.d(TAG, "onUploadLogSuccess=" + url);
            }

            @Override
            public void onUploadError(Exception e, int errorCode, String msg) {
                CLog.e(TAG, "errorCode=" + errorCode + ",msg=" + msg + ",e=" + e);
            }

            @Override
            public void onDeleteLogFile() {
                CLog.d(TAG, "onDeleteLogFile");
            }
        });

        // 文件
        FileAppender fileAppender = new FileAppender.Builder()
                .setBufferSize(BUFFER_SIZE)
                .setFlushInstantly(true)
                .setThreadName(THREAD_NAME)
                .setLogFileResolver(logFileResolver)
                .build();
        // 控制台
        CCAppender consoleAppender = new CCAppender.Builder()
                .setLog2Console(isDebug)
                .setLog2File(true)
                .setFormatInstantly(false)
                .setFileAppender(fileAppender)
                .build();
        Logger logger = new Logger.Builder()
                .addAppender(consoleAppender)
                .build();

        CLog.setLogger(logger);

        CLog.i(TAG, "[日志初始化完成], isLog2Console : %s , level2File %s ", isDebug, Level.getLevelName(level2File));
    }

    public static void release() {
        // Flushing first writes out lines still buffered before the logger is released.
        CLog.flush(true);
        CLog.release(false);
    }

    //开始上传日志
    public static void startUploadLog(boolean isEnv, String tokenCode) {
        if (LogUploadHelper != null) {
            LogUploadHelper.startUpload(isEnv, tokenCode);
        }
    }

}
