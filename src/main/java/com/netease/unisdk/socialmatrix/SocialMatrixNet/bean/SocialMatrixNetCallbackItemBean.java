/*
 * Carries a callback result made of an error code, a message and an optional payload map. It can
 * go through Java serialization and can be turned into JSON. getJsonObject and getJsonString build
 * the JSON afresh on each call from the current public fields, so setters or direct field writes
 * show up in later conversions.
 */
package com.netease.unisdk.socialmatrix.SocialMatrixNet.bean;

import com.netease.loginapi.SdkLogger;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamException;
import java.io.Serializable;
import java.util.HashMap;

import org.json.JSONObject;

public class SocialMatrixNetCallbackItemBean implements Serializable {
    private static final long serialVersionUID = -8439180421014128476L;

    public int errorCode;
    public String errorMsg;
    /**
     * getPayload and setPayload hand out and store this map by reference, so callers share the
     * same map.
     */
    public HashMap<String, Object> payload;

    public int getErrorCode() {
        return this.errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getJsonString() {
        return getJsonObject().toString();
    }

    public HashMap<String, Object> getPayload() {
        return payload;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setPayload(HashMap<String, Object> payload) {
        this.payload = payload;
    }

    private void readObject(ObjectInputStream in)
            throws IOException, ClassNotFoundException {
        in.defaultReadObject();
    }

    /**
     * Returning this keeps the instance read from the stream as it is, and writeReplace does the
     * same on the writing side.
     */
    private Object readResolve() throws ObjectStreamException {
        return this;
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
    }

    private Object writeReplace() throws ObjectStreamException {
        return this;
    }

    public Object getJsonObject() {
        try {
            JSONObject ret = new JSONObject();
            ret.put("errorCode", this.errorCode);
            ret.put("errorMsg", errorMsg);
            // A null payload leaves the payload key out rather than writing null.
            if (payload != null) {
                ret.put("payload", new JSONObject(this.payload));
            }
            return ret;
        } catch (Exception e) {
            // Any failure gives back an empty object, so getJsonString then yields {} instead of a
            // partial result.
            SdkLogger.log("summary", "[getJsonObject] :: " + e.getMessage());
        }

        return new JSONObject();
    }
}
