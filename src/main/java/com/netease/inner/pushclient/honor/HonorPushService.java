/*
 * Receives Honor push callbacks and relays them inside the app as broadcasts. A new token is
 * recorded with PushManager under "honor" and then broadcast as a new-ID intent. Each data message
 * is wrapped in a NotifyMessageImpl, serialised to JSON and broadcast as a message intent. Both
 * broadcasts are bound to the app's own package and need the "<package>.permission.ngpush"
 * permission. Exceptions are caught and logged inside each callback, so none reaches the SDK.
 */
package com.netease.inner.pushclient.honor;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.hihonor.push.sdk.HonorMessageService;
import com.hihonor.push.sdk.HonorPushDataMsg;
import com.netease.inner.pushclient.PushClientReceiver;
import com.netease.inner.pushclient.PushManager;
import com.netease.push.utils.NotifyMessageImpl;
import com.netease.push.utils.PushLog;

public class HonorPushService extends HonorMessageService {
    /**
     * Latest token; written only in onNewToken.
     */
    private String mRegId;
    public static final int DEFAULT_VALUE = 0;
    private static final String TAG = "NGPush_Honor_" + HonorPushService.class.getSimpleName();

    /**
     * Sends the token under the "devid" extra. setPackage keeps the intent inside this app, and
     * receivers must hold the ngpush permission.
     */
    private void broadcastRegid(Context context, String regid) {
        try {
            Intent i = PushClientReceiver.createNewIDIntent();
            i.putExtra("devid", regid);
            i.setPackage(context.getPackageName());
            PushLog.d(TAG, "broadcastRegid regid:" + regid);
            context.sendBroadcast(i, context.getPackageName() + ".permission.ngpush");
        } catch (Exception e) {
            PushLog.e(TAG, "broadcastRegid exception:" + e);
            e.printStackTrace();
        }
    }

    private void handleMessage(HonorPushDataMsg message) throws Exception {
        int type = message.getType();
        long msgId = message.getMsgId();
        int version = message.getVersion();
        String data = message.getData();
        PushLog.d(TAG, "handleMessage -> msg= type: " + type + " msgId: " + msgId + " version: " + version + " data: "
                + data);

        // The raw data string is carried as pass-through JSON, tagged with service type "honor".
        NotifyMessageImpl notifyMessage = new NotifyMessageImpl();
        notifyMessage.mServiceType = "honor";
        notifyMessage.setPassJsonString(data);

        String msgStr;
        // If serialisation fails, the message is dropped and nothing is broadcast.
        try {
            msgStr = notifyMessage.writeToJsonString();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        Intent i = PushClientReceiver.createMessageIntent();
        i.putExtra("message", msgStr);
        // Receive time in whole seconds, e.g. 12,345 ms becomes 12.
        i.putExtra("lasttime", System.currentTimeMillis() / 1000L);
        i.setPackage(getPackageName());
        PushLog.d(TAG, "handleMessage, sendBroadcast");
        sendBroadcast(i, getPackageName() + ".permission.ngpush");
    }

    @Override
    public void onMessageReceived(HonorPushDataMsg msg) {
        super.onMessageReceived(msg);
        try {
            PushLog.d(TAG, "onMessageReceived");
            handleMessage(msg);
        } catch (Exception e) {
            PushLog.e(TAG, "onMessageReceived exception= " + e.getClass().getName() + ": " + e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        try {
            Log.i(TAG, "进行onNewToken:" + token);
            PushLog.i(TAG, "token:" + token);
            mRegId = token;

            // Both calls share one try, so if setRegistrationID throws, no new-ID broadcast is
            // sent.
            PushManager.getInstance().setRegistrationID(this, "honor", mRegId);

            broadcastRegid(getBaseContext(), mRegId);
        } catch (Exception e) {
            PushLog.e(TAG, "onNewToken exception:" + e);
            e.printStackTrace();
        }
    }
}
