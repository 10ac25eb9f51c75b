package com.netease.cc.svga.callback;

/**
 * Told when a banner animation starts showing and when it has ended.
 */
public interface SvgaPlayCallback {
    void onStart();

    void onEnd();
}
