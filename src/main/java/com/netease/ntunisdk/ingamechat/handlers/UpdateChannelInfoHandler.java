package com.netease.ntunisdk.ingamechat.handlers;

import com.netease.ntunisdk.ingamechat.models.ChannelInfo;

/**
 * Returns the channel info after the update.
 */
public interface UpdateChannelInfoHandler {
    /**
     * 修改群信息回调
     * @param channel 群信息
     * @param error 错误码
     * @param errorDetail 错误消息
     */
    void onResult(ChannelInfo channel, int error, String errorDetail);
}
