package com.netease.ntunisdk.ingamechat.handlers;

import com.netease.ntunisdk.ingamechat.models.UserEntity;

import java.util.List;

/**
 * Result of a batch user lookup.
 */
public interface GetUserListHandler {
    /**
     * 批量查询用户回调
     * @param users 用户信息列表
     * @param error 错误码
     * @param errorDetail 错误消息
     */
    void onResult(List<UserEntity> users, int error, String errorDetail);
}
