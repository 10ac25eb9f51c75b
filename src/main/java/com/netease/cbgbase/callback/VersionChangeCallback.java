package com.netease.cbgbase.callback;

/**
 * Told once when the app starts with another version code than on its last start.
 */
public interface VersionChangeCallback {
    void onVersionChanged(int oldVersionCode, int newVersionCode);
}
