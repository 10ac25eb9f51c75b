package com.netease.androidcrashhandler.net;

/**
 * Called by NetCenter once the connection is open, so the request can write its body (the
 * object is the connection's output stream).
 */
public interface NetInterrupterImpl {
    void onInterruptHandle(String tag, Object object);
}
