package com.netease.ntunisdk.ingamechat.handlers;

/**
 * Result of the received-message request.
 */
public interface ReceivedMessageHandler {
    /**
     * 接收消息回调
     * @param error 错误码
     * @param errorDetail 错误消息
     */
    void onResult(int error, String errorDetail);
}
