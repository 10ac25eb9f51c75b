package com.netease.epay.sdk.base.datacoll;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/** A tracked event in the v1 format: category, event, page position and attributes. */
public class DataPointV1 extends DataPoint {
    public String category;
    public String eventId;
    public String module;
    public String page;
    public String postion;
    public HashMap<String, String> attributes = new HashMap<>();
    public Map<String, String> constants;
    public transient Map<String, Object> eventTrackingMap;

    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("category", category);
            json.put("eventId", eventId);
            json.put("module", module);
            json.put("page", page);
            json.put("postion", postion);
            json.put("attributes", new JSONObject(attributes));
            if (constants != null) {
                for (Map.Entry<String, String> e : constants.entrySet()) {
                    json.put(e.getKey(), e.getValue());
                }
            }
            if (eventTrackingMap != null && !eventTrackingMap.isEmpty()) {
                json.put("eventTrackingMap", new JSONObject(eventTrackingMap));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json;
    }
}
