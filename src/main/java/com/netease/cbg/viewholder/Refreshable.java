package com.netease.cbg.viewholder;

/**
 * A holder whose content can be built again from the current config (the home feed calls refresh
 * on its topic holders when it reloads).
 */
public interface Refreshable {
    void refresh();
}
