package com.netease.ntunisdk.ingamechat.handlers;

/**
 * key echoes the EnvSettingKey given to GetFPToken.
 */
public interface GetFPTokenHandler {
    /**
     * 获取FPToken 接口异步回调
     * @param key 调用GetFPToken时EnvSettingKey
     * @param fpToken 设备的FPToken
     * @param error 错误码
     * @param errorDetail 错误消息
     */
    void onResult(String key, String fpToken, int error, String errorDetail);
}
