/*
 * Turns push events from the PushReceiver base class into system notifications. Both event
 * callbacks first check the user's setting, then parse a JSON event with a "body" object holding
 * "title", "content" and an "extra" object, and choose a notification style from a type field in
 * "extra". Personal messages are kept only for the current role and server; type 1 goes to the
 * base class, and types 2 to 4 open a chosen activity above LoadingActivity. Broadcasts of types 1
 * to 4 open the launcher, an in-app web page, an external URL or a game detail screen. All helpers
 * share one static id counter.
 */
package com.netease.cbg.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.al;

import com.netease.cbg.CbgApp;
import com.netease.cbg.LoadingActivity;
import com.netease.cbg.MessageListActivity;
import com.netease.cbg.MyEquipActivity;
import com.netease.cbg.PushMsgGameDetailActivity;
import com.netease.cbg.PushMsgWebViewActivity;
import com.netease.cbg.activities.SettingActivity;
import com.netease.cbg.ShareEquipActivity;
import com.netease.npnssdk.receiver.PushReceiver;
import com.netease.xyqcbg.R;

import org.json.JSONException;
import org.json.JSONObject;

public class NpnsMessagePushReceiver extends PushReceiver {
	/**
	 * Shared by every helper and incremented after each notify, so successive notifications get
	 * distinct ids and stack instead of replacing one another.
	 */
	private static int notificationId = 1;

	/**
	 * Builds a launcher-style intent to LoadingActivity, so tapping the notification enters the
	 * app as the home-screen icon would, bringing an existing task forward.
	 */
	private void showLauncherNotification(Context context, String title, String content) {
		Intent notificationIntent = new Intent("android.intent.action.MAIN");
		notificationIntent.addCategory("android.intent.category.LAUNCHER");
		notificationIntent.setClass(context, LoadingActivity.class);
		int notificationIntentFlags = Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED;

		notificationIntent.addFlags(notificationIntentFlags);
		Notification notification = new Notification(R.drawable.app_icon,
				title, System.currentTimeMillis());
		notification.defaults |= Notification.DEFAULT_LIGHTS;
		notification.defaults |= Notification.DEFAULT_SOUND;
		notification.flags |= Notification.FLAG_AUTO_CANCEL;

		notification.ledARGB = 0xffff00ff;
		notification.tickerText = content;

		// Request code 0 is shared with the other helpers; this intent carries no extras, so a
		// matching older PendingIntent being updated changes nothing.
		PendingIntent pi = PendingIntent.getActivity(context, 0,notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		notification.setLatestEventInfo(context, title, content, pi);
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.notify(notificationId, notification);
		notificationId++;
	}

	/**
	 * The caller's intent is changed in place. It becomes the top of a two-activity stack with
	 * LoadingActivity beneath it, so leaving the target screen returns into the app rather than
	 * out of it.
	 */
	private void showIntentNotification(Context context, String title,
			String content, Intent notificationIntent) {
		notificationIntent.putExtra("back_title", "返回");
		notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP);

		Intent tmpIntent = new Intent("android.intent.action.MAIN");
		tmpIntent.addCategory("android.intent.category.LAUNCHER")
				.setClass(context, LoadingActivity.class)
				.addFlags(
						Intent.FLAG_ACTIVITY_NEW_TASK
								| Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);

		// The notification id is used as request code so each notification keeps its own extras
		// under FLAG_UPDATE_CURRENT.
		PendingIntent pi = PendingIntent.getActivities(context, notificationId,
				new Intent[] { tmpIntent, notificationIntent },
				PendingIntent.FLAG_UPDATE_CURRENT);
		al mBuilder = new al(
				context)
				.a(R.drawable.app_icon)
				.a(title).b(content)
				.c(0xffff00ff)
				.b(5)
				.a(true)
				.a(pi);

		Notification notification = mBuilder.a();
		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.notify(notificationId, notification);
		notificationId++;
	}

	private void showUrlNotification(Context context, String title,
			String content, String url) {
		// The URL becomes the intent's data, and data takes part in intent matching, so
		// notifications for different URLs keep separate PendingIntents even under request code 0.
		Intent notificationIntent = new Intent("android.intent.action.VIEW");
		notificationIntent.setData(Uri.parse(url));
		Notification notification = new Notification(R.drawable.app_icon,
				title, System.currentTimeMillis());
		notification.defaults |= Notification.DEFAULT_LIGHTS;
		notification.defaults |= Notification.DEFAULT_SOUND;
		notification.flags |= Notification.FLAG_AUTO_CANCEL;

		notification.ledARGB = 0xffff00ff;
		notification.tickerText = content;

		PendingIntent pi = PendingIntent.getActivity(context, 0,
				notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		notification.setLatestEventInfo(context, title, content, pi);
		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.notify(notificationId, notification);
		notificationId++;
	}
	
	/**
	 * Reads the switch from the settings screen's preference file; when the key has never been
	 * stored the default is true, so pushes stay on until the user turns them off.
	 */
	private boolean isPushEnabled(Context context){
		return context.getSharedPreferences(SettingActivity.prefName,
				Context.MODE_PRIVATE).getBoolean(
				SettingActivity.acceptMessageKey, true);
	}
	
	private void showWebViewNotification(Context context, String title,
			String content, String url) {
		Intent notificationIntent = new Intent(context,
				PushMsgWebViewActivity.class);
		// A time-based action makes each intent unequal to earlier ones; without it, request code
		// 0 with FLAG_UPDATE_CURRENT would make older notifications open the newest URL.
		notificationIntent.setAction("" + System.currentTimeMillis());
		Bundle bundle = new Bundle();
		bundle.putString("url", url);
		bundle.putString("title", title);
		bundle.putString("back_title", "返回");
		notificationIntent.putExtras(bundle);
		Notification notification = new Notification(R.drawable.app_icon,
				title, System.currentTimeMillis());
		notification.defaults |= Notification.DEFAULT_LIGHTS;
		notification.defaults |= Notification.DEFAULT_SOUND;
		notification.flags |= Notification.FLAG_AUTO_CANCEL;

		notification.ledARGB = 0xffff00ff;
		notification.tickerText = content;

		PendingIntent pi = PendingIntent.getActivity(context, 0,
				notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		notification.setLatestEventInfo(context, title, content, pi);
		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.notify(notificationId, notification);
		notificationId++;
	}

	private void showGameDetailNotification(Context context, String title,
			String content, String gameJsonDataUrl) {

		Intent notificationIntent = new Intent(context,
				PushMsgGameDetailActivity.class);
		notificationIntent.setAction("" + System.currentTimeMillis());
		Bundle bundle = new Bundle();
		// The game detail screen gets only this URL, not the title or content.
		bundle.putString("game_json_data_url", gameJsonDataUrl);
		notificationIntent.putExtras(bundle);
		Notification notification = new Notification(R.drawable.app_icon,
				title, System.currentTimeMillis());
		notification.defaults |= Notification.DEFAULT_LIGHTS;
		notification.defaults |= Notification.DEFAULT_SOUND;
		notification.flags |= Notification.FLAG_AUTO_CANCEL;

		notification.ledARGB = 0xffff00ff;
		notification.tickerText = content;

		PendingIntent pi = PendingIntent.getActivity(context, 0,
				notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		notification.setLatestEventInfo(context, title, content, pi);
		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.notify(notificationId, notification);
		notificationId++;
	}

	@Override
	protected void onMessageReceived(Context context, int messageType,
			String strEvent){
		// A disabled setting drops the event before any parsing.
		if(!isPushEnabled(context))
		return;
		int userMsgType;
		JSONObject msgValues;
		String content;
		String title;
		// Any missing key or bad JSON in this block drops the message silently, since every
		// Exception is caught.
		try {
			JSONObject eventJson = new JSONObject(strEvent);
			JSONObject body = eventJson.getJSONObject("body");
			JSONObject cbgExtra = body.getJSONObject("extra");
			// The value is not kept, so this call only makes "product" a required key.
			cbgExtra.getString("product");
			String roleId = cbgExtra.getString("roleid");
			int serverId = cbgExtra.getInt("serverid");
			// Called before the check below, which reads CbgApp.roleId and CbgApp.serverId.
			CbgApp.loadRoleInfo(context);
			// 只处理当前角色的消息
			if (!roleId.equals(CbgApp.roleId) || serverId != CbgApp.serverId) {
				return;
			}
			
			// A missing type defaults to 1, which sends the event to the base class's handling.
			userMsgType = cbgExtra.optInt("user_msg_type", 1);
			// May be null; type 2 then passes empty params.
			msgValues = cbgExtra.optJSONObject("msg_values");
			title = body.getString("title");
			content = body.getString("content");
		} catch (Exception e) {
			return;
		}

		Intent intent;
		// Each listed type either hands the untouched event to the base class or picks a target
		// activity; any other type is ignored.
		switch (userMsgType) {
		case 1:	// 普通通知
			super.onMessageReceived(context, messageType, strEvent);
			break;
		case 2:	// 分享通知
			intent = new Intent(context, ShareEquipActivity.class);
			// optString gives "" when "params" is absent, so the share screen always receives a
			// string.
			intent.putExtra("params", msgValues != null ? msgValues.optString("params") : "");
			showIntentNotification(context, title, content, intent);
			break;
		case 3:
			intent = new Intent(context, MessageListActivity.class); 
			showIntentNotification(context, title, content, intent);
			break;
		case 4:
			intent = new Intent(context, MyEquipActivity.class); 
			showIntentNotification(context, title, content, intent);
			break;
		default:
			return;
		}

	}
	
	
	/**
	 * Broadcasts skip the role and server check. "url" is read before the type is checked, so a
	 * broadcast without it is dropped even for type 1; only JSONException is caught here, and
	 * types other than 1 to 4 post nothing.
	 */
	@Override
	protected void onBroadcastReceived(Context context, int messageType, String strEvent){

		if(!isPushEnabled(context))
			return;
		try {
			JSONObject eventJson = new JSONObject(strEvent);
			JSONObject body = eventJson.getJSONObject("body");
			JSONObject extra = body.getJSONObject("extra");
			int type = extra.getInt("broadcast_type");
			String title = body.getString("title");
			String content = body.getString("content");
			String url = extra.getString("url");
			if(type==1)
			{
				showLauncherNotification(context,title,content);
			}
			else if(type==2)
			{
				showWebViewNotification(context,title,content,url);
			}
			else if(type==3)
			{
				showUrlNotification(context,title,content,url);
			}
			else if(type==4)
			{
				showGameDetailNotification(context,title,content,url);
			}
		} catch (JSONException e) {
		}
	}

	@Override
	protected void onRegistrationStateChanged(Context context, int error, String msg) {
		// Zero means registration succeeded; either way the outcome is only printed.
		if (error == 0) {
			System.out.println("ping in onRegistrationStateReceived");
		} else {
			System.out.println("register to NPNs server failed!");
		}
	}


}
