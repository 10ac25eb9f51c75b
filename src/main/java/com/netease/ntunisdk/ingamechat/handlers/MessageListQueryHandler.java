package com.netease.ntunisdk.ingamechat.handlers;

import com.netease.ntunisdk.ingamechat.models.ChannelMessage;

import java.util.List;

/**
 * Result of a timeline-based message query.
 */
public interface MessageListQueryHandler {
    /**
     * 根据时间轴查询消息列表回调
     * @param channelMsgList 消息列表
     * @param error 错误码
     * @param errorDetail 错误消息
     */
    void onResult(List<ChannelMessage> channelMsgList, int error, String errorDetail);
}
