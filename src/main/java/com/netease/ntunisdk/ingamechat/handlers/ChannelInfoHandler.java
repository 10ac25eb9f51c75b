package com.netease.ntunisdk.ingamechat.handlers;

import com.netease.ntunisdk.ingamechat.models.ChannelInfo;
import com.netease.ntunisdk.ingamechat.models.ChannelSummary;

/**
 * For a plain detail query, oldVersion and newVersion carry the same data.
 */
public interface ChannelInfoHandler {
    /**
     * 获取群详细信息回调
     * @param oldVersion 更新前的群信息
     * @param newVersion 更新后的群信息(如果通过获取群详细信息接口获取到的，old和new 一致)
     * @param oldSummary 更新前的属性
     * @param error 错误码
     * @param details 错误消息
     */
    void onResult(ChannelInfo oldVersion, ChannelInfo newVersion, ChannelSummary oldSummary, int error, String details);
}
