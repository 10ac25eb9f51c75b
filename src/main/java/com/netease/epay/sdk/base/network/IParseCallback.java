package com.netease.epay.sdk.base.network;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import okhttp3.Request;

import org.json.JSONObject;

public interface IParseCallback {
    /**
     * 请求返回失败，一般指未联网、超时、Http状态码非200等
     *
     * @param baseResponse 里面包含了错误码和错误信息等
     * @param reqParams    请求时的参数
     * @param callback     请求时的回调
     * @param e            exception
     */
    void parseFailure(FragmentActivity activity, NewBaseResponse baseResponse, Request request, @NonNull JSONObject reqParams, @NonNull INetCallback callback, Exception e);

    /**
     * 请求返回成功，即Http请求成功且数据解析无误
     *
     * @param baseResponse 里面包含了返回码、返回信息和解析后的T
     * @param reqParams    请求时的参数
     * @param callback     请求时的回调
     */
    <T> void parse(FragmentActivity activity, NewBaseResponse<T> baseResponse, Request request, @NonNull JSONObject reqParams, @NonNull INetCallback<T> callback);
}
