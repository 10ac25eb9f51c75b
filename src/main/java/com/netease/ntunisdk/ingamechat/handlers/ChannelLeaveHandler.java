package com.netease.ntunisdk.ingamechat.handlers;

/**
 * Result of leaving a channel, carrying only the error code and detail.
 */
public interface ChannelLeaveHandler {
    /**
     * 退群回调
     * @param error 错误码
     * @param errorDetail 错误消息
     */
    void onResult(int error, String errorDetail);
}
