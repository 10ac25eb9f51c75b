/*
 * Holds two long bounds, greaterThan and lessThan, and exports both as JSON.
 */
package com.netease.unisdk.socialmatrix.SocialAndFriend.bean;

import com.netease.loginapi.SdkLogger;

import java.io.Serializable;

import org.json.JSONObject;

public class GradeCriteria implements Serializable {
    public long greaterThan;
    public long lessThan;

    public long getGreaterThan() {
        return this.greaterThan;
    }

    /**
     * Both bounds are always written, as 0 when unset, so 10 and 50 give
     * {"greaterThan":10,"lessThan":50}. On any exception an empty object is returned after
     * logging.
     */
    public Object getJsonObject() {
        try {
            JSONObject object = new JSONObject();
            object.put("greaterThan", this.greaterThan);
            object.put("lessThan", this.lessThan);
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

    public long getLessThan() {
        return this.lessThan;
    }

    public void setGreaterThan(long greaterThan) {
        this.greaterThan = greaterThan;
    }

    public void setLessThan(long lessThan) {
        this.lessThan = lessThan;
    }
}
