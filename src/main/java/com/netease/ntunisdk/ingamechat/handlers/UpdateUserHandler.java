package com.netease.ntunisdk.ingamechat.handlers;

import com.netease.ntunisdk.ingamechat.models.UserEntity;

/**
 * Returns the user after the attribute update.
 */
public interface UpdateUserHandler {
    /**
     * 修改用户属性回调
     * @param user 用户信息
     * @param error 错误码
     * @param errorDetail 错误消息
     */
    void onResult(UserEntity user, int error, String errorDetail);
}
