/*
 * Click event whose constructors set the log to "click_event" and keep a non-empty tracker id as
 * the "tid" param.
 */
package com.netease.cbg.tracker.action;

import android.text.TextUtils;

public class ClickEvent extends TrackEvent {
    protected String trackerId;

    protected ClickEvent() {
        super();
        this.setLog("click_event");
    }

    public ClickEvent(String log, String id, String category) {
        this(log, id, category, false);
    }

    public ClickEvent(String log, String id, String category, boolean mutable) {
        super(log, category, mutable);
        // This replaces the log handed to super, so both the log field and the "log" param end up
        // as "click_event" whatever log argument was passed.
        this.setLog("click_event");
        this.trackerId = id;
        if (!TextUtils.isEmpty(this.trackerId)) {
            // This goes straight into params and skips putParam's mutability assertion, so it
            // works even when mutable is false.
            this.params.put("tid", this.trackerId);
        }
    }
}
