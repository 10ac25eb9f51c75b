package com.netease.ntunisdk.ingamechat.handlers;

/**
 * unReadId and timestamp echo the query so the caller can tell which fetch finished.
 */
public interface FetchUnReadChannelHandler {
    /**
     * 查询通用群 回调
     * @param unReadId 查询时带的unReadId（用来记录查询类别）
     * @param timestamp 查询时带的timestamp（用来记录查询位置）
     * @param error 错误码
     * @param errorDetail 错误消息
     */
    void onResult(String unReadId, long timestamp, int error, String errorDetail);
}
