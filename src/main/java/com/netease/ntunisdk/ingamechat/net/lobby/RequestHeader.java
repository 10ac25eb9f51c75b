/*
 * Holds the app id, login token and stream id given through setters, and joins them with a
 * per-call rpc id and the client version into the header JSON of a request.
 */
package com.netease.ntunisdk.ingamechat.net.lobby;

import com.netease.ntunisdk.ingamechat.InGameChatClient;
import com.netease.ntunisdk.ingamechat.net.RpcId;

import org.json.JSONObject;

/**
 * Description:
 * chat api 请求头
 * 用于组装请求头的结构及内容，生成header部分的json
 */
public class RequestHeader {

    private String aid;// 应用ID
    private String token;// 用户登陆的token
    private String streamid;// 临时序列编号

    public RequestHeader() {

    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setStreamid(String streamid) {
        this.streamid = streamid;
    }

    public JSONObject toJson(RpcId rpcId) {
        try {
            JSONObject header = new JSONObject();
            // Fields never set are null, and JSONObject.put with a null value leaves the key out
            // instead of failing.
            header.put("aid", this.aid);
            header.put("token", this.token);
            // The rpc id is read from the given RpcId each time the header is built and sent as a
            // string; a null rpcId throws here.
            header.put("rpcid", String.valueOf(rpcId.getRpcId()));
            header.put("streamid", streamid);
            header.put("version", InGameChatClient.VERSION);
            return header;
        } catch (Exception e) {
        }
        // On failure an empty object is returned instead of null, so the request still serializes
        // but has no header fields.
        return new JSONObject();
    }
}
