/*
 * Static entry points for Honor push. One checks device support, another starts SDK registration,
 * and the third turns a push intent's extras into a NotifyMessageImpl. Registration returns before
 * any token exists; the token later comes through the SDK's onNewToken callback, as handled in
 * HonorPushService. Every failure is logged or skipped, not thrown, so callers get false or an
 * empty default instead of an exception.
 */
package com.netease.inner.pushclient.honor;

import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;
import android.os.Bundle;

import com.hihonor.push.sdk.HonorPushClient;
import com.netease.push.utils.NotifyMessageImpl;
import com.netease.push.utils.PushLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <h1>荣耀推送</h1>
 * <p>支持的手机：支持荣耀手机</p>
 */
public class PushClient {
    public static final int DEFAULT_VALUE = 0;
    private static final String TAG = "NGPush_Honor_" + PushClient.class.getSimpleName();

    /**
     * @param context 传入app提供的context
     * @return 支持Honor推送返回 true，否则false
     */
    public static boolean checkSupportHonorPush(Context context) {
        // Starts false, so an exception from the SDK reports the device as unsupported.
        boolean isSupport = false;
        try {
            isSupport = HonorPushClient.getInstance().checkSupportHonorPush(context.getApplicationContext());
        } catch (Exception e) {
            PushLog.d(TAG, "checkSupportHonorPush -> exception= " + e.getClass().getName() + ": " + e.getMessage());
        }
        PushLog.d(TAG, "checkSupportHonorPush -> isSupport= " + isSupport);
        return isSupport;
    }

    /**
     * Only reqId and ngPushParams come from the intent; msgId, devId, pkgName and appId stay "",
     * and recvTime stays 0. For example, extras {reqid:"r1", ngpush:"{\"a\":1}"} give reqId "r1",
     * ngPushParams {"a":1}, and a jParams string that holds both keys.
     */
    public static NotifyMessageImpl getNotifyMessageFromIntent(Intent intent) {
        PushLog.i(TAG, "getNotifyMessageFromIntent");
        String msgId = "";
        String devId = "";
        String pkgName = "";
        int recvTime = 0;
        String reqId = "";
        String appId = "";
        // An intent with no extras gives null here; an empty bundle is used then.
        BaseBundle extras = intent.getExtras();
        if (extras == null) {
            extras = new Bundle();
        }
        JSONObject jParams = new JSONObject();
        JSONObject ngPushParams = new JSONObject();
        for (String key : extras.keySet()) {
            PushLog.d(TAG, "extras key=" + key + "extras value=" + extras.get(key));
            // A JSONException affects only the current key. The loop goes on, and if the "ngpush"
            // value is not valid JSON, ngPushParams stays an empty object.
            try {
                jParams.put(key, extras.get(key));
                if (key != null) {
                    if ("reqid".equals(key)) {
                        reqId = extras.getString(key);
                    } else if ("ngpush".equals(key)) {
                        ngPushParams = new JSONObject(extras.getString(key));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return new NotifyMessageImpl(msgId, devId, pkgName, recvTime, reqId, appId, "honor", jParams.toString(), ngPushParams);
    }

    /**
     * 初始化，执行之后等待token返回，可能不会成功
     * @param context 传入app提供的上下文
     */
    public static void registerPush(Context context) {
        try {
            PushLog.d(TAG, "registerPush");
            // The application context is passed, not the caller's context. The call only starts
            // initialisation and does not report success.
            HonorPushClient.getInstance().init(context.getApplicationContext(), true);
        } catch (Exception e) {
            PushLog.d(TAG, "registerPush -> exception= " + e.getClass().getName() + ": " + e.getMessage());
        }
    }
}
