package com.netease.ntunisdk.ingamechat.handlers;

import com.netease.ntunisdk.ingamechat.models.UserEntity;

/**
 * Pushed relation and online status updates for users.
 */
public interface UserHandler {
    /**
     * 被关注/被取关回调，SDK主动推送
     * @param user 用户信息
     * @param relationType 关系
     */
    void onRelationUpdate(UserEntity user, int relationType);

    /**
     * 好友在线状态改变，SDK主动推送
     * @param user 用户信息
     */
    void onOnlinestatusChanged(UserEntity user);
}
