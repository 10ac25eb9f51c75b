/*
 * Fetches the Huawei push token on a background thread, records it with PushManager under "hms",
 * broadcasts it inside the app and then asks HMS for the AAID, which is only logged. Separately,
 * getNotifyMessageFromIntent turns the extras of an opened-notification intent into a
 * NotifyMessageImpl. Its output has the same channel and ngpush shape as the messages
 * MessageReceiver builds. All members are static apart from a constructor that only logs.
 */
package com.netease.inner.pushclient.huawei;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.huawei.agconnect.config.AGConnectServicesConfig;
import com.huawei.agconnect.config.LazyInputStream;
import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hms.aaid.HmsInstanceId;
import com.huawei.hms.aaid.entity.AAIDResult;
import com.huawei.hms.api.HuaweiApiClient;
import com.netease.inner.pushclient.PushClientReceiver;
import com.netease.inner.pushclient.PushManager;
import com.netease.push.utils.NotifyMessageImpl;
import com.netease.push.utils.PushLog;

import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class PushClient{

    private final static String TAG = "NGPush_Huawei" + PushClient.class.getSimpleName();


    private static HuaweiApiClient client;//Hms异步调用对象
    private static String token;
    private static HmsInstanceId instan;//获取instanceId对象

    public PushClient() {
        PushLog.i(TAG,"PushClient constructed");
    }

    /**
     * Does no checking of its own; it logs success and forwards to Huawei.getInst().hmsSuccess().
     */
    public static void checkHms(Context ctx){
        PushLog.i(TAG,"HMS connect Success");
        Huawei.getInst().hmsSuccess();
    }

    private static void broadcastRegid(Context context, String regId) {
        Intent intent = PushClientReceiver.createNewIDIntent();
        intent.putExtra("devid", regId);
        intent.setPackage(context.getPackageName());
        PushLog.d(TAG, "broadcast regid:" + regId);
        context.sendBroadcast(intent);
    }

    /**
     * getToken blocks, so it runs on a new thread and returns nothing to the caller. ctx must be
     * an Activity because of the casts below; any exception, including a failed cast, is only
     * logged, and then no token is stored.
     */
    public static void registerPush(final Context ctx, final String appId) {
        PushLog.i(TAG, "registerPush");
        PushLog.d(TAG, "ctx:" + ctx);
        PushLog.d(TAG, "appId:" + appId);
        //在异线程上去获取token,不阻塞主线程
        new Thread(){
            @Override
            public void run() {
                try {
                    PushLog.d(TAG,"HUAWE init");
                    AGConnectServicesConfig config = AGConnectServicesConfig.fromContext(ctx);
                    config.overlayWith(new LazyInputStream(ctx) { //anonymous class
                        public InputStream get(Context context) {
                            return null;
                        }
                        });
                    PushLog.d(TAG,"appId:"+appId);
                    // This local variable shadows the static token field, which this method leaves
                    // unchanged.
                    String token = HmsInstanceId.getInstance((Activity)ctx).getToken(appId,"HCM");
                    PushLog.i(TAG,"token:"+token);
                    // A null or empty token is neither stored nor broadcast, but the AAID request
                    // below still runs.
                    if(!TextUtils.isEmpty(token)) {
                        PushManager.getInstance().setRegistrationID(ctx, "hms", token);
                        broadcastRegid(ctx, token);
                    }
                    getAAID((Activity) ctx);
                }catch (Exception e){
                    PushLog.i(TAG,"getToken failed\n"+e);
                }
            }
        }.start();
    }

    /**
     * The request is asynchronous: exactly one of the two listeners fires later, and both only
     * log.
     */
    public static void getAAID(Context context) {
        HmsInstanceId instan = HmsInstanceId.getInstance(context);
        instan.getAAID().addOnSuccessListener(new OnSuccessListener<AAIDResult>() {
            @Override
            public void onSuccess(AAIDResult aaidResult) {
                String aaId = aaidResult.getId();
                PushLog.d(TAG,"aaId:"+aaId);
            }
        })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        PushLog.d(TAG,"getAAID failed");
                    }
                });
    }

    /**
     * Every extra is copied into one JSON object that becomes dataJson. Only reqid and ngpush are
     * pulled out as fields; title, msg and ext are empty and notifyId is 0.
     */
    public static NotifyMessageImpl getNotifyMessageFromIntent(Intent intent) {
        PushLog.i(TAG, "getNotifyMessageFromIntent");
        // getExtras() returns null for an intent with no extras, so an empty bundle is used
        // in that case.
        Bundle extras = intent.getExtras();
        if (extras == null) {
            extras = new Bundle();
        }

        JSONObject allData = new JSONObject();
        JSONObject ngpush = new JSONObject();
        String reqId = "";
        for (String key : extras.keySet()) {
            PushLog.d(TAG,"extras key="+key+"extras value="+extras.get(key));
            try {
                // The try wraps each key separately, so a JSONException on one extra skips only
                // that key and the loop continues.
                allData.put(key,extras.get(key));
                if("reqid".equals(key)){
                    reqId = extras.getString(key);
                }
                if("ngpush".equals(key)){
                    // The ngpush extra is expected to be JSON text; if parsing throws
                    // JSONException, the empty object created above is kept.
                    ngpush = new JSONObject(extras.getString(key));
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return new NotifyMessageImpl("", "", "", 0, reqId , "", "hms", allData.toString(),ngpush);
    }
}
