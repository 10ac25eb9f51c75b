package com.netease.ntunisdk.ingamechat.handlers;

/**
 * Result of renaming a channel.
 */
public interface UpdateChannelNameHandler {
    /**
     * 修改群名称回调
     * @param error 错误码
     * @param errorDetail 错误消息
     */
    void onResult(int error, String errorDetail);
}
