package com.netease.cc.tcpclient;

import com.netease.cc.common.log.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Request timeouts seen while the link stayed open; they are written to the log once the next
 * message shows the link still answers. Callers lock on the instance.
 */
class PendingEvents {

    boolean hasPending;

    private final List<TimeoutEvent> events = new ArrayList<>();

    void enqueue(TimeoutEvent event) {
        synchronized (this) {
            events.add(event);
            hasPending = true;
        }
    }

    void flush() {
        for (TimeoutEvent event : events) {
            Log.warn("TAG_TCP_CONNECTION", "request timed out before the link answered again: " + event, true);
        }
        events.clear();
        hasPending = false;
    }
}
