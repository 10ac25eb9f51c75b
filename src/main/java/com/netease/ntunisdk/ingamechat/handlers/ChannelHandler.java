package com.netease.ntunisdk.ingamechat.handlers;

import com.netease.ntunisdk.ingamechat.models.ChannelInfo;
import com.netease.ntunisdk.ingamechat.models.ChannelMessage;
import com.netease.ntunisdk.ingamechat.models.ChannelSummary;

import java.util.List;

/**
 * Push callbacks the SDK raises on its own, not replies to a request.
 */
public interface ChannelHandler {
    /**
     * 群有新消息，SDK主动推送
     * @param message 新的群消息
     */
    void onMessageReceived(ChannelMessage message);

    /**
     * 群属性变化，SDK主动推送
     * @param channelId 群ID
     * @param changeType 变化类型
     * @param oldSummary 老的属性
     * @param newSummary 新的属性
     */
    void onChannelChanged(String channelId, int changeType, ChannelSummary oldSummary, ChannelSummary newSummary);

    /**
     * 通用群有未读推送，SDK主动推送
     * @param unReadId 未读ID
     * @param channelList 群信息列表
     * @param isUnread 是否有未读 true:有未读；false:没有未读
     */
    void onUnReadChannel(String unReadId, List<ChannelInfo> channelList, boolean isUnread);
}
