package com.netease.androidcrashhandler.net;

/**
 * Gets the server's answer to a request; the response is null when the request failed.
 */
public interface NetResponseImpl {
    void onResponseHandle(NetResponse response);
}
