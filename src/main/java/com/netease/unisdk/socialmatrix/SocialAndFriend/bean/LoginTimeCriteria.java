/*
 * Holds two long bounds, after and before, and exports both as JSON.
 */
package com.netease.unisdk.socialmatrix.SocialAndFriend.bean;

import com.netease.loginapi.SdkLogger;

import java.io.Serializable;

import org.json.JSONObject;

public class LoginTimeCriteria implements Serializable {
    /**
     * Fixed stream identifier for Java serialization of this criteria.
     */
    private static final long serialVersionUID = 8712597768664984162L;
    public long after;
    public long before;

    public long getAfter() {
        return this.after;
    }

    public long getBefore() {
        return this.before;
    }

    /**
     * Both values are always written, as 0 when unset, so after 100 and before 200 give
     * {"after":100,"before":200}. Any exception yields a logged empty object.
     */
    public Object getJsonObject() {
        try {
            JSONObject object = new JSONObject();
            object.put("after", this.after);
            object.put("before", this.before);
            return object;
        } catch (Exception e) {
            SdkLogger.log("msg", "[getJsonObject] :: " + e.getMessage());
            return new JSONObject();
        }
    }

    public String getJsonString() {
        return getJsonObject().toString();
    }

    public void setAfter(long after) {
        this.after = after;
    }

    public void setBefore(long before) {
        this.before = before;
    }
}
