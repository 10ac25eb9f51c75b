/*
 * Message carrying a module, code, result and optional JSON payload, plus a map of extras, posted
 * on the default EventBus. BindPhoneActivity acts only on events whose code, result and payload
 * match the bind-info reply.
 */
package com.netease.ccgroomsdk.activity.bindphone.event;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class BindPhoneEvent {
    public short module;
    public short code;
    /**
     * Starts at -1, and createLocal keeps -1 with null data, so a local event never passes
     * hasData.
     */
    public int result = -1;
    public boolean local;
    public JSONObject data;
    private Map<String, Object> extras = new HashMap<>();

    private BindPhoneEvent(boolean isLocalEvent, short module, short code, int result, JSONObject data) {
        this.local = isLocalEvent;
        this.module = module;
        this.code = code;
        this.result = result;
        this.data = data;
    }

    public static BindPhoneEvent create(short module, short code, int result, JSONObject data) {
        return new BindPhoneEvent(false, module, code, result, data);
    }

    public static BindPhoneEvent createLocal(short module, short code) {
        return new BindPhoneEvent(true, module, code, -1, null);
    }

    /**
     * Returns this for chaining, e.g. create(m, c, 0, json).putExtra("mobile", phone).post().
     */
    public BindPhoneEvent putExtra(String key, Object value) {
        extras.put(key, value);
        return this;
    }

    public Object getExtra(String key) {
        // Returns null for a key that was never put.
        return extras.get(key);
    }

    public boolean hasData() {
        return this.data != null;
    }

    public void post() {
        EventBus.getDefault().post(this);
    }
}
