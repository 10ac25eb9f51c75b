package com.netease.cc.common.log.upload;

/**
 * Result of uploading the log files: the download url, or an error code (1xx) with its cause;
 * onDeleteLogFile tells that the uploaded files were removed.
 */
public interface LogUploadCallback {
    void onUploadSuccess(String url);

    void onUploadError(Exception e, int code, String message);

    void onDeleteLogFile();
}
