/*
 * Gathers key-value pairs for one tracking category and label, then sends them with an action
 * through DATrackUtil.trackEvent. push hands the current map off and starts a fresh one, so each
 * batch is sent once.
 */
package com.netease.epay.sdk.datac;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DataCollect {
    private String trackCategory;
    private String trackLabel;
    private Map<String, String> maps = null;

    public DataCollect(String trackCategory, String trackLabel) {
        this.trackCategory = trackCategory;
        this.trackLabel = trackLabel;
        maps = new ConcurrentHashMap<String, String>(10);
    }

    /**
     * The map is a ConcurrentHashMap, so a null key or value throws NullPointerException. The
     * method returns this so that calls can be chained.
     */
    public DataCollect append(String key, String value) {
        maps.put(key, value);
        return this;
    }

    public void push(String action) {
        Map<String, String> tempMap = null;
        // For example, two appends followed by push send a map of two pairs, and a second push
        // then sends null, because nothing was added in between.
        if (maps.size() > 0) {
            tempMap = maps;
            maps = new ConcurrentHashMap<String, String>(10);
        }
        DATrackUtil.trackEvent(action, trackCategory, trackLabel, tempMap);
    }
}
