package com.netease.cbg.tracker.filter;

import com.netease.cbg.tracker.action.TrackEvent;

/** Decides, per event, whether the tracker drops it, sends it at once, or queues it as usual. */
public interface ActionFilter {

    enum Type {
        NONE,
        ABANDON,
        SEND_IMMEDIATELY
    }

    Type filter(TrackEvent event);
}
