package com.netease.ntunisdk.ingamechat.handlers;

import com.netease.ntunisdk.ingamechat.models.UserEntity;

/**
 * Result of looking up a single user by id.
 */
public interface GetUserHandler {
    /**
     * 根据ID查询用户回调
     * @param user 用户信息
     * @param error 错误码
     * @param errorDetail 错误消息
     */
    void onResult(UserEntity user, int error, String errorDetail);
}
