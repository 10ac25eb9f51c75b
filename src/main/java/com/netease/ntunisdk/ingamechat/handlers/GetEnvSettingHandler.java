package com.netease.ntunisdk.ingamechat.handlers;

/**
 * Returns the requested key with its value and an error code, with no detail text.
 */
public interface GetEnvSettingHandler {
    /**
     * 获取环境变量回调
     * @param key key
     * @param value value
     * @param error 错误码
     */
    void onResult(String key, String value, int error);
}
