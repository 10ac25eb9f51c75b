package com.netease.cbg.common;

import com.netease.cbg.tracker.action.TrackEvent;

/**
 * The XYQ screens' way of sending tracking events: each event (a shared constant) is copied
 * before a label or source is added, then handed to the page tracker.
 */
public class StatTracker {
    private static final StatTracker instance = new StatTracker();

    public static StatTracker getInstance() {
        return instance;
    }

    /** The home screen came up: a new tracking session starts if the last one has timed out. */
    public void startSession() {
        PageTracker.getInstance().scheduleSessionRefresh();
    }

    public void start() {
        startSession();
    }

    public void send(TrackEvent event) {
        PageTracker.getInstance().trackEvent(event);
    }

    public void track(TrackEvent event) {
        send(event);
    }

    /** The event with a label, e.g. which entry or page it came from. */
    public void track(TrackEvent event, String label) {
        send(event.copy().withLabel(label));
    }

    /** The event with the place the user came from ("source"). */
    public void trackWithSource(TrackEvent event, String source) {
        send(event.copy().putParam("source", source));
    }

    public void trackEvent(TrackEvent event) {
        send(event);
    }

    public void trackEvent(TrackEvent event, String label) {
        track(event, label);
    }

    /** An event named by its log name only (e.g. an SDK's result), with a label. */
    public void trackEvent(String log, String label) {
        send(new TrackEvent(log, "action", true).withLabel(label));
    }

    public void trackEventLabel(TrackEvent event, String label) {
        track(event, label);
    }

    /** A banner of the product's banner config was shown (its id and title). */
    public static TrackEvent createBannerShowAction(com.netease.cbgbase.model.Banner banner) {
        TrackEvent event = new TrackEvent("banner_show", "action", true);
        event.putParam("banner_id", String.valueOf(banner.id));
        if (banner.title != null) {
            event.putParam("title", banner.title);
        }
        return event;
    }
}
