/*
 * Serializable invitation record from fromAid to toAid, with a status, relationship, timestamp and
 * read flag, plus a JSON export. getJsonObject writes six fields; read is kept only through its
 * accessors and Java serialization.
 */
package com.netease.unisdk.socialmatrix.SocialAndFriend.bean;

import com.netease.loginapi.SdkLogger;

import java.io.Serializable;

import org.json.JSONObject;

public class Invitation implements Serializable {
    /**
     * Fixed stream identifier; changing it breaks reading previously written invitations.
     */
    private static final long serialVersionUID = 6633908853084776345L;
    public String fromAid;
    public String id;
    /**
     * Not part of the JSON output.
     */
    public boolean read;
    public String relationship;
    public int status;
    public String toAid;
    public long ts;

    public String getFromAid() {
        return this.fromAid;
    }

    public String getId() {
        return this.id;
    }

    /**
     * A null id, fromAid, toAid or relationship is dropped because put removes the key for null.
     * ts and status always appear, so a fresh invitation yields {"ts":0,"status":0}. Any exception
     * is logged and an empty object is returned.
     */
    public Object getJsonObject() {
        try {
            JSONObject object = new JSONObject();
            object.put("id", this.id);
            object.put("fromAid", this.fromAid);
            object.put("toAid", this.toAid);
            object.put("ts", this.ts);
            object.put("status", this.status);
            object.put("relationship", this.relationship);
            return object;
        } catch (Exception e) {
            SdkLogger.log("msg", "[getJsonObject] :: " + e.getMessage());
            return new JSONObject();
        }
    }

    /**
     * Returns "{}" when building failed.
     */
    public String getJsonString() {
        return getJsonObject().toString();
    }

    public String getRelationship() {
        return this.relationship;
    }

    public int getStatus() {
        return this.status;
    }

    public String getToAid() {
        return this.toAid;
    }

    public long getTs() {
        return this.ts;
    }

    public boolean isRead() {
        return this.read;
    }

    public void setFromAid(String fromAid) {
        this.fromAid = fromAid;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public void setRelationship(String relationship) {
        this.relationship = relationship;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setToAid(String toAid) {
        this.toAid = toAid;
    }

    public void setTs(long ts) {
        this.ts = ts;
    }
}
