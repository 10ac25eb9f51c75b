/*
 * Static entry points for Heytap push. checkSupportOPPOPush initializes the SDK and reports
 * whether the device supports push. registerPush stores the context, initializes the SDK,
 * registers with the given id and key, and requests notification permission. The shared
 * mPushCallback receives the SDK results. On a successful register it records the ID with
 * PushManager under "oppo" and broadcasts it through the new-ID intent. Because that callback
 * reads the static myCtx, registerPush must run before any register result arrives; the other
 * callbacks only log.
 */
package com.netease.inner.pushclient.oppo;

import android.content.Context;
import android.content.Intent;

import com.heytap.msp.push.HeytapPushManager;
import com.heytap.msp.push.callback.ICallBackResultService;
import com.netease.inner.pushclient.PushClientReceiver;
import com.netease.inner.pushclient.PushManager;
import com.netease.ntunisdk.base.PatchPlaceholder;
import com.netease.push.utils.PushLog;

public class PushClient {
    private static final String TAG = "NGPush_OPPO" + PushClient.class.getSimpleName();
    private static Context myCtx;
    
    /**
     * Every callback treats responseCode 0 as success, and only onRegister acts on it beyond
     * logging.
     */
    private static ICallBackResultService mPushCallback = new ICallBackResultService() {
        @Override
        public void onRegister(int responseCode, String registerID) {
            if ( responseCode == 0 ) {
                showResult("注册成功", "registerId:" + registerID);
                
                PushLog.d(TAG,"mRegId=" + registerID);
                PushManager pushMgr = PushManager.getInstance();
				pushMgr.setRegistrationID(myCtx, "oppo", registerID);
                broadcastRegid(myCtx, registerID);
                
            }else{
                // On failure registerID is logged as the message text, and nothing is stored or
                // broadcast.
                showResult("注册失败", "code=" + responseCode + ",msg=" + registerID);
            }
        }

        @Override
        public void onUnRegister(int responseCode) {
            if(responseCode == 0){
                showResult("注销成功", "code=" + responseCode);
            }else {
                showResult("注销失败", "code=" + responseCode);
            }
        }

        @Override
        public void onGetPushStatus(final int responseCode, int status) {
            // The push status counts as normal only when both the code and the status are 0; for
            // example, code 0 with status 1 logs an error.
            if (responseCode == 0 && status == 0) {
                showResult("Push状态正常", "code=" + responseCode + ",status=" + status);
            } else {
                showResult("Push状态错误", "code=" + responseCode + ",status=" + status);
            }
        }

        @Override
        public void onGetNotificationStatus(final int responseCode, int status) {
            if (responseCode == 0 && status == 0) {
                showResult("通知状态正常", "code=" + responseCode + ",status=" + status);
            } else {
                showResult("通知状态错误", "code=" + responseCode + ",status=" + status);
            }
        }

        @Override
        public void onSetPushTime(int responseCode, String s) {
            showResult("SetPushTime", "code=" + responseCode + ",result:" + s);
        }
    };
    
    public PushClient() {
        PushLog.i(TAG, "PushClient constructed");
    }

    /**
     * 编译补丁, 请勿调用
     */
    private void patchPlaceholder() {
        PushLog.i(TAG, PatchPlaceholder.class.getSimpleName());
    }
    
    public static void registerPush( Context ctx, String oppo_id, String oppo_key) {
    	// The key is masked as "***" in every log line, while the app id is logged in plain text.
    	PushLog.i(TAG, String.format("registerPush, appid:%s, appkey:%s", oppo_id, "***"));
    	// Stored before register so that the asynchronous onRegister callback has a context for
    	// PushManager and the broadcast.
    	myCtx = ctx;
        PushLog.i(TAG,"AppId:"+ oppo_id);
        PushLog.i(TAG,"appKey:"+ "***");
        // Any exception is caught and printed. If register throws, the permission request is
        // skipped.
        try {
        	PushLog.i(TAG,"初始化注册调用register接口");
        	HeytapPushManager.init(myCtx, true);
			HeytapPushManager.register(myCtx, oppo_id, oppo_key, mPushCallback);
			HeytapPushManager.requestNotificationPermission();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
    
    
    public static boolean checkSupportOPPOPush( Context ctx)
    {
    	 PushLog.i(TAG,"checkSupportOPPOPush:"+ ctx);
    	 // Initializes the SDK before calling isSupportPush, so this method can be called ahead of
    	 // registerPush.
    	 HeytapPushManager.init(ctx, true);
    	 boolean supportOPPOPush = HeytapPushManager.isSupportPush();
    	 PushLog.i(TAG,"This phone is SupportOPPOPush:"+supportOPPOPush);
    	 return supportOPPOPush;
    }
    
    /**
     * Sends the ID in the "devid" extra, limited to this app's package.
     */
    private static void broadcastRegid(Context ctx,String mRegId) {
        Intent newintent = PushClientReceiver.createNewIDIntent();
        newintent.putExtra("devid", mRegId);
        newintent.setPackage(ctx.getPackageName());
        PushLog.d(TAG, "broadcast regid:" + mRegId);
        ctx.sendBroadcast(newintent);
	}
    
    /**
     * Only writes a debug log line and has no other effect.
     */
    private static void showResult(String actionName, String result) {
        PushLog.d(TAG, actionName + ":" + result);
    }
}
