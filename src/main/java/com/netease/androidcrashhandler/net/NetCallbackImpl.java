package com.netease.androidcrashhandler.net;

/**
 * The caller's callback for one upload: a code (1 means done) and a short text.
 */
public interface NetCallbackImpl {
    void onNetCallback(int code, String info);
}
