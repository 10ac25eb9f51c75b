/*
 * Holds a request as a header and a body and renders them as one JSON object with "header" and
 * "body" keys, each built by that part's own getJsonObject. The fields are public and also exposed
 * through getters and setters. Java serialization uses default field handling and keeps the same
 * instance on write and read.
 */
package com.netease.unisdk.socialmatrix.SocialMatrixNet.bean;

import com.netease.loginapi.SdkLogger;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamException;
import java.io.Serializable;

import org.json.JSONObject;

public class SocialMatrixNetRequest implements Serializable {

    public SocialMatrixNetRequestBody body;

    public SocialMatrixNetRequestHeader header;

    /**
     * Fixed value that keeps serialized streams compatible across builds of this class.
     */
    private static final long serialVersionUID = -784521399340859416L;

    private void readObject(ObjectInputStream s) throws IOException,
            ClassNotFoundException {
        s.defaultReadObject();
    }

    private void writeObject(ObjectOutputStream s)
            throws IOException {
        s.defaultWriteObject();
    }

    public SocialMatrixNetRequestBody getBody() {
        return this.body;
    }

    public SocialMatrixNetRequestHeader getHeader() {
        return this.header;
    }

    /**
     * The casts rely on each part's getJsonObject returning a JSONObject. With Android's org.json,
     * putting a null value removes the key, so a missing header or body leaves that key out. Any
     * exception is logged, and an empty object is returned instead of being thrown.
     */
    public Object getJsonObject() {
        try {
            JSONObject tmpheader = header == null ? null : (JSONObject) header.getJsonObject();
            JSONObject tmpbody = body == null ? null : (JSONObject) body.getJsonObject();

            JSONObject o = new JSONObject();
            o.put("header", tmpheader);
            o.put("body", tmpbody);
            return o;
        } catch (Exception e) {
            SdkLogger.log("summary", "[getJsonObject] :: " + e.getMessage());
            return new JSONObject();
        }
    }

    public String getJsonString() {
        return getJsonObject().toString();
    }

    public void setBody(SocialMatrixNetRequestBody body) {
        this.body = body;
    }

    public void setHeader(SocialMatrixNetRequestHeader header) {
        this.header = header;
    }

    /**
     * Returning this keeps the deserialized instance unchanged, with no substitution.
     */
    private Object readResolve() throws ObjectStreamException {
        return this;
    }

    private Object writeReplace() throws ObjectStreamException {
        return this;
    }
}
