/*
 * Wraps a response header and body and combines them into one JSON object with "header" and "body"
 * keys, each built by that part's getJsonObject. Plain getters and setters expose the parts, and
 * Java serialization uses default field handling with no instance substitution.
 */
package com.netease.unisdk.socialmatrix.SocialMatrixNet.bean;

import com.netease.loginapi.SdkLogger;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamException;
import java.io.Serializable;

import org.json.JSONObject;

public class SocialMatrixNetResponse implements Serializable {
    public SocialMatrixNetResponseBody body;

    public SocialMatrixNetResponseHeader header;

    /**
     * Fixed so that serialized streams stay compatible across builds of this class.
     */
    private static final long serialVersionUID = 1301814942117486691L;

    private void readObject(ObjectInputStream s) throws IOException,
            ClassNotFoundException {
        s.defaultReadObject();
    }

    private void writeObject(ObjectOutputStream s)
            throws IOException {
        s.defaultWriteObject();
    }

    public SocialMatrixNetResponseBody getBody() {
        return this.body;
    }

    public SocialMatrixNetResponseHeader getHeader() {
        return this.header;
    }

    /**
     * The casts assume each part returns a JSONObject, and a null part's key is dropped by put.
     * The response body's JSON carries only cmd and payload, so errorcode and errormsg never
     * appear in this output. Exceptions are logged and an empty object is returned.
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

    public void setBody(SocialMatrixNetResponseBody body) {
        this.body = body;
    }

    public void setHeader(SocialMatrixNetResponseHeader header) {
        this.header = header;
    }

    /**
     * Returning this keeps the deserialized instance unchanged.
     */
    private Object readResolve() throws ObjectStreamException {
        return this;
    }

    private Object writeReplace() throws ObjectStreamException {
        return this;
    }
}
