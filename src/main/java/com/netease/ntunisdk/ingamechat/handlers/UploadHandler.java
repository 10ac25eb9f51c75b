/*
 * Upload callbacks: success with the resulting URL, failure code with message, float progress.
 */
package com.netease.ntunisdk.ingamechat.handlers;

public interface UploadHandler {
    void onSuccess(String url);
    void onFailure(int code, String errorMsg);

    void onProgress(float progress);
}
