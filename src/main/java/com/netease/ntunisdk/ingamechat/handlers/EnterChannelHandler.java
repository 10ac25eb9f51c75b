package com.netease.ntunisdk.ingamechat.handlers;

import com.netease.ntunisdk.ingamechat.models.ChannelInfo;

/**
 * Result of entering a channel, with the same shape as ChannelCreateHandler.
 */
public interface EnterChannelHandler {
    /**
     * 进入群回调
     * @param channel 群信息
     * @param error 错误码
     * @param errorDetail 错误消息
     * @param isExist 是否已存在
     */
    void onResult(ChannelInfo channel, int error, String errorDetail, boolean isExist);
}
