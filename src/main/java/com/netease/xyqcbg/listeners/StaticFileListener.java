package com.netease.xyqcbg.listeners;

/** Told when the static files (product configs) were downloaded and applied anew. */
public interface StaticFileListener {
    void onStaticFileUpdate();
}
