/*
 * Handles taps on Huawei push notifications or their buttons. The "pushMsg" extra is parsed as a
 * JSON array, and each non-empty entry is posted to the main thread. There its string payload is
 * parsed again as a JSON object and passed to PushMessageHelper for click handling and click
 * tracing. A missing or unusable array is traced once as an error, and nothing else happens.
 */
package com.netease.cbg.receiver;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.huawei.hms.support.api.push.PushReceiver;
import com.netease.cbg.common.PushMessageHelper;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbgbase.util.JsonUtil;
import com.netease.cbgbase.util.MainThreadHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 处理华为推送通知栏被点击事件
 */
public class NgPushHuaweiReceiver extends PushReceiver {
    // Hotfix hook: when set, a patch may replace the method body
    public static Thunder thunder;

    @Override
    public void onEvent(final Context context, PushReceiver.Event event, Bundle extras) {
        if (thunder != null) {
            Class[] paramTypes = {Context.class, PushReceiver.Event.class, Bundle.class};
            // When the hook exists and canDrop accepts these arguments, dropVoid runs in place of
            // the body and the method returns; otherwise the normal body continues.
            if (ThunderUtil.canDrop(new Object[]{context, event, extras}, paramTypes, this, thunder, false, 3478)) {
                ThunderUtil.dropVoid(new Object[]{context, event, extras}, paramTypes, this, thunder, false, 3478);
                return;
            }
        }
        Log.d("ngpush_dev", "");
        // Any other event type falls through without doing anything.
        if (PushReceiver.Event.NOTIFICATION_OPENED.equals(event) || PushReceiver.Event.NOTIFICATION_CLICK_BTN.equals(event)) {
            String bodyJson = extras.getString("pushMsg");
            Log.i("ngpush_dev", "message:" + bodyJson);
            JSONArray messages = null;
            try {
                // A parse failure is only printed, so messages is still null when it reaches the
                // empty check below.
                messages = new JSONArray(bodyJson);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if(JsonUtil.isEmptyArray(messages)){
                try {
                    // An empty or missing array is traced as an "empty message" error with an
                    // empty second argument, and no click is handled.
                    PushMessageHelper.instance.traceClick(new JSONObject().put("error", "empty message").toString(), "");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return;
            }
            int len = messages.length();
            for (int i = 0; i < len; ++i) {
                final JSONObject item = messages.optJSONObject(i);
                // Entries that are not objects, are empty, or lack a non-empty string under the
                // checked key are skipped silently, without any tracing.
                if (JsonUtil.isEmptyObject(item) || !item.has("") || TextUtils.isEmpty(item.optString(""))) {
                    continue;
                }
                // Each entry gets its own main-thread post, so an array of three valid entries
                // produces three separate handleClick calls; item is final so the Runnable can
                // capture it.
                MainThreadHandler.getInstance().post(new Runnable() {
                    public static Thunder thunder;

                    @Override
                    public void run() {
                        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 3477)) {
                            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 3477);
                            return;
                        }
                        String clientBody = item.optString("");
                        try {
                            JSONObject pushDecrypt = new JSONObject(clientBody);
                            // The "title" and "msg" fields become the title and content handed to
                            // handleClick, with the whole parsed object passed alongside.
                            String data = pushDecrypt.optString("title");
                            String content = pushDecrypt.optString("msg");
                            PushMessageHelper.instance.handleClick(context, data, content, pushDecrypt);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // This call sits outside the try, so the raw payload is traced even when
                        // parsing it or handling the click threw.
                        PushMessageHelper.instance.traceClick(clientBody, "");
                    }
                });
            }
        }
    }

}
