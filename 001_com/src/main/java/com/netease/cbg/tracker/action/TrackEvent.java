package com.netease.cbg.tracker.action;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Event whose params map is what gets logged. Instances built with mutable false refuse param
 * edits through the junit.framework.a_2 check, while copy() always yields a mutable one.
 */
public class TrackEvent implements Cloneable {

    protected HashMap<String,String> params;
    public String category;
    public String text;
    public String log;
    protected boolean mutable;

    @Override
    public Object clone() throws CloneNotSupportedException {
        return copy();
    }

    protected TrackEvent() {

        this.params = new HashMap<>();
        this.mutable = true;
    }

    public TrackEvent(String log, String category, boolean mutable) {
        this.params = new HashMap<>();
        this.log = log;
        this.category = category;
        // setLog also writes the "log" param. An empty or null log leaves the param unset.
        if (!TextUtils.isEmpty(this.log)) {
            this.setLog(this.log);
        }
        this.mutable = mutable;
    }

    public String getCategory() {
        return category;
    }

    public boolean isMutable() {
        return mutable;
    }

    /**
     * Shallow clone with its own params map, so edits to the copy do not touch this event. The
     * copy is always mutable. Returns null if cloning fails.
     */
    public TrackEvent copy() {

        TrackEvent event = null;
        try {
            event = (TrackEvent) super.clone();
            event.params = (HashMap<String, String>) this.params.clone();
            event.mutable = true;
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return event;
    }

    public TrackEvent setText(String text) {
        // Guard shared by every param mutator except setLog, which stays writable even on
        // immutable events.
        junit.framework.a_2.a(this.mutable,true);
        this.text = text;
        this.params.put("text", text);
        return this;
    }

    public TrackEvent setLog(String log) {
        this.log = log;
        this.params.put("log", log);
        return this;
    }

    public TrackEvent putParam(String key, String value) {
        junit.framework.a_2.a(this.mutable,true);
        this.params.put(key, value);
        return this;
    }

    public TrackEvent removeParam(String key) {
        junit.framework.a_2.a(this.mutable,true);
        this.params.remove(key);
        return this;
    }

    public TrackEvent putAllParams(Map<String, String> params) {
        junit.framework.a_2.a(this.mutable,true);
        this.params.putAll(params);
        return this;
    }

    /**
     * Returns the live map, not a copy. Writes through it skip the mutability check.
     */
    public Map<String, String> getParams() {
        return this.params;
    }
}
