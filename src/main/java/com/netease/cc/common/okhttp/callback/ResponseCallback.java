package com.netease.cc.common.okhttp.callback;

import okhttp3.Response;

/**
 * Callback of one HTTP request: parseResponse runs on the network thread, onResponse/onError on
 * the main thread; id is the http status (or -1 when no answer came).
 */
public abstract class ResponseCallback<T> {
    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onResponse(T response, int id);

    public abstract void onError(Exception e, int id);
}
