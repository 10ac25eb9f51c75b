package com.netease.loginapi.expose;

/**
 * Told when an API request starts (onProgress) and when it ends (onDone).
 */
public interface Progress {

    void onProgress();

    void onDone(boolean isOk);
}
