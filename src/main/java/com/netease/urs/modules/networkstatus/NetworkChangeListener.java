package com.netease.urs.modules.networkstatus;

/**
 * Told by NetworkMonitor, on its background thread, each time the device's connectivity changes
 * (a CONNECTIVITY_ACTION broadcast).
 */
interface NetworkChangeListener {
    void onNetworkChanged();
}
