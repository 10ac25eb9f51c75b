/*
 * Wraps the vivo push client. registerPush initializes the client, stores the context and turns
 * push on. Its listener then reads the current regId, saves it with PushManager under "vivo" and
 * broadcasts it to the app's own package. checkSupportVIVOPush returns the client's isSupport
 * result.
 */
package com.netease.inner.pushclient.vivo;

import android.content.Context;
import android.content.Intent;

import com.netease.inner.pushclient.PushClientReceiver;
import com.netease.inner.pushclient.PushManager;
import com.netease.ntunisdk.base.PatchPlaceholder;
import com.netease.push.utils.PushLog;
import com.vivo.push.IPushActionListener;

public class PushClient {
	private static final String TAG = "NGPush_Vivo" + PushClient.class.getSimpleName();
	private static Context myCtx;

	public PushClient() {
		PushLog.i(TAG, "PushClient constructed");
	}

	/**
	 * 编译补丁, 请勿调用
	 */
	private void patchPlaceholder() {
		PushLog.i(TAG, PatchPlaceholder.class.getSimpleName());
	}

	public static void registerPush(Context ctx) {
		// 初始化
		com.vivo.push.PushClient.getInstance(ctx).initialize();
		// Set before turnOnPush because the listener callback reads myCtx to reach the client,
		// PushManager and the broadcast.
		myCtx = ctx;
		 // 打开push开关,关闭是turnOff
		PushLog.d(TAG,"turnOnPush");
		com.vivo.push.PushClient.getInstance(ctx).turnOnPush(new IPushActionListener() {

			@Override
			public void onStateChanged(int state) {
				// The state value is only logged. The regId is fetched, stored and broadcast for
				// any state, so it is whatever the client holds at that moment.
				PushLog.d(TAG,"vivo push register result" + state);
				PushLog.d(TAG,"vivo RegId=" + com.vivo.push.PushClient.getInstance(myCtx).getRegId());
				PushManager pushMgr = PushManager.getInstance();
				pushMgr.setRegistrationID(myCtx, "vivo", com.vivo.push.PushClient.getInstance(myCtx).getRegId());
				broadcastRegid(myCtx,com.vivo.push.PushClient.getInstance(myCtx).getRegId());
			}
		});
			
	}
	
	
	
	/**
	 * Sends the ID in the "devid" extra, limited to this app's package.
	 */
	private static void broadcastRegid(Context context, String regid) {
		Intent newintent = PushClientReceiver.createNewIDIntent();
	    newintent.putExtra("devid", regid);
	    newintent.setPackage(context.getPackageName());
	    PushLog.d(TAG, "broadcast regid:" + regid);
	    context.sendBroadcast(newintent);
	}



	public static boolean checkSupportVIVOPush( Context ctx)
    {
		boolean isSupport = com.vivo.push.PushClient.getInstance(ctx).isSupport();
		if ( isSupport == true)
    	 PushLog.i(TAG,"This phone is SupportVivoPush:"+isSupport);
		else
			PushLog.i(TAG,"This phone is SupportVivoPush:"+isSupport);
		return isSupport;
    }
	

}
