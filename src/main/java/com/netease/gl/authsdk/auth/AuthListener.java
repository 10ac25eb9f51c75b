package com.netease.gl.authsdk.auth;

import android.content.Intent;

import java.util.List;

/**
 * 将军令验证的监听接口
 */
public interface AuthListener {
    /**
     * 找到可用于验证的将军令app时回调，应用可从中选择一个并通过{@link LoginAuth#launchAuthIntent}启动
     *
     * @param intents 可用于将军令验证的intent列表
     */
    void onChoose(List<Intent> intents);

    /**
     * 启动的验证成功
     */
    void onSuccess();

    /**
     * 验证被取消
     */
    void onCancel();
}
