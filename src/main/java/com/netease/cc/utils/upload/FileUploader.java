package com.netease.cc.utils.upload;

/**
 * Entry point for a single-file upload. Every outcome is delivered through the callback.
 */
public class FileUploader {

    /**
     * UploadFile
     *
     * @param filePath file path
     * @param callback callback
     */
    public static FileUploadTask upload(String[] urls, String filePath, UploadCallback callback) {
        // Checked up front because start() calls the callback synchronously when the file is
        // missing.
        if (callback == null) {
            throw new IllegalArgumentException("callback cannot be null");
        }

        FileUploadTask task = new FileUploadTask();

        task.start(filePath, urls, callback);

        return task;
    }

    public interface UploadCallback {
        /**
         * on success
         *
         * @param url url
         */
        void onSuccess(String url);

        /**
         * on fail
         */
        void onFailure(int status);
    }
}
