/*
 * Stores identifying and session strings for a request header and renders them as JSON for
 * SocialMatrixNetRequest. There are two renderings: getJsonObject uses the stored rpcid, while
 * toJson takes the rpcid from t.a() of the given et4. Both write the literal "1.0.3" as version,
 * so a value set through setVersion never reaches the JSON.
 */
package com.netease.unisdk.socialmatrix.SocialMatrixNet.bean;

import com.netease.loginapi.et4;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamException;
import java.io.Serializable;

import org.json.JSONObject;

public class SocialMatrixNetRequestHeader implements Serializable {

    public String aid;

    public String rpcid;

    public String streamid;

    public String token;

    public String version;

    private static final long serialVersionUID = 8015750587099424909L;

    private void readObject(ObjectInputStream s) throws IOException,
            ClassNotFoundException {
        s.defaultReadObject();
    }

    private void writeObject(ObjectOutputStream s)
            throws IOException {
        s.defaultWriteObject();
    }

    public String getAid() {
        return this.aid;
    }

    /**
     * Writes the keys aid, token, rpcid, streamid and version. A null string field is dropped by
     * put rather than written as null. Any exception yields an empty object.
     */
    public Object getJsonObject() {
        try {
            JSONObject o = new JSONObject();
            o.put("aid", aid);
            o.put("token", token);
            o.put("rpcid", rpcid);
            o.put("streamid", streamid);
            o.put("version", "1.0.3");
            return o;
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    public String getJsonString() {
        return getJsonObject().toString();
    }

    public String getRpcid() {
        return this.rpcid;
    }

    public String getStreamid() {
        return this.streamid;
    }

    public String getToken() {
        return this.token;
    }

    public String getVersion() {
        return this.version;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public void setRpcid(String rpcid) {
        this.rpcid = rpcid;
    }

    public void setStreamid(String streamid) {
        this.streamid = streamid;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * Uses the same key set as getJsonObject, but rpcid is String.valueOf(t.a()); the stored rpcid
     * field is neither read nor updated. A null t throws inside the try and ends as an empty
     * object.
     */
    public JSONObject toJson(et4 t) {
        try {
            JSONObject o = new JSONObject();
            o.put("aid", this.aid);
            o.put("token", this.token);
            o.put("rpcid", String.valueOf(t.a()));
            o.put("streamid", this.streamid);
            o.put("version", "1.0.3");
            return o;
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    /**
     * Keeps the same instance after deserialization.
     */
    private Object readResolve() throws ObjectStreamException {
        return this;
    }

    private Object writeReplace() throws ObjectStreamException {
        return this;
    }
}
