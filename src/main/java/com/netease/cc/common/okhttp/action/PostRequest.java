package com.netease.cc.common.okhttp.action;

import com.netease.cc.common.okhttp.request.RequestBuilder;
import com.netease.cc.common.okhttp.request.RequestCall;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Request;

/**
 * Builds a form POST: the params go into the body.
 */
public class PostRequest extends RequestBuilder {
    @Override
    public PostRequest params(Map<String, ?> map) {
        super.params(map);
        return this;
    }

    @Override
    public RequestCall build() {
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            body.add(entry.getKey(), entry.getValue());
        }
        return new RequestCall(new Request.Builder().url(url).headers(headers.build()).post(body.build()).build());
    }
}
