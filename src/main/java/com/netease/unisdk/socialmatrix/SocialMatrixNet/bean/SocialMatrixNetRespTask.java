/*
 * Pairs a command number with a data string, given to the constructor or set later, and renders
 * them as JSON with "cmd" and "data" keys. Java serialization uses default field handling.
 */
package com.netease.unisdk.socialmatrix.SocialMatrixNet.bean;

import com.netease.loginapi.SdkLogger;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamException;
import java.io.Serializable;

import org.json.JSONObject;

public class SocialMatrixNetRespTask implements Serializable {

    public int cmd;

    public String data;

    /**
     * There is no no-argument constructor, so callers must supply both values when creating an
     * instance.
     */
    public SocialMatrixNetRespTask(int cmd, String data) {
        this.cmd = cmd;
        this.data = data;
    }

    private static final long serialVersionUID = 4292035860275613835L;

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

    public String getData() {
        return this.data;
    }

    /**
     * A null data leaves the "data" key out. Errors are logged and an empty object is returned.
     */
    public Object getJsonObject() {
        try {
            JSONObject o = new JSONObject();
            o.put("cmd", cmd);
            o.put("data", data);
            return o;
        } catch (Exception e) {
            SdkLogger.log("summary", "[getJsonObject] :: " + e.getMessage());
            return new JSONObject();
        }
    }

    /**
     * For example, cmd 3 with data "ok" gives {"cmd":3,"data":"ok"}.
     */
    public String getJsonString() {
        return getJsonObject().toString();
    }

    public void setCmd(int cmd) {
        this.cmd = cmd;
    }

    public void setData(String data) {
        this.data = data;
    }

    private Object readResolve() throws ObjectStreamException {
        return this;
    }

    private Object writeReplace() throws ObjectStreamException {
        return this;
    }
}
