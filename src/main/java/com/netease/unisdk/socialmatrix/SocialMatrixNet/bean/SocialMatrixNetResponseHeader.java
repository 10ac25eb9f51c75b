package com.netease.unisdk.socialmatrix.SocialMatrixNet.bean;

import com.netease.loginapi.SdkLogger;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * Response header fields: the request's ids echoed back with the server's result code and message.
 */
public class SocialMatrixNetResponseHeader implements Serializable {
    public String rpcid;
    public String streamid;
    public int code;
    public String msg;

    private static final long serialVersionUID = 1L;

    public Object getJsonObject() {
        try {
            JSONObject o = new JSONObject();
            o.put("rpcid", rpcid);
            o.put("streamid", streamid);
            o.put("code", code);
            o.put("msg", msg);
            return o;
        } catch (Exception e) {
            SdkLogger.log("summary", "[getJsonObject] :: " + e.getMessage());
            return new JSONObject();
        }
    }
}
