package com.netease.ntunisdk.ingamechat.handlers;

import com.netease.ntunisdk.ingamechat.models.ChannelInfo;

/**
 * Result of creating a channel; isExist tells whether the channel already existed.
 */
public interface ChannelCreateHandler {
    /**
     * 创建群回调
     * @param channel 群信息
     * @param error 错误码
     * @param errorDetail 错误消息
     * @param isExist 是否已存在
     */
    void onResult(ChannelInfo channel, int error, String errorDetail, boolean isExist);
}
