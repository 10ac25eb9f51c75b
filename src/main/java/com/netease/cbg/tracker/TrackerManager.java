package com.netease.cbg.tracker;

import android.view.View;

import com.netease.cbg.common.PageTracker;
import com.netease.cbg.tracker.action.TrackEvent;
import com.netease.cbg.util.ExposureUtil;
import com.netease.cbgbase.advertise.Advertise;

/**
 * The screens' entry to event tracking: each call hands its event to the page tracker, which adds
 * the page, session and device fields and stores / uploads it. A view, when given, is the clicked
 * or shown view the event is tied to; a text is its label.
 */
public final class TrackerManager {
    private static final TrackerManager INSTANCE = new TrackerManager();

    private TrackerManager() {
    }

    public static TrackerManager getInstance() {
        return INSTANCE;
    }

    public static TrackerManager get() {
        return INSTANCE;
    }

    public static TrackerManager instance() {
        return INSTANCE;
    }

    /** The exposure event of an ad shown on screen (the same event the exposure tracking sends). */
    public static TrackEvent createAdvertiseEvent(Advertise advertise) {
        return ExposureUtil.INSTANCE.createAdExposureAction(advertise);
    }

    private static PageTracker tracker() {
        return PageTracker.getInstance();
    }

    public void track(TrackEvent event) {
        tracker().trackEvent(event);
    }

    public void trackEvent(TrackEvent event) {
        tracker().trackEvent(event);
    }

    public void trace(TrackEvent event) {
        tracker().trackEvent(event);
    }

    public void traceEvent(TrackEvent event) {
        tracker().trackEvent(event);
    }

    public void trackAction(TrackEvent event) {
        tracker().trackEvent(event);
    }

    public void trackClick(TrackEvent event) {
        tracker().trackEvent(event);
    }

    public void logClick(TrackEvent event) {
        tracker().trackEvent(event);
    }

    public void logEvent(TrackEvent event) {
        tracker().trackEvent(event);
    }

    public void trace(TrackEvent event, String text) {
        tracker().trackEventWithParam(event, text);
    }

    public void trackClick(TrackEvent event, String text) {
        tracker().trackEventWithParam(event, text);
    }

    public void trackEvent(TrackEvent event, String text) {
        tracker().trackEventWithParam(event, text);
    }

    public void trackEventWithParam(TrackEvent event, String text) {
        tracker().trackEventWithParam(event, text);
    }

    public void trackEventWithArg(TrackEvent event, String arg) {
        tracker().trackEventWithParam(event, arg);
    }

    public void trace(View view, TrackEvent event) {
        tracker().trackViewEvent(view, event);
    }

    public void traceClick(View view, TrackEvent event) {
        tracker().trackViewEvent(view, event);
    }

    public void trackClick(View view, TrackEvent event) {
        tracker().trackViewEvent(view, event);
    }

    public void trackAction(View view, TrackEvent event) {
        tracker().trackViewEvent(view, event);
    }

    public void trackViewClick(View view, TrackEvent event) {
        tracker().trackViewEvent(view, event);
    }

    public void traceViewClick(View view, TrackEvent event) {
        tracker().trackViewEvent(view, event);
    }

    public void traceClick(View view, TrackEvent event, String text) {
        tracker().trackViewEventWithParam(view, event, text);
    }

    public void traceViewClick(View view, TrackEvent event, String text) {
        tracker().trackViewEventWithParam(view, event, text);
    }

    public void trackClick(View view, TrackEvent event, String text) {
        tracker().trackViewEventWithParam(view, event, text);
    }

    /**
     * A plain log line (type and message), e.g. an error the user met.
     */
    public void logEvent(String type, String msg) {
        tracker().logEvent(type, msg);
    }

    public void track(String type, String msg) {
        tracker().logEvent(type, msg);
    }

    /** The page-visit event of the screen (its page id ...), as the page tracker keeps it on the screen. */
    public TrackEvent getPageVisitAction(android.app.Activity activity) {
        return tracker().getPageInfo(activity);
    }

    /** Ties the event to the view: the click tree logs it when the view is clicked. */
    public void bindView(View view, TrackEvent event) {
        view.setTag(com.netease.cbg.R.id.tree_click_event_log_action, event);
    }

    /** A click on a view whose content (e.g. the coupon's title) is the event's text. */
    public void traceClickContent(View view, TrackEvent event, String content) {
        traceClick(view, event, content);
    }

    /** The view was shown to the user. */
    public void trackExposure(View view, TrackEvent event) {
        tracker().trackViewEvent(view, event);
    }

    /** A popup was closed (close_type: 1 by the user, 0 by itself; popup_id ...). */
    public void traceClose(View view, java.util.Map<String, String> params) {
        tracker().trackViewEvent(view, TrackEvent.POPUP_CLOSE.clone().addAllParams(params));
    }

    /** A popup came on screen (its params: business_id, popup_id, title ...). */
    public void traceShow(View view, java.util.Map<String, String> params) {
        tracker().trackViewEvent(view, TrackEvent.POPUP_SHOW.clone().addAllParams(params));
    }

    /** A tip was shown (an ExposureTipsHelper event). */
    public void traceTipsExposure(TrackEvent event) {
        tracker().trackEvent(event);
    }

    /** The popups on screen, each with its tracking params (registerPopup / unregisterPopup). */
    private final java.util.WeakHashMap<View, java.util.Map<String, String>> popups = new java.util.WeakHashMap<>();

    /** A popup (dialog) came on screen: its show event is sent with the popup's params. */
    public void registerPopup(View view, android.app.Dialog dialog, java.util.Map<String, String> params) {
        popups.put(view, params);
        track(TrackEvent.POPUP_SHOW.clone().addAllParams(params));
    }

    /** The popup left the screen: its close event is sent with the params it was shown with. */
    public void unregisterPopup(View view) {
        java.util.Map<String, String> params = popups.remove(view);
        if (params != null) {
            track(TrackEvent.POPUP_CLOSE.clone().addAllParams(params));
        }
    }

    /** A dialog came on screen: the popup show event with the dialog's params. */
    public void trackDialogShow(android.app.Dialog dialog, java.util.Map<String, String> params) {
        track(TrackEvent.POPUP_SHOW.clone().addAllParams(params));
    }

    /** A log line of the given type and message with its params (e.g. "login", "sid_change"). */
    public void trackEvent(String type, String msg, java.util.Map<String, String> params) {
        tracker().logEventWithParams(type, msg, params);
    }

    /** A screen's frame statistics (good / normal / jank / bad frame rates); an empty map sends nothing. */
    public void reportFrameStats(java.util.Map<String, String> stats) {
        if (stats == null || stats.isEmpty()) {
            return;
        }
        tracker().logEventWithParams("page_jank", "frame_stats", stats);
    }

    /** An error met at the given place, with its message (a stack trace ...). */
    public void logError(String tag, String msg) {
        tracker().logEvent("error", tag + ": " + msg);
    }

    /** An error the user met, as a plain message. */
    public void reportError(String msg) {
        tracker().logEvent("error", msg);
    }
}
