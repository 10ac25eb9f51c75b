/*
 * Receives Huawei push callbacks and passes them on to the rest of the push client. A new token is
 * recorded with PushManager under the channel name "hms" and broadcast inside the app's own
 * package. An incoming message's data is parsed from one of two JSON layouts: flat, or nested as a
 * JSON string under msgContent.data. It is then reported through UploadUtil, wrapped in a
 * NotifyMessageImpl and broadcast as a JSON string to PushClientReceiver. A parse failure drops
 * the message before any report or broadcast.
 */
package com.netease.inner.pushclient.huawei;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.huawei.hms.push.HmsMessageService;
import com.huawei.hms.push.RemoteMessage;
import com.netease.inner.pushclient.PushClientReceiver;
import com.netease.inner.pushclient.PushManager;
import com.netease.push.utils.NotifyMessageImpl;
import com.netease.push.utils.PushLog;
import com.netease.pushclient.PushManagerImpl;
import com.netease.pushclient.UnisdkDeviceUtil;
import com.netease.pushclient.UploadUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageReceiver extends HmsMessageService {
    private static final String TAG = "NGPush_Huawei_"+ MessageReceiver.class.getSimpleName();

    /**
     * Written only in onNewToken and read there right away for storing and broadcasting the same
     * token.
     */
    private String mRegId;

    @Override
    public void onNewToken(String s) {
        Log.i(TAG,"进行onNewToken:"+s);
        super.onNewToken(s);
        PushLog.i(TAG,"token:"+s);
        mRegId = s;
        // The channel name "hms" matches the channelType that handleMessage puts on every message.
        PushManager.getInstance().setRegistrationID(this, "hms", mRegId);
        
        //增加本地广播
        broadcastRegid(getBaseContext(),mRegId);
    }
    //接收到推送下来的通知
    @Override
    public void onMessageReceived(RemoteMessage message) {
        Log.i(TAG,"onMessageReceived"+message.toString());
        super.onMessageReceived(message);
        // The payload is only logged here; all parsing happens in handleMessage.
        if (message.getData() != null && message.getData().length() > 0) {
            // 如果消息内容长度大于0，则打印该消息内容
            PushLog.d(TAG,"Message data payload: " + message.getData());
        }

        if (message.getNotification() != null) {
            // 如果消息内容的通知不为空，则打印通知的内容
            PushLog.d(TAG,
                    "Message Notification Body: " + message.getNotification().getBody());
        }
        handleMessage(MessageReceiver.this,message);
    }
    @Override
    public void onMessageSent(String s){
        super.onMessageSent(s);
    }
    @Override
    public void onSendError(String s, Exception e) {
        super.onSendError(s,  e);
    }
    /**
     * Steps run in a fixed order: parse, upload a receiveMsg report, build the NotifyMessageImpl,
     * serialize it, broadcast it. An early return at the parse step skips everything else, and one
     * at the serialize step skips only the broadcast.
     */
    private void handleMessage(Context context, RemoteMessage message){
        Log.i(TAG,"handleMessage");
        Log.i(TAG,"message="+message.toString());
        Log.i(TAG,"message data="+message.getData());
        String dataJson;
        String title, msg, ext;
        int notifyId;
        String reqId;
        JSONObject ngpushObj;
        String channelType = "hms";
        try {
            // With no msgContent object the fields are read straight from the top level; otherwise
            // msgContent's "data" field holds JSON text that must be parsed a second time.
            JSONObject data = new JSONObject(message.getData());
            JSONObject msgContent = data.optJSONObject("msgContent");
            if(msgContent == null){
                Log.i(TAG,"msgContent null");
                title = data.optString("title");
                msg = data.optString("msg");
                ext = data.optString("ext");
                ngpushObj = data.optJSONObject("ngpush");
                // optString gives "" for a missing key, so an absent notify_id becomes 0; a
                // non-numeric value such as "abc" throws NumberFormatException, which the catch
                // below turns into a dropped message.
                if(!"".equals(data.optString("notify_id"))) {
                    notifyId = Integer.parseInt(data.optString("notify_id"));
                }else{
                    notifyId = 0;
                }
                reqId = data.optString("reqid","");
                dataJson = data.toString();
            }else{
                Log.i(TAG,"msgContent="+msgContent.toString());
                // A missing "data" key yields "", which fails to parse and lands in the catch
                // block, so nothing is reported or broadcast.
                JSONObject msgContentData = new JSONObject(msgContent.optString("data"));
                title =  msgContentData.optString("title");
                msg = msgContentData.optString("msg");
                ext = msgContentData.optString("ext");
                ngpushObj = msgContentData.optJSONObject("ngpush");
                if(!"".equals(msgContentData.optString("notify_id"))) {
                    notifyId = Integer.parseInt(msgContentData.optString("notify_id"));
                }else{
                    notifyId = 0;
                }
                reqId = msgContentData.optString("reqid","");
                // Only the inner object is kept as dataJson; the msgContent wrapper is discarded.
                dataJson = msgContentData.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
            PushLog.e(TAG,"parse huawei push message error:"+ e.toString());
            return;
        }
        Log.d(TAG, "title=" + title);
        Log.d(TAG, "msg="  + msg);
        Log.d(TAG, "ext="  + ext);
        Log.d(TAG, "notifyid="  + notifyId);
        Log.d(TAG, "reqid="  + reqId);

        //收到消息上报
        JSONObject data = new JSONObject();
        // A JSONException is only printed, so the report is still sent with whatever fields were
        // put before the failure.
        try {
            data.put("eventType","receiveMsg");
            data.put("project",PushManagerImpl.project);
            data.put("subscriber",PushManagerImpl.subscriber);
            data.put("reqId",reqId);
            data.put("packageName",getBaseContext().getPackageName());
            // The device id may hold several comma-separated ids and only the first is reported,
            // e.g. "a1,b2" gives "a1".
            data.put("registerId",PushManagerImpl.getDevId(context).split(",")[0]);
            data.put("notificationState",PushManagerImpl.checkNotifySetting());
            data.put("msgType","1");
            data.put("channelType",channelType);
            data.put("platform","ad");
            data.put("timezone", UnisdkDeviceUtil.getTimeZone());
            data.put("sdkversion","1.4.7");
            //时间戳
            data.put("timestamp",(int)(System.currentTimeMillis() / 1000));
            data.put("ngpush",ngpushObj);


        } catch (JSONException e) {
            e.printStackTrace();
        }
        //正常处理上报
        UploadUtil.SendRequest(data);

        NotifyMessageImpl mes;
        // The constructor with the ngpush object is used only when the payload carried one.
        if(ngpushObj != null) {
            mes = new NotifyMessageImpl(title, msg, ext, notifyId, reqId, "", channelType, dataJson,ngpushObj);
        }else{
            mes = new NotifyMessageImpl(title, msg, ext, notifyId, reqId, "", channelType, dataJson);
        }


        // By this point the report has already been uploaded, so a serialization failure still
        // counts as received even though no broadcast follows.
        String strMessage = "";
        try {
            strMessage = mes.writeToJsonString();
        } catch (Exception e) {
            PushLog.e(TAG, "writeToJsonString exception:" + e);

            e.printStackTrace();
            return;
        }

        // setPackage keeps the broadcast inside this app; lasttime is in seconds, sent as a long.
        Intent intent = PushClientReceiver.createMessageIntent();
        intent.putExtra("message", strMessage);
        intent.putExtra("lasttime", System.currentTimeMillis() / 1000);
        intent.setPackage(context.getPackageName());

        PushLog.d(TAG, "handleMessage, sendBroadcast");
        context.sendBroadcast(intent);
    }

    /**
     * Announces the new token to the app's own PushClientReceiver under the extra "devid".
     */
    private void broadcastRegid(Context context, String regId) {
        Intent intent = PushClientReceiver.createNewIDIntent();
        intent.putExtra("devid", regId);
        intent.setPackage(context.getPackageName());
        PushLog.d(TAG, "broadcast regid:" + regId);
        context.sendBroadcast(intent);
    }

}
