package com.netease.cc.common.okhttp.utils;

import com.netease.ccgroomsdk.config.SDKConfig;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the host app's user agent (SDKInitData.customUserAgentCallback) to every request that has none.
 */
public class HeaderInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        com.netease.ccgroomsdk.callback.TextProvider ua = SDKConfig.getInstance().getUserAgentCallback();
        String agent = ua == null ? null : ua.getText();
        if (agent != null && !agent.isEmpty() && request.header("User-Agent") == null) {
            request = request.newBuilder().header("User-Agent", agent).build();
        }
        return chain.proceed(request);
    }
}
