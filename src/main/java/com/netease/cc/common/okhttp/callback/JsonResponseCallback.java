package com.netease.cc.common.okhttp.callback;

import okhttp3.Response;

/**
 * Hands the body over as text.
 */
public abstract class JsonResponseCallback extends ResponseCallback<String> {
    @Override
    public String parseNetworkResponse(Response response, int id) throws Exception {
        return response.body() == null ? "" : response.body().string();
    }

    @Override
    public abstract void onResponse(String response, int id);
}
