/*
 * Request ids: the no-argument constructor takes the next value of a counter shared by all
 * instances, starting at 1, and RpcId(int) wraps a fixed id such as the heartbeat's 0.
 */
package com.netease.ntunisdk.ingamechat.net;

import java.util.concurrent.atomic.AtomicInteger;

public class RpcId {

    private static AtomicInteger rpcidCounter = new AtomicInteger(0);
    private int rpcId = 0;

    public RpcId() {
        rpcId = rpcidCounter.incrementAndGet();
    }

    public RpcId(int rpcId) {
        this.rpcId = rpcId;
    }

    public int getRpcId() {
        return this.rpcId;
    }
}
