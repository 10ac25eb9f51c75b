package com.netease.xyqcbg.callback;

/** Told when the logout of the current (channel) account has finished. */
public interface ChannelLoginCallback {
    void onLogout();
}
