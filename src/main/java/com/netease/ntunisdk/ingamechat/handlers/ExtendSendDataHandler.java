package com.netease.ntunisdk.ingamechat.handlers;

/**
 * Reports errors for an ExtendSendData request, matched by the reqId and seqId returned at send
 * time.
 */
public interface ExtendSendDataHandler {
    /**
     * 时间内出现错误的回调
     * @param reqId 请求ExtendSendData时返回的reqID
     * @param seqId 请求ExtendSendData时返回的seqID
     * @param error 错误码
     * @param errorDetail 错误消息
     */
    void onResult(int reqId, String seqId, int error, String errorDetail);
}
