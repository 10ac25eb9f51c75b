package com.netease.ntunisdk.ingamechat.handlers;

/**
 * Result of the read-message request.
 */
public interface ReadMessageHandler {
    /**
     * 查询群的消息未读推送
     * @param error 错误码
     * @param errorDetail 错误消息
     */
    void onResult(int error, String errorDetail);
}
