package com.netease.ntunisdk.ingamechat.handlers;

import com.netease.ntunisdk.ingamechat.models.UserEntity;

/**
 * Login result carrying the logged-in user.
 */
public interface LoginHandler {
    /**
     * 登录回调
     * @param user 登录用户信息
     * @param error 错误码
     * @param errorDetail 错误消息
     */
    void onLogin(UserEntity user, int error, String errorDetail);
}
