/*
 * Keeps one RequestTimer per outstanding rpcid. handleTimeout starts it when a request is sent,
 * and checkResponseTimeout stops and removes it when the reply arrives, reporting whether the
 * timeout already answered.
 */
package com.netease.ntunisdk.ingamechat.net;

import android.text.TextUtils;

import com.netease.ntunisdk.ingamechat.net.lobby.Response;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TimeoutManager {

    private Map<String, RequestTimer> mRequestMaps = new ConcurrentHashMap<String, RequestTimer>();

    public void handleTimeout(String rpcid, int cmd) {
        // Empty and "0" ids get no timer, so heartbeats never time out here.
        if (TextUtils.isEmpty(rpcid)) {
            return;
        }
        if ("0".equals(rpcid)) {
            return;
        }
        RequestTimer requestTimer = new RequestTimer(rpcid, cmd);
        addRequestTimer(rpcid, requestTimer);
    }

    private void addRequestTimer(String rpcid, RequestTimer requestTimer) {
        mRequestMaps.put(rpcid, requestTimer);
        requestTimer.start();
    }

    public boolean checkResponseTimeout(Response resp) {
        String rpcid = resp.header.rpcid;
        if (TextUtils.isEmpty(rpcid) || "0".equals(rpcid.trim())) {
            return false;
        }
        RequestTimer requestTimer = mRequestMaps.get(rpcid);
        // An rpcid with no timer, such as one already removed, returns false and the reply goes
        // through.
        if (requestTimer != null) {
            boolean isTimeout = requestTimer.stop();
            mRequestMaps.remove(rpcid);
            return isTimeout;
        }
        return false;
    }

}
