/*
 * Bus event naming the sid and cid of a timed-out request with its payload; toString prints the
 * inner JSON or null.
 */
package com.netease.cc.tcpclient;

import com.netease.cc.common.tcp.JsonData;

public class TimeoutEvent {

    public int cid;
    public int sid;
    public JsonData jsonData;

    @Override
    public String toString() {
        return "TCPTimeoutEvent{" +
                "cid=" + cid +
                ", sid=" + sid +
                ", jsonData=" + (jsonData == null ? "null" : jsonData.mJsonData) +
                '}';
    }
}
