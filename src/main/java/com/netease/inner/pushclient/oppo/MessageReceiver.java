/*
 * Receives pass-through data messages from the Heytap push SDK and routes each one by the form of
 * its content. The content is first parsed as an intent URI. Only if no activity resolves for that
 * intent is it tested as JSON, and then as text starting with "command". A JSON payload is wrapped
 * in a NotifyMessageImpl tagged "oppo" and broadcast to this app's own package through the
 * notification-click intent from PushClientReceiver. Whether the app is in the foreground or
 * background is only written to the test-mode log and does not change this routing.
 */
package com.netease.inner.pushclient.oppo;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.heytap.msp.push.mode.DataMessage;
import com.heytap.msp.push.service.CompatibleDataMessageCallbackService;
import com.netease.inner.pushclient.PushClientReceiver;
import com.netease.push.utils.NotifyMessageImpl;
import com.netease.push.utils.PushLog;

import java.net.URISyntaxException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageReceiver extends CompatibleDataMessageCallbackService {
    private static final String TAG = "NGPush_OPPO_" + MessageReceiver.class.getSimpleName();
    private String mRegId;
  

    @Override
    public void processMessage(Context context, DataMessage dataMessage) {
    	super.processMessage(context.getApplicationContext(), dataMessage);
    	PushLog.d(TAG, "透传消息处理:" + dataMessage.toString());
    	super.processMessage(context.getApplicationContext(), dataMessage);
        String msgTemp = dataMessage.getContent();
        Intent intent = null;
        try {
            // Flag 1 is Intent.URI_INTENT_SCHEME. If parsing fails, intent stays null, so
            // isSupportByIntent returns false and the text falls through to the JSON and command
            // checks.
            intent = Intent.parseUri(msgTemp, 1);
        } catch (URISyntaxException e) {
			e.printStackTrace();
		}
        
       try{
        // Content that resolves to an installed activity ends processing here. Only non-resolvable
        // content is inspected further.
        if (!isSupportByIntent(context, intent)) {
            if (isJson(msgTemp)) {
                PushLog.d(TAG, "json command:" + msgTemp);
                handleSptMsg(context, msgTemp);
            } else if (msgTemp.startsWith("command")) {
                PushLog.d(TAG, "run command:" + msgTemp);
                handleCustomerMsg(context,msgTemp);
            } else {
                PushLog.d(TAG, "unknow command:" + msgTemp);
            }
        }
       }catch( Exception e)
       {
    	   e.printStackTrace();
       }
    		   

    }

    /**
     * Returns true only when the top running task's activity belongs to another package. A null or
     * empty task list, or a null top activity, yields false, so the app is treated as being in the
     * foreground.
     */
    public static boolean isApplicationInBackground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> taskList = am.getRunningTasks(1);
        if (taskList != null && !taskList.isEmpty()) {
            ComponentName topActivity = taskList.get(0).topActivity;
            if (topActivity != null && !topActivity.getPackageName().equals(context.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when at least one activity matches the intent under MATCH_DEFAULT_ONLY. A null intent
     * counts as unsupported.
     */
    private static boolean isSupportByIntent(Context context, Intent intent) {
        if (intent == null) {
            return false;
        }
        PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> resolveInfoList = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return resolveInfoList != null && resolveInfoList.size() > 0;
    }

    //应用专有push消息处理
    private static void handleSptMsg(Context context, String msg) throws JSONException {
        PushLog.d(TAG, "handleSptMsg:" + msg);
        // A JSONException thrown here propagates up to the catch in processMessage, so nothing is
        // broadcast.
        JSONObject jsonObject = new JSONObject(msg);
        String actionUrl = jsonObject.optString("actionUrl" );
        String activityAction = jsonObject.optString("actionActivity");
        String logoUrl = jsonObject.optString("logoUrl");
        String title = jsonObject.optString("title");
        String content = jsonObject.optString("content");
        JSONObject params = jsonObject.optJSONObject("actionParams");
        if (isApplicationInBackground(context)) {
            TestModeUtil.addLogString("应用在后台，暂时不处理透传消息");

        } else {
            TestModeUtil.addLogString("应用在前台，打开透传消息指定的网页");
        }
              
        // The raw JSON text is passed in two argument positions, with id 0 and channel "oppo".
        NotifyMessageImpl notifyMessage = new NotifyMessageImpl("", "", msg, 0, "", "", "oppo", msg);
        String jsonStr;
		try {
			jsonStr = notifyMessage.writeToJsonString();
		} catch (Exception e) {
			PushLog.e(TAG, "writeToJsonString exception:"+e);
			e.printStackTrace();
			return;
		}

        // setPackage limits the broadcast to this app. The serialized message travels in the
        // "message" extra.
        Intent newintent = PushClientReceiver.createChannelNotiClick();
        newintent.setPackage(context.getPackageName());
        newintent.putExtra("message", jsonStr);
        PushLog.d(TAG, "getNotifyMessageFromIntent, sendBroadcast");
        context.sendBroadcast(newintent);
    }

    //command指令处理
    private static void handleCustomerMsg(Context context,String msg) {
    }  
    
    /**
     * True only when the whole string parses as a JSON object, so a JSON array or plain text
     * returns false.
     */
    private static boolean isJson(String str) {
        try {
            JSONObject jsonObject = new JSONObject(str);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }
  
    private void broadcastRegid(Context context, String regid) {
        Intent newintent = PushClientReceiver.createNewIDIntent();
        newintent.putExtra("devid", regid);
        newintent.setPackage(context.getPackageName());
        PushLog.d(TAG, "broadcast regid:" + regid);
        context.sendBroadcast(newintent);
    }
}
