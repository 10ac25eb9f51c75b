package com.netease.cc.common.tcp.helper;

import com.netease.cc.common.tcp.JsonData;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One TCP packet as seen by web pages: TcpHelper posts it on the EventBus for every packet it
 * receives, and a page that registered the sid (and cid, 0 for all) gets toString() as its data.
 */
public class ActEvent {
    public final short sid;
    public final short cid;
    public final JsonData data;

    public ActEvent(short sid, short cid, JsonData data) {
        this.sid = sid;
        this.cid = cid;
        this.data = data;
    }

    /** {"sid":..,"cid":..,"data":{..}} with sid and cid unsigned. */
    @Override
    public String toString() {
        JSONObject json = new JSONObject();
        try {
            json.put("sid", sid & 0xFFFF);
            json.put("cid", cid & 0xFFFF);
            json.put("data", data != null && data.mJsonData != null ? data.mJsonData : new JSONObject());
        } catch (JSONException e) {
            return "{}";
        }
        return json.toString();
    }
}
