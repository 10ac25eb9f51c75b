/*
 * Carries a request command number and a string payload and turns them into JSON with "cmd" and
 * "payload" keys. SocialMatrixNetRequest nests this object under "body".
 */
package com.netease.unisdk.socialmatrix.SocialMatrixNet.bean;

import com.netease.loginapi.SdkLogger;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamException;
import java.io.Serializable;

import org.json.JSONObject;

public class SocialMatrixNetRequestBody implements Serializable {

    /**
     * Defaults to 0 if never set, and 0 is then written to the JSON.
     */
    public int cmd;

    public String payload;

    private static final long serialVersionUID = 2481531907613089775L;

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

    /**
     * cmd is always written. A null payload leaves its key out under org.json put. Failures are
     * logged and produce an empty object.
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

    /**
     * For example, cmd 5 with payload "x" gives {"cmd":5,"payload":"x"}.
     */
    public String getJsonString() {
        return getJsonObject().toString();
    }

    public String getPayload() {
        return this.payload;
    }

    public void setCmd(int cmd) {
        this.cmd = cmd;
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }

    private Object readResolve() throws ObjectStreamException {
        return this;
    }

    private Object writeReplace() throws ObjectStreamException {
        return this;
    }
}
