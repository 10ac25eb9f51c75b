/*
 * Describes one speaker; parseFromJson fills it from a JSON object, and equals compares it field
 * by field. The flags hasCared and isSpeaking take no part in equality, so changing them does not
 * make two otherwise equal models differ. toString builds a short text for logs.
 */
package com.netease.ccgroomsdk.activity.mic.model;

import java.io.Serializable;

import org.json.JSONObject;

public class SpeakerModel implements Serializable {
    public String ccId;
    public String uid;
    public String nick;
    public int interval;
    public String sign;
    public String evtid;
    public String eid;
    public int pType;
    public String pUrl;
    /**
     * role, p_lv and v_lv_new start at -1, which is also the default parseFromJson passes for them
     * when their keys are absent.
     */
    public int role = -1;
    public boolean isLink;
    public int p_lv = -1;
    public int v_lv_new = -1;

    // 是否已经关注此主播
    public boolean hasCared = false;
    public boolean isSpeaking = false;

    public void parseFromJson(JSONObject json) {
        // A null object leaves every field unchanged. A missing string key yields the empty string
        // from optString, and a missing interval yields 0.
        if (null == json) return;
        ccId = json.optString("ccid");
        uid = json.optString("uid");
        nick = json.optString("nick");
        interval = json.optInt("interval");

        sign = json.optString("sign");

        evtid = json.optString("evtid");
        eid = json.optString("");

        pType = json.optInt("ptype", -1);

        role = json.optInt("role", -1);

        p_lv = json.optInt("", -1);
        v_lv_new = json.optInt("", -1);

        pUrl = json.optString("purl");
    }



    /**
     * Null-safe string comparison: two nulls are equal, while a null and a non-null are not.
     */
    private boolean isPropertyEquals(String property1, String property2) {
        if (property1 == null) {
            return property2 == null;
        }

        return property1.equals(property2);
    }

    @Override
    public boolean equals(Object obj) {
        if (null == obj || !(obj instanceof SpeakerModel)) {
            return false;
        }

        SpeakerModel model = (SpeakerModel)obj;
        return this.isPropertyEquals(this.ccId, model.ccId) &&
                this.isPropertyEquals(this.uid, model.uid) &&
                this.isPropertyEquals(this.nick, model.nick) &&
                this.interval == model.interval &&
                this.isPropertyEquals(this.sign, model.sign) &&
                this.isPropertyEquals(this.evtid, model.evtid) &&
                this.isPropertyEquals(this.eid, model.eid) &&
                this.pType == model.pType &&
                this.isPropertyEquals(this.pUrl, model.pUrl) &&
                this.role == model.role &&
                this.p_lv == model.p_lv &&
                this.v_lv_new == model.v_lv_new;
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("SpeakerMode")
                .append(" uid:").append(uid)
                .append(", ccid:").append(ccId).append(eid)
                .append(", evtid:").append(evtid)
                .append(", interval:").append(interval)
                .append(", isSpeaking:").append(isSpeaking)
                .append(", hasCared:").append(hasCared);
        return stringBuilder.toString();
    }
}
