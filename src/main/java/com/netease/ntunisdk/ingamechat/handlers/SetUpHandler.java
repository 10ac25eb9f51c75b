package com.netease.ntunisdk.ingamechat.handlers;

/**
 * serverCode is the setup result code.
 */
public interface SetUpHandler {
    /**
     * Sdk初始化完成回调
     * @param serverCode 错误码
     */
    void onResult(int serverCode);
}
