/*
 * Holds a response's command number, error code, error message and payload. Only cmd and payload
 * go into its JSON form. errorcode and errormsg travel only through the fields, the getters and
 * Java serialization.
 */
package com.netease.unisdk.socialmatrix.SocialMatrixNet.bean;

import com.netease.loginapi.SdkLogger;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamException;
import java.io.Serializable;

import org.json.JSONObject;

public class SocialMatrixNetResponseBody implements Serializable {

    public int cmd;

    /**
     * Defaults to 0 when the setter is never called.
     */
    public int errorcode;

    public String errormsg;

    public String payload;

    private static final long serialVersionUID = 1951030655418964024L;

    private void readObject(ObjectInputStream s) throws IOException,
            ClassNotFoundException {
        s.defaultReadObject();
    }

    private void writeObject(ObjectOutputStream s)
            throws IOException {
        s.defaultWriteObject();
    }

    public int getCmd() {
        return this.cmd;
    }

    public int getErrorcode() {
        return errorcode;
    }

    public String getErrormsg() {
        return errormsg;
    }

    /**
     * Error fields are left out. For example, cmd 7, errorcode 2 and payload "p" render as
     * {"cmd":7,"payload":"p"}. A null payload drops its key, and failures are logged and give an
     * empty object.
     */
    public Object getJsonObject() {
        try {
            JSONObject o = new JSONObject();
            o.put("cmd", cmd);

            o.put("payload", payload);
            return o;
        } catch (Exception e) {
            SdkLogger.log("summary", "[getJsonObject] :: " + e.getMessage());
            return new JSONObject();
        }
    }

    public String getJsonString() {
        return getJsonObject().toString();
    }

    public String getPayload() {
        return this.payload;
    }

    public void setCmd(int cmd) {
        this.cmd = cmd;
    }

    public void setErrorcode(int errorcode) {
        this.errorcode = errorcode;
    }

    public void setErrormsg(String errormsg) {
        this.errormsg = errormsg;
    }

    public void setPayload(String payload) {
        this.payload = payload;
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
