package com.netease.gl.authsdk.auth;

import android.util.Pair;

import java.util.List;

/**
 * 验证过程出现错误时的监听接口 <br><br>
 */
public interface PairListener extends AuthListener {
    /**
     * 启动验证的过程中出现错误
     *
     * @param pairs 每次失败的{错误码:错误信息}列表
     */
    void onPairs(List<Pair<Integer, String>> pairs);
}
