package com.netease.gl.authsdk.auth;

/**
 * Receives the last error once every app has failed.
 */
public interface ErrorCallback2 extends AuthCallback {

    void onError(int code, String info);
}
