package com.netease.cc.common.tcp.helper;

import com.netease.cc.common.tcp.JsonData;

/**
 * Receives the answer (or a broadcast) for a TCP service/command pair; onTimeout runs when a
 * request got no answer in time.
 */
public abstract class TcpResponseHandler {
    public abstract void onResponse(String tag, short sid, short cid, JsonData jsonData);

    public void onTimeout(String tag, short sid, short cid) {
    }
}
