// Stand-in for the NGPush SDK's notification message (com.netease.push.utils.NotifyMessageImpl),
// which can't be had: the message a vendor push channel received, written as JSON for the
// broadcast the app's push receiver reads.
package com.netease.push.utils;

import org.json.JSONException;
import org.json.JSONObject;

public class NotifyMessageImpl implements NotifyMessage {

    public String mTitle = "";
    public String mMsg = "";
    public String mExt = "";
    public int mNotifyid;
    public String mReqId = "";
    public String mAppId = "";
    /** The channel the message came through (hms, honor, oppo, vivo, ...). */
    public String mServiceType = "";
    /** The channel's own data of the message (JSON text). */
    public String mData = "";
    public JSONObject mNgpush;
    /** A pass-through (data) message's text, as the channel delivered it. */
    public String mPassJsonString;

    public NotifyMessageImpl() {
    }

    public NotifyMessageImpl(String title, String msg, String ext, int notifyid, String reqId, String appId,
                             String serviceType, String data) {
        this(title, msg, ext, notifyid, reqId, appId, serviceType, data, null);
    }

    public NotifyMessageImpl(String title, String msg, String ext, int notifyid, String reqId, String appId,
                             String serviceType, String data, JSONObject ngpush) {
        mTitle = title;
        mMsg = msg;
        mExt = ext;
        mNotifyid = notifyid;
        mReqId = reqId;
        mAppId = appId;
        mServiceType = serviceType;
        mData = data;
        mNgpush = ngpush;
    }

    public void setPassJsonString(String passJsonString) {
        mPassJsonString = passJsonString;
    }

    /** Reads back a message written by writeToJsonString. */
    public static NotifyMessageImpl readFromJsonString(String text) throws JSONException {
        JSONObject json = new JSONObject(text);
        NotifyMessageImpl message = new NotifyMessageImpl(json.optString("title"), json.optString("msg"),
                json.optString("ext"), json.optInt("notifyid"), json.optString("reqid"), json.optString("appid"),
                json.optString("servicetype"), json.optString("data"), json.optJSONObject("ngpush"));
        if (json.has("passjson")) {
            message.setPassJsonString(json.optString("passjson"));
        }
        return message;
    }

    @Override
    public String getTitle() {
        return mTitle;
    }

    @Override
    public String getMsg() {
        return mMsg;
    }

    @Override
    public String getExt() {
        return mExt;
    }

    @Override
    public String getPassJsonString() {
        return mPassJsonString;
    }

    @Override
    public String toString() {
        return "NotifyMessage{title=" + mTitle + ", msg=" + mMsg + ", ext=" + mExt + ", servicetype=" + mServiceType + "}";
    }

    public String writeToJsonString() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("title", mTitle);
        json.put("msg", mMsg);
        json.put("ext", mExt);
        json.put("notifyid", mNotifyid);
        json.put("reqid", mReqId);
        json.put("appid", mAppId);
        json.put("servicetype", mServiceType);
        json.put("data", mData);
        if (mNgpush != null) {
            json.put("ngpush", mNgpush);
        }
        if (mPassJsonString != null) {
            json.put("passjson", mPassJsonString);
        }
        return json.toString();
    }
}
