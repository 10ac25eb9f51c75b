package com.netease.cc.common.tcp;

public class TCPConstants {
    /** Milliseconds a request may wait for its answer, and the delay before a reconnect. */
    public static final long TCP_TIMEOUT = 10000L;
}
