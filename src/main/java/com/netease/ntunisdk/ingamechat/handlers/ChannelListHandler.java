package com.netease.ntunisdk.ingamechat.handlers;

import com.netease.ntunisdk.ingamechat.models.ChannelInfo;

import java.util.List;

/**
 * nextToken is the paging cursor to pass back for the following page; queryType echoes the query
 * condition.
 */
public interface ChannelListHandler {
    /**
     * 获取群列表回调
     * @param queryType 查询条件
     * @param nextToken 判断哪一页的游标，分页查询需要使用
     * @param channelList 群信息列表
     * @param error 错误码
     * @param errorDetail 错误消息
     */
    void onResult(int queryType, int nextToken, List<ChannelInfo> channelList, int error, String errorDetail);
}
