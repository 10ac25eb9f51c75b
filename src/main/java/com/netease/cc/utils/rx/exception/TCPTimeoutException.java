/*
 * Exception for a TCP request that got no reply in time; it keeps the sent parameters and names
 * the request by its unsigned sid_cid key.
 */
package com.netease.cc.utils.rx.exception;

import com.netease.cc.utils.rx.TcpRx;

import java.util.Map;

public class TCPTimeoutException extends Exception {
    public Map<Object, Object> mSendParams;

    public TCPTimeoutException(Map<Object, Object> sendParams, short sid, short cid) {
        super("TCPTimeout sid_cid:" + TcpRx.buildKey(sid, cid)+ ", params:" + sendParams);
        this.mSendParams = sendParams;
    }
}
