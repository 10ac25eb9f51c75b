/*
 * Callbacks for sending a media message: success with upload URL and state id, failure with state
 * id, and byte progress.
 */
package com.netease.ntunisdk.ingamechat.handlers;

public interface SendMultiMediaMessageHandler {
    void onSuccess(boolean toUser, String uploadUrl, int stateId, String errorDetail);
    void onFailure(int stateId, String errorDetail);

    void onProgress(long sentBytes, long totalBytes);
}
