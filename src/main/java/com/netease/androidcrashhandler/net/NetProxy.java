package com.netease.androidcrashhandler.net;

import com.netease.androidcrashhandler.util.LogUtils;

/**
 * Sends a request on the calling thread (requests run as Callables on the caller's executor) and
 * hands NetCenter's answer, or null, to the request.
 */
public class NetProxy {
    private static final NetProxy sInstance = new NetProxy();

    public static NetProxy getInstance() {
        return sInstance;
    }

    public void sendRequest(NetRequest request) {
        LogUtils.i("trace", "NetProxy [sendRequest] " + request);
        NetResponse response = NetCenter.excute(request);
        request.onResponseHandle(response);
    }
}
