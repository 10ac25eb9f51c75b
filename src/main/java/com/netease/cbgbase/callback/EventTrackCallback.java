package com.netease.cbgbase.callback;

import java.util.Map;

/**
 * Lets the app send the base library's events to its own tracker.
 */
public interface EventTrackCallback {
    void onEvent(String eventName, Map<String, String> params);
}
