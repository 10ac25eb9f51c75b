/*
 * Parses response text into a header record and a body record, then reports the error state and
 * the decoded payload to callers. Error code and message come from the header when it reports one,
 * otherwise from the body. The payload is Base64 text that getPayloadJson turns back into JSON.
 */
package com.netease.ntunisdk.ingamechat.net.lobby;

import android.text.TextUtils;
import android.util.Base64;

import com.netease.ntunisdk.ingamechat.log.L;

import org.json.JSONObject;

/**
 * Description:
 * chatapi 回调包装类
 * 用于解析返回的请求，解析为header部分和body部分
 */
public class Response {

    public ResponseHeader header = new ResponseHeader();
    public ResponseBody body = new ResponseBody();

    public Response() {

    }

    /**
     * A nonzero header code wins, and 0 means neither part reported an error; for example, header
     * 0 with body 5 gives 5, while header 3 with body 5 gives 3.
     */
    public int getErrorcode() {
        if (this.header.errorcode != 0) {
            return this.header.errorcode;
        }
        return this.body.errorcode;
    }

    /**
     * Uses the same rule as getErrorcode, so the code and the message always come from the same
     * part.
     */
    public String getErrormsg() {
        if (this.header.errorcode != 0) {
            return this.header.errormsg;
        }
        return this.body.errormsg;
    }


    /**
     * Never returns null: an empty payload, or one that fails Base64 or JSON decoding, gives an
     * empty object.
     */
    public JSONObject getPayloadJson() {
        if (TextUtils.isEmpty(this.body.payload)) {
            return new JSONObject();
        }
        try {
            String payload = new String(Base64.decode(this.body.payload, Base64.DEFAULT));
            return new JSONObject(payload);
        } catch (Exception e) {
            L.e("getPayloadJson Exception >> " + e.getMessage());
        }
        return new JSONObject();
    }

    /**
     * Returns null for empty text or text that is not a JSON object; opt getters turn absent
     * fields into empty strings or zero, and a missing header or body leaves that part at its
     * defaults.
     */
    public static Response build(String responseStr) {
        if (TextUtils.isEmpty(responseStr)) {
            return null;
        }
        try {
            JSONObject response = new JSONObject(responseStr);
            Response res = new Response();
            JSONObject header = response.optJSONObject("header");
            if (header != null) {
                res.header.aid = header.optString("aid");
                res.header.errorcode = header.optInt("errorcode");
                res.header.errormsg = header.optString("errormsg");
                res.header.rpcid = header.optString("rpcid");
                res.header.streamid = header.optString("streamid");
            }
            JSONObject body = response.optJSONObject("body");
            if (body != null) {
                res.body.cmd = body.optInt("cmd");
                res.body.errorcode = body.optInt("errorcode");
                res.body.errormsg = body.optString("errormsg");
                res.body.payload = body.optString("payload");
            }
            return res;
        } catch (Exception e) {
            L.e("build response Exception >> " + e.getMessage());
        }
        return null;
    }

    @Override
    public String toString() {
        return "Response{" +
                "header=" + header.toString() +
                ", body=" + body.toString() +
                '}';
    }
}
