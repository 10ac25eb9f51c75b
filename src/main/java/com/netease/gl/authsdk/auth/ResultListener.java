package com.netease.gl.authsdk.auth;

import java.util.List;

/**
 * 验证过程出现错误时的监听接口 <br>
 */
public interface ResultListener extends AuthListener {
    /**
     * 启动验证的过程中出现错误
     *
     * @param results 每次失败的验证结果列表
     */
    public void onResults(List<AuthResult> results);
}
