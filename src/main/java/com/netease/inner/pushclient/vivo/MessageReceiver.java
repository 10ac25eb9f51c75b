/*
 * Handles clicks on vivo notifications. Every parameter of the clicked message is copied into a
 * JSON object. When the app's version code is at least 31, a click event is uploaded. A
 * NotifyMessageImpl tagged "vivo" is then broadcast to the app's own package through the
 * notification-click intent. The "ngpush" and "reqid" parameters feed both the upload body and the
 * broadcast. Registration IDs delivered to onReceiveRegId are only logged here.
 */
package com.netease.inner.pushclient.vivo;

import android.content.Context;
import android.content.Intent;

import com.netease.inner.pushclient.PushClientReceiver;
import com.netease.push.utils.NotifyMessageImpl;
import com.netease.push.utils.PushLog;
import com.netease.push.utils.PushSetting;
import com.netease.pushclient.PushManagerImpl;
import com.netease.pushclient.UnisdkDeviceUtil;
import com.netease.pushclient.UploadUtil;
import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageReceiver extends OpenClientPushMessageReceiver {
    private static final String TAG = "NGPush_VIVO_" + MessageReceiver.class.getSimpleName();

    // 当用户点击通知栏消息时会调
    @Override
    public void onNotificationMessageClicked(Context context, UPSNotificationMessage message) {
        String vivoMessage = message.getSkipContent();
        PushLog.d(TAG, "通知点击 msgId " + message.getMsgId() + " ;customContent=" + vivoMessage);

        // Collects every message parameter and later becomes the extra JSON carried by the
        // broadcast.
        org.json.JSONObject notifyMsg_Json = new org.json.JSONObject();
        PushLog.i(MessageReceiver.TAG, "onNotificationMessageClicked");
        PushLog.d(MessageReceiver.TAG, "message=" + message.toString());
        
        String title = message.getTitle();
        String content = message.getContent();
        String msg = message.toString();
        String ext = "";
        Map<String, String> parms = message.getParams();
        String ngpush = "";
        Iterator<String> iter = parms.keySet().iterator();
        while (iter.hasNext()) {
            String key = iter.next();
            PushLog.d(MessageReceiver.TAG, "VivoPushMessage key=" + key + "VivoPushMessage value=" + parms.get(key));
            // Captures the "ngpush" value when present; otherwise ngpush stays an empty string.
            if("ngpush".equals(key)){
                ngpush = parms.get(key);
            }
            
            try {
            	// A failed put only skips that key, and the loop continues with the remaining
            	// parameters.
            	notifyMsg_Json.put(key, parms.get(key));
            } catch (JSONException e) {
            	e.printStackTrace();
            }        	
        }
        // The long message id is cast to int, so any bits above 32 are dropped.
        int notifyid = (int) message.getMsgId();

        PushLog.d(MessageReceiver.TAG, "title=" + title);
        PushLog.d(MessageReceiver.TAG, "msg=" + msg);
        PushLog.d(MessageReceiver.TAG, "ext=" + ext);
        PushLog.d(MessageReceiver.TAG, "notifyid=" + notifyid);
        String reqid = parms.get("reqid");
        PushLog.d(MessageReceiver.TAG, "reqid=" + reqid);
        PushLog.d(MessageReceiver.TAG, "ext=" + ext);
        // The click event is uploaded only when PushSetting reports a version code of at least 31
        // for this package.
        if(PushSetting.getVerCode(context, context.getPackageName()) >= 31) {
        	JSONObject body = new JSONObject();
        	try {
        		body.put("eventType", "clickMsg");
				body.put("project", PushManagerImpl.project);
				body.put("reqId", reqid);
				body.put("packageName",context.getPackageName());
				// Only the part of the device id before the first comma is sent as registerId.
				body.put("registerId", PushManagerImpl.getDevId(context).split(",")[0]);
				body.put("notificationState", PushManagerImpl.checkNotifySetting());
				body.put("msgType", "2");
				body.put("channelType", PushManagerImpl.getServiceType(context));
				body.put("platform", "ad");
				body.put("timezone", UnisdkDeviceUtil.getTimeZone());
				body.put("sdkversion", "1.4.2");
				// Seconds since the epoch, narrowed to int.
				body.put("timestamp", (int)(System.currentTimeMillis()/1000));
				
				// When "ngpush" was absent, parsing the empty string throws. The catch then leaves
				// the body with every field except ngpush.
				body.put("ngpush", new JSONObject(ngpush));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Runs even after a JSONException, so a partially filled body can still be sent.
			UploadUtil.SendRequest(body);
        }
        
        
        // reqid is null when the message has no "reqid" parameter.
        NotifyMessageImpl impl = new NotifyMessageImpl(title, content, "", notifyid, reqid, "", "vivo", notifyMsg_Json.toString());
        String jsonStr;
		try {
			jsonStr = impl.writeToJsonString();
		} catch (Exception e) {
			PushLog.e(TAG, "writeToJsonString exception:"+e);
			e.printStackTrace();
			return;
		}
		// Limited to this app's package, with the serialized message in the "message" extra.
		Intent intent = PushClientReceiver.createChannelNotiClick();
		intent.setPackage(context.getPackageName());
		intent.putExtra("message", jsonStr);
		context.sendBroadcast(intent);
		PushLog.d(TAG, "NotificationMessageClicked, sendBroadcast");
    }

    // 获取 push id时会调
    @Override
    public void onReceiveRegId(Context context, String regId) {
        String responseString = "onReceiveRegId regId = " + regId;
        PushLog.d(TAG,responseString);
    }

}
