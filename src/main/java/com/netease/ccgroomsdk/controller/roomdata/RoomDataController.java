/*
 * Singleton room controller that listens for four TCP broadcasts while attached and routes each
 * one by its sid/cid pair. A config change updates the chat rules. A role change stores the user's
 * roles for the root channel and the current sub-channel. A kick-out or push-out saves the room
 * info and then opens the kick-out dialog on the main thread. Creating the instance also starts
 * the game classification fetch, and destroyInstance resets the roles and drops the singleton.
 */
package com.netease.ccgroomsdk.controller.roomdata;

import android.content.Intent;

import com.netease.cc.common.log.Log;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.helper.TcpHelper;
import com.netease.cc.common.tcp.helper.TcpResponseHandler;
import com.netease.cc.common.thread.MainThread;
import com.netease.ccgroomsdk.CCGRoomSDKMgr;
import com.netease.ccgroomsdk.activity.roomdata.KickOutChannelDialogActivity;
import com.netease.ccgroomsdk.controller.base.BaseRoomController;
import com.netease.ccgroomsdk.controller.chat.ChatController;
import com.netease.ccgroomsdk.controller.join.RoomStateController;

import org.json.JSONObject;

public class RoomDataController extends BaseRoomController {

	private static RoomDataController instance;
	/**
	 * Both roles come from the role-change broadcast, start at 0 and go back to 0 in release.
	 */
	public int currentSubChannelRole = 0;
	public int rootChannelRole = 0;

	/**
	 * Each time a new instance is created, for example after destroyInstance, the game
	 * classification list is requested again.
	 */
	private RoomDataController() {
		GameClassifyInfoManager.getInstance().requestGameClassifyList();
	}

	public static RoomDataController getInstance() {
		if (instance == null) {
			synchronized (RoomDataController.class) {
				if (instance == null) {
					instance = new RoomDataController();
				}
			}
		}

		return instance;
	}

	@Override
	protected void release() {
		super.release();
		currentSubChannelRole = 0;
		rootChannelRole = 0;
	}

	/**
	 * Releases before clearing the field, so the next getInstance builds a fresh controller with
	 * roles at 0.
	 */
	public static void destroyInstance() {
		if (instance != null) {
			instance.release();
			instance = null;
		}
	}

	@Override
	public void onAttached() {
		super.onAttached();
		// The same handler receives all four broadcasts and tells them apart only by sid and cid.
		// The two kick-out registrations share the tag TAG_KICK_OUT_ROOM.
		TcpHelper.getInstance().recvBroadcast("TAG_CHANNEL_LIMITS_CHANGE_BC", (short) 513, (short) -16381, true, tcpResponseHandler);
		TcpHelper.getInstance().recvBroadcast("TAG_USER_ROLE_CHANGE_BC", (short) 514, (short) -16383, true, tcpResponseHandler);
		TcpHelper.getInstance().recvBroadcast("TAG_KICK_OUT_ROOM", (short) 6144, (short) 30, true, tcpResponseHandler);
		TcpHelper.getInstance().recvBroadcast("TAG_KICK_OUT_ROOM", (short) 512, (short) 24, true, tcpResponseHandler);
	}

	@Override
	public void onReleased() {
		super.onReleased();
		TcpHelper.getInstance().cancel("TAG_CHANNEL_LIMITS_CHANGE_BC");
		TcpHelper.getInstance().cancel("TAG_USER_ROLE_CHANGE_BC");
		// One cancel call by this shared tag is the only cancel issued for both kick-out
		// registrations.
		TcpHelper.getInstance().cancel("TAG_KICK_OUT_ROOM");
	}

	/**
	 * config变化处理
	 */
	private void handleConfigUpdate(JsonData data) {
		if (data == null) {
			return;
		}

		// Only the "config" object is used. A broadcast without it leaves the chat rules
		// unchanged.
		JSONObject jsonObject = data.mJsonData.optJSONObject("config");
		if (jsonObject != null) {
			ChatController.getInstance().setChatRules(jsonObject);
		}
	}

	/**
	 * 处理被踢出房间逻辑
	 */
	private void handleKickOutChannel(JsonData data) {
		if (data == null || data.mJsonData == null) {
			return;
		}
		// optInt gives 0 when "type" is missing, so such a message opens no dialog. Only types 1
		// and 2 do.
		final int type = data.mJsonData.optInt("type");
		if (type == 1 || type == 2) {
			// Saves the room info on the calling thread before the dialog is posted, so it is
			// stored even if the dialog launch is delayed.
			RoomStateController.getInstance().saveRoomInfo();
			MainThread.post(new Runnable() {
				@Override
				public void run() {
					// 启动activity
					Intent intent = new Intent(CCGRoomSDKMgr.mContext, KickOutChannelDialogActivity.class);
					// The chosen type is passed to the dialog along with a flag marking a
					// kick-out, unlike the push-out path, which sends no extras.
					intent.putExtra("is_kick_out_by_user", true);
					intent.putExtra("kick_out_type", type);
					KickOutChannelDialogActivity.launch(CCGRoomSDKMgr.mContext, intent);
				}
			});
		}
	}

	/**
	 * 处理被推出频道逻辑
	 */
	private void handlePushOutChannel() {
		// Same save-then-dialog order as the kick-out path, but with no type check and no extras.
		RoomStateController.getInstance().saveRoomInfo();
		MainThread.post(new Runnable() {
			@Override
			public void run() {
				// 启动activity
				Intent intent = new Intent(CCGRoomSDKMgr.mContext, KickOutChannelDialogActivity.class);
				KickOutChannelDialogActivity.launch(CCGRoomSDKMgr.mContext, intent);
			}
		});
	}

	private TcpResponseHandler tcpResponseHandler = new TcpResponseHandler() {

		@Override
		public void onResponse(String tag, short sid, short cid, JsonData data) {
			if (sid == 513 && cid == -16381) {
				handleConfigUpdate(data);
			} else if (sid == 514 && cid == -16383) {
				// Both roles are overwritten on each role broadcast. optInt stores 0 for any field
				// that is missing.
				currentSubChannelRole = data.mJsonData.optInt("role_in_current_subcid");
				rootChannelRole = data.mJsonData.optInt("role_in_rootcid");
			} else if (sid == 6144 && cid == 30) {
				Log.info("RoomDataController", "handleKickOutChannel:" + data);
				handleKickOutChannel(data);
			} else if (sid == 512 && cid == 24) {
				Log.info("RoomDataController", "handlePushOutChannel");
				handlePushOutChannel();
			}
		}
	};
}
