/*
 * Holds the result an h5c business flow reports back: exit and success flags, code, message,
 * payload and finishAllBiz. Results can be combined with merge and turned back into JSON with
 * toJson.
 */
package com.netease.epay.sdk.h5c.msg;

import com.netease.epay.sdk.base.hybrid.common.BaseMsg;
import com.netease.epay.sdk.base.util.ExceptionUtil;
import com.netease.epay.sdk.base.util.LogicUtil;

import org.json.JSONObject;

public class H5cBizResultMsg extends BaseMsg {
    public boolean shouldExit;
    public JSONObject data;
    public boolean isSuccess;
    public String code;
    public String msg;
    public boolean finishAllBiz;

    public H5cBizResultMsg(JSONObject msg) {
        super(msg);
        this.shouldExit = msg.optBoolean("shouldExit");
        // Null when data is missing or is not an object.
        this.data = msg.optJSONObject("data");
        this.isSuccess = msg.optBoolean("isSuccess");
        this.code = msg.optString("code");
        this.msg = msg.optString("msg");
        this.finishAllBiz = msg.optBoolean("finishAllBiz");
    }

    /**
     * Returns null for a null message. Otherwise it writes five fields and leaves out
     * finishAllBiz. A null data removes that key, since JSONObject.put drops null values.
     */
    public static JSONObject toJson(H5cBizResultMsg msg) {
        if (msg == null) {
            return null;
        }
        JSONObject messageObj = new JSONObject();
        try {
            messageObj.put("shouldExit", msg.shouldExit);
            messageObj.put("data", msg.data);
            messageObj.put("isSuccess", msg.isSuccess);
            messageObj.put("code", msg.code);
            messageObj.put("msg", msg.msg);
        } catch (Exception e) {
            ExceptionUtil.handleException(e, "EP5C01");
        }
        return messageObj;
    }

    /**
     * Scalar fields always take the other result's values, but data is merged. It is adopted by
     * reference when this result has none; otherwise the other's entries are put into this object.
     */
    public void merge(H5cBizResultMsg other) {
        if (other == null) {
            return;
        }
        msg = other.msg;
        code = other.code;
        shouldExit = other.shouldExit;
        isSuccess = other.isSuccess;
        finishAllBiz = other.finishAllBiz;
        if (data == null) {
            data = other.data;
        } else {
            if (other.data != null) {
                LogicUtil.jsonPutAll(data, other.data);
            }
        }
    }
}
