package com.netease.epay.sdk.base.hybrid.common;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The answer to an H5 page's command: code (0 success, 1 unknown command, 3 bad params, 7 not
 * possible here ...), message and result data.
 */
public class FinanceRep {
    public String code;
    public String msg;
    public String command;
    public JSONObject result;

    public static FinanceRep createRep(int code, String command) {
        return createRep(String.valueOf(code), null, command);
    }

    public static FinanceRep createRep(int code, String msg, String command) {
        return createRep(String.valueOf(code), msg, command);
    }

    public static FinanceRep createRep(String code, String msg, String command) {
        FinanceRep rep = new FinanceRep();
        rep.code = code;
        rep.msg = msg;
        rep.command = command;
        return rep;
    }

    public boolean isSuccess() {
        return "0".equals(code);
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("code", code);
            json.put("msg", msg == null ? "" : msg);
            json.put(JsConstant.COMMAND, command);
            json.put("result", result == null ? new JSONObject() : result);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json;
    }

    @Override
    public String toString() {
        return toJson().toString();
    }
}
