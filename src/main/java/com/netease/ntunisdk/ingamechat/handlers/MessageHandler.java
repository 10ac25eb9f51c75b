package com.netease.ntunisdk.ingamechat.handlers;

/**
 * toUser tells whether the message went to a user rather than a channel.
 */
public interface MessageHandler {
    /**
     * 发送消息回调
     * @param toUser 是否发给用户
     * @param msgId 消息Id
     * @param error 错误码
     * @param errorDetail 错误消息
     */
    void onResult(boolean toUser, String msgId, int error, String errorDetail);
}
