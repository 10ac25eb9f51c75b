package com.netease.epay.sdk.base.network;

import com.netease.epay.sdk.base.util.LogUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Turns the EpayNetRequest tagged on a call into its signed POST body (Base64DataConverter): the
 * request's params, or those its IParamsCallback builds now. The params are kept on the request for the answer's parser.
 */
public class UrlSuffixInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Object tag = request.tag();
        if (!(tag instanceof EpayNetRequest) || request.body() != null) {
            return chain.proceed(request);
        }
        EpayNetRequest epayRequest = (EpayNetRequest) tag;
        JSONObject params = epayRequest.reqParams;
        if (params == null && epayRequest.preParamsRequestInit != null) {
            params = epayRequest.preParamsRequestInit.getJsonObject();
            epayRequest.reqParams = params;
        }
        if (params == null) {
            params = new JSONObject();
        }
        LogUtil.d("request " + epayRequest.url + " " + params);
        RequestBody body = Base64DataConverter.convertRequest(epayRequest.url, params);
        return chain.proceed(request.newBuilder().post(body).build());
    }
}
