package com.netease.cc.common.okhttp.request;

import com.netease.cc.common.okhttp.HttpManager;

import java.util.concurrent.TimeUnit;

import okhttp3.Request;

/**
 * A built request whose timeouts can be set before it is sent.
 */
public class RequestCall extends HttpRequest {
    public RequestCall(Request request) {
        super(request);
    }

    public RequestCall connectTimeout(long millis) {
        client = base().newBuilder().connectTimeout(millis, TimeUnit.MILLISECONDS).build();
        return this;
    }

    public RequestCall readTimeout(long millis) {
        client = base().newBuilder().readTimeout(millis, TimeUnit.MILLISECONDS).build();
        return this;
    }

    public RequestCall writeTimeout(long millis) {
        client = base().newBuilder().writeTimeout(millis, TimeUnit.MILLISECONDS).build();
        return this;
    }

    private okhttp3.OkHttpClient base() {
        return client != null ? client : HttpManager.getInstance().getClient();
    }
}
