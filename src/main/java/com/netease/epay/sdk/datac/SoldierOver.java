package com.netease.epay.sdk.datac;

import com.netease.epay.sdk.datac.soldier.PayloadBuilder;
import com.netease.epay.sdk.datac.soldier.SoldierUploader;
import com.netease.epay.sdk.datac.soldier.Watch;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/** Uploads one monitoring record right away (without the batching of PacMan). */
public class SoldierOver {
    private final JSONObject json;
    private final Map<String, String> extraInfo = new HashMap<>();
    private final Watch watch;

    public SoldierOver() {
        this.watch = null;
        this.json = new JSONObject();
    }

    public SoldierOver(Watch watch) {
        this.watch = watch;
        this.json = watch == null ? new JSONObject() : watch.toJson();
    }

    private SoldierOver put(String key, String value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return this;
    }

    public SoldierOver sdkChannel(String v) { return put("sdkChannel", v); }

    public SoldierOver hostAppVer(String v) { return put("hostAppVer", v); }

    public SoldierOver sdkVersion(String v) { return put("sdkVer", v); }

    public SoldierOver appId(String v) { return put("hostAppId", v); }

    public SoldierOver platformId(String v) { return put("orderPID", v); }

    public SoldierOver sessionId(String v) { return put("sessionId", v); }

    public SoldierOver timeStamp(String v) { return put("timeStamp", v); }

    public SoldierOver orderId(String v) { return put("orderId", v); }

    /** The record's action, the api it concerns and its error. */
    public SoldierOver baseParams(String action, String api, String errorCode, String errorDes) {
        put("action", action);
        put("api", api);
        put("errorCode", errorCode);
        return put("errorDes", errorDes);
    }

    public SoldierOver addExtraInfo(String key, String value) {
        if (key != null && value != null) {
            extraInfo.put(key, value);
        }
        return this;
    }

    private String payload() {
        if (!extraInfo.isEmpty()) {
            try {
                JSONObject merged = json.optJSONObject("extraInfo");
                if (merged == null) {
                    merged = new JSONObject();
                }
                for (Map.Entry<String, String> entry : extraInfo.entrySet()) {
                    merged.put(entry.getKey(), entry.getValue());
                }
                json.put("extraInfo", merged);
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        return PayloadBuilder.buildSingle(json);
    }

    public void upload() {
        if (watch != null && watch.intercepted()) {
            return;
        }
        SoldierUploader.upload(payload(), false);
    }

    public void syncUpload() {
        if (watch != null && watch.intercepted()) {
            return;
        }
        SoldierUploader.upload(payload(), true);
    }
}
