package com.netease.epay.sdk.base.speed;

import android.os.SystemClock;

import com.netease.epay.sdk.base.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Measures how long the SDK takes: from the app's call to the SDK api, each server api, and the
 * H5 pages' own performance data.
 */
public class SpeedManager {
    private static final SpeedManager INSTANCE = new SpeedManager();
    private final Map<String, Long> apiStart = new HashMap<>();
    private final JSONObject apiCost = new JSONObject();
    private final JSONObject h5Performance = new JSONObject();
    private final JSONObject pageShown = new JSONObject();
    private long sdkApiStart;
    private String packageName;

    public static SpeedManager getInstance() {
        return INSTANCE;
    }

    public synchronized void initSpeedManagerConfig(String packageName) {
        this.packageName = packageName;
    }

    public synchronized void onSdkAPIStart() {
        sdkApiStart = SystemClock.elapsedRealtime();
        apiStart.clear();
        clearJson(apiCost);
        clearJson(h5Performance);
        clearJson(pageShown);
    }

    private static void clearJson(JSONObject json) {
        JSONArray names = json.names();
        if (names == null) {
            return;
        }
        for (int i = 0; i < names.length(); i++) {
            json.remove(names.optString(i));
        }
    }

    public synchronized void onApiLoadStart(String api) {
        apiStart.put(api, SystemClock.elapsedRealtime());
    }

    public synchronized void onApiLoadEnd(String api) {
        Long start = apiStart.remove(api);
        if (start == null) {
            return;
        }
        try {
            apiCost.put(api, SystemClock.elapsedRealtime() - start);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public synchronized void onH5PerformanceLoaded(String url, JSONObject performance) {
        try {
            h5Performance.put(url == null ? "" : url, performance);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        LogUtil.v("h5 performance " + url);
    }

    /** A native page first drew: notes the time since the SDK api call. */
    public synchronized void onPageShown(String page) {
        if (sdkApiStart == 0) {
            return;
        }
        try {
            pageShown.put(page == null ? "" : page, SystemClock.elapsedRealtime() - sdkApiStart);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** {sdkStartCost, apis: {api: ms}, pages: {url: performance}}. */
    public synchronized JSONObject getH5cPerformanceInfo() {
        JSONObject json = new JSONObject();
        try {
            json.put("package", packageName);
            json.put("sdkStartCost", sdkApiStart == 0 ? 0 : SystemClock.elapsedRealtime() - sdkApiStart);
            json.put("apis", new JSONObject(apiCost.toString()));
            json.put("pages", new JSONObject(h5Performance.toString()));
            json.put("nativePages", new JSONObject(pageShown.toString()));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json;
    }
}
