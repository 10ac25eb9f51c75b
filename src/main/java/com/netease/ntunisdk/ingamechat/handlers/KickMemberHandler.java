package com.netease.ntunisdk.ingamechat.handlers;

/**
 * Result of kicking a member.
 */
public interface KickMemberHandler {
    /**
     * 踢人回调
     * @param error 错误码
     * @param errorDetail 错误消息
     */
    void onResult(int error, String errorDetail);
}
