/*
 * Holds the logged-in user's session fields and profile in a lazily created singleton and
 * exchanges JSON messages with the server through TcpHelper. Request methods send bodies keyed by
 * the numeric uid, and one shared response handler routes replies and registered broadcasts by
 * command id and sub id to the receive methods. Those replace the cached profile in memory,
 * SDKConfig and prefs, store the cc token, or mark the login as synced, then post EventBus events.
 * Broadcasts arrive only after registerReceivers, and release cancels them and drops the instance,
 * so the next getInstance reloads state from storage.
 */
package com.netease.ccgroomsdk.controller.uinfo;

import com.netease.cc.common.log.Log;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.helper.TcpHelper;
import com.netease.cc.common.tcp.helper.TcpResponseHandler;
import com.netease.cc.utils.StringUtil;
import com.netease.ccgroomsdk.config.AppConfig;
import com.netease.ccgroomsdk.config.SDKConfig;
import com.netease.ccgroomsdk.config.UserInfoHelper;
import com.netease.ccgroomsdk.activity.uinfo.level.ProfileLevelUpdater;
import com.netease.ccgroomsdk.controller.fans.FansController;
import com.netease.ccgroomsdk.controller.uinfo.event.UserDetailInfoEvent;
import com.netease.ccgroomsdk.controller.uinfo.event.UserInfoSyncEvent;
import com.netease.ccgroomsdk.controller.uinfo.model.UserDetailInfo;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoController {

	private final static String TAG = "TAG_USER_INFO";

	public String userId = "";
	public String sessionId;
	public String sessionToken;
	public String account;

	public boolean infoLoaded = false;
	public UserDetailInfo userInfo;

	private static UserInfoController instance = null;

	/**
	 * The first call builds the instance, and its constructor reads the stored session and the
	 * profile cached in SDKConfig.
	 */
	public static UserInfoController getInstance() {
		if (instance == null) {
			instance = new UserInfoController();
		}
		return instance;
	}

	/**
	 * Seeding from persisted values lets the session survive a restart without a new updateSession
	 * call.
	 */
	private UserInfoController() {
		userId = UserInfoHelper.getUid();
		sessionId = UserInfoHelper.getLoginSessionId();
		sessionToken = UserInfoHelper.getSessionToken();
		account = UserInfoHelper.getAccount();
		userInfo = SDKConfig.getInstance().getUserDetailInfo();
	}

	/**
	 * 更新session
	 *
	 */
	public void updateSession(String userId, String sessionId, String sessionToken, String account) {
		this.userId = userId;
		this.sessionId = sessionId;
		this.sessionToken = sessionToken;
		this.account = account;
		// 持久化保存到本地
		UserInfoHelper.saveSession(userId, sessionId, sessionToken, account);
	}

	public static void release() {
		if (instance != null) {
			instance.unregisterReceivers();
			instance.userInfo = null;
			instance = null;
		}
	}

	/**
	 * Routes by command id and sub id: (-24264, 6) is the level reply, (6144, 13) user info,
	 * (6144, 80) the cc token and (19, 18) the login result. Other pairs are ignored, and timeouts
	 * do nothing.
	 */
	private TcpResponseHandler responseHandler = new TcpResponseHandler() {
		@Override
		public void onResponse(String tag, short cid, short sid, JsonData jsonData) {
			if (cid == -24264) {
				if (sid == 6) {
					receivePVLevel(jsonData);
				}
			} else if (cid == 6144) {
				if (sid == 13) {
					receiveUserInfo(jsonData);
				} else if (sid == 80) {
					receiveCcToken(jsonData);
				}
			} else if (cid == 19) {
				if (sid == 18) {
					receiveLoginResult(jsonData);
				}
			}
		}

		@Override
		public void onTimeout(String tag, short cid, short sid) {
		}
	};

	/**
	 * The user-info and login listeners share the tag TAG + "_BC", while the token listener has
	 * its own, which are the two tags unregisterReceivers cancels.
	 */
	public void registerReceivers() {

		TcpHelper.getInstance().recvBroadcast(TAG + "_BC", (short) 6144, (short) 13, true, responseHandler);

		TcpHelper.getInstance().recvBroadcast("TAG_CC_TOKEN_BC", (short) 6144, (short) 80, true, responseHandler);

		TcpHelper.getInstance().recvBroadcast(TAG + "_BC", (short) 19, (short) 18, true,
				responseHandler);

	}

	/**
	 * Sends the self-info and level requests through responseHandler and asks FansController for
	 * the follow list; results arrive later in the receive methods.
	 */
	public void refreshUserInfo() {
		fetchSelfInfo();
		fetchUserPVLevel(userId, responseHandler);
		FansController.getInstance().fetchFollowList();
	}

	public void fetchSelfInfo() {
		fetchUserInfo(userId, responseHandler);
	}

	/**
	 * A null uid only logs an error. The uid string passes through StringUtil.toInt before it goes
	 * into the body.
	 */
	private void fetchUserInfo(String uid, TcpResponseHandler handler) {

		if (uid == null) {
			Log.e(TAG, "fetchUserInfo > uid is null", true);
			return;
		}
		JsonData jsonData = JsonData.obtain();
		try {
			jsonData.mJsonData.put("uid", StringUtil.toInt(uid));
		} catch (JSONException e) {
			Log.e(TAG, "fetchUserInfo >", true);
			Log.printException(TAG, e, true);
			return;
		}
		TcpHelper.getInstance().send(TAG, (short) 6144, (short) 13, jsonData, true, handler);
	}

	private void fetchUserPVLevel(String uid, TcpResponseHandler handler) {
		if (uid == null) {
			Log.e(TAG, "fetchUserPVLevel > uid is null", true);
			return;
		}
		JsonData jsonData = JsonData.obtain();
		try {
			jsonData.mJsonData.put("uid", StringUtil.toInt(uid));
		} catch (JSONException e) {
			Log.d(TAG, "fetchUserPVLevel exception!", e, true);
			return;
		}
		TcpHelper.getInstance().send(TAG, (short) -24264, (short) 6, jsonData, true, handler);
	}

	/**
	 * Sends every profile field at once, with gender as a string and the uid taken from the
	 * current userId, so callers must pass the current values for fields they do not change.
	 */
	private void updateMyUserInfo(int gender, String nickname, String sign, String birthday, String province,
			String city, TcpResponseHandler handler) {
		JsonData jsonData = JsonData.obtain();
		try {
			jsonData.mJsonData.put("uid", StringUtil.toInt(userId));
			jsonData.mJsonData.put("gender", String.valueOf(gender));
			jsonData.mJsonData.put("nickname", nickname);
			jsonData.mJsonData.put("sign", sign);
			jsonData.mJsonData.put("birthday", birthday);
			jsonData.mJsonData.put("province", province);
			jsonData.mJsonData.put("city", city);
		} catch (JSONException e) {
			Log.e(TAG, "updateMyUserInfo > failed to update my user info", true);
			Log.printException(TAG, e, true);
			return;
		}
		TcpHelper.getInstance().send(TAG, (short) 6144, (short) 22, jsonData, true, handler);
	}

	/**
	 * Reuses the cached profile's other fields so that only the nickname changes. With no cached
	 * profile nothing is sent and the handler is never called.
	 */
	public void updateMyNickname(String nickname, TcpResponseHandler handler) {
		if (userInfo == null) {
			Log.e(TAG, "updateMyNickname > userDetailInfo is null", true);
			return;
		}
		updateMyUserInfo(userInfo.gender, nickname, userInfo.sign, userInfo.birthday, userInfo.province, userInfo.city,
				handler);
	}

	/**
	 * Blanks the session in memory and in storage; userInfo and infoLoaded are left as they are.
	 */
	public void clear() {
		userId = "";
		sessionId = "";
		sessionToken = "";
		account = "";
		// 持久化保存到本地
		UserInfoHelper.saveSession(userId, sessionId, sessionToken, account);
	}

	/**
	 * A missing result reads as -1 and counts as a failure. A missing cc_token is stored as an
	 * empty string.
	 */
	private void receiveCcToken(JsonData jsonData) {
		if (jsonData == null) {
			Log.e(TAG, "receiverCcToken > jsonData is null", true);
			return;
		}
		int result = jsonData.mJsonData.optInt("result", -1);
		if (result != 0) {
			Log.e(TAG, String.format(Locale.getDefault(), "receiverCcToken > result: %d", result), true);
			return;
		}
		JSONObject dataJson = jsonData.mJsonData.optJSONObject("data");
		if (dataJson != null) {
			String ccToken = dataJson.optString("cc_token", "");
			AppConfig.setCcToken(ccToken);// ccToken存储
			Log.info(TAG, "setCcToken", false);
		}
	}

	/**
	 * Only result 0 sets infoLoaded and posts UserInfoSyncEvent; a failed login leaves infoLoaded
	 * unchanged.
	 */
	private void receiveLoginResult(JsonData jsonData) {
		if (jsonData != null && jsonData.mJsonData != null) {
			int result = jsonData.mJsonData.optInt("result", -1);
			if (result == 0) {
				infoLoaded = true;
				EventBus.getDefault().post(new UserInfoSyncEvent());
			}
		}
	}

	private void receivePVLevel(JsonData jsonData) {
		if (jsonData != null && jsonData.mJsonData != null) {
			int result = jsonData.mJsonData.optInt("result", -1);
			if (result == 0) {
				ProfileLevelUpdater.updateLevels(jsonData);
			}
		}
	}

	/**
	 * Parses the whole reply as UserDetailInfo. A profile whose uid differs from userId, such as a
	 * reply or broadcast for another uid, is dropped before it can replace the cached one.
	 */
	private void receiveUserInfo(JsonData jsonData) {
		if (jsonData == null) {
			Log.e(TAG, "receiveUserInfo > jsonData is null", true);
			return;
		}
		int result = jsonData.mJsonData.optInt("result", -1);
		if (result != 0) {
			Log.e(TAG, String.format(Locale.getDefault(), "receiveUserInfo > result: %d", result), true);
			return;
		}
		UserDetailInfo userDetailInfo = UserDetailInfo.fromJson(jsonData.mJsonData.toString());
		if (userDetailInfo == null) {
			Log.e(TAG, "receiveUserInfo > failed to parse UserDetailInfo", true);
			return;
		}
		if (userDetailInfo.uid == null || !userDetailInfo.uid.equals(userId)) {
			return;
		}
		// Memory, SDKConfig and prefs are all updated before the event is posted, so subscribers
		// see the new profile in any of them.
		userInfo = userDetailInfo;
		SDKConfig.getInstance().setUserDetailInfo(userDetailInfo);
		saveUserInfoToPrefs(userDetailInfo);
		EventBus.getDefault().post(new UserDetailInfoEvent(userDetailInfo));
	}

	private void unregisterReceivers() {
		TcpHelper.getInstance().cancel(TAG + "_BC");
		TcpHelper.getInstance().cancel("TAG_CC_TOKEN_BC");
	}

	/**
	 * pUrl is written both as the avatar URL and as pUrl.
	 */
	private void saveUserInfoToPrefs(UserDetailInfo info) {
		if (info == null) {
			return;
		}
		UserInfoHelper.setAvatarUrl(info.pUrl);
		UserInfoHelper.setNickname(info.nickname);
		UserInfoHelper.setPUrl(info.pUrl);
		UserInfoHelper.setPType(info.pType);
		UserInfoHelper.setCuteId(info.cuteId);
		UserInfoHelper.setLabel(info.label);
		UserInfoHelper.setGender(info.gender);
	}
}
