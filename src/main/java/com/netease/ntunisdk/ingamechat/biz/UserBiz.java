/*
 * Sends user requests (login, profile update, single lookup and batch lookup) through NetManager
 * and parses their responses into UserEntity objects for typed handlers. canHandle and
 * handleResponse share the four private command ids. Successful login and update responses also
 * store the parsed user on the InGameChatCore singleton, and a successful login calls
 * mNetManager.startHeart.
 */
package com.netease.ntunisdk.ingamechat.biz;

import com.netease.ntunisdk.ingamechat.InGameChatCore;
import com.netease.ntunisdk.ingamechat.handlers.GetUserHandler;
import com.netease.ntunisdk.ingamechat.handlers.GetUserListHandler;
import com.netease.ntunisdk.ingamechat.handlers.LoginHandler;
import com.netease.ntunisdk.ingamechat.handlers.UpdateUserHandler;
import com.netease.ntunisdk.ingamechat.log.L;
import com.netease.ntunisdk.ingamechat.models.UserEntity;
import com.netease.ntunisdk.ingamechat.net.NetManager;
import com.netease.ntunisdk.ingamechat.net.RpcId;
import com.netease.ntunisdk.ingamechat.net.lobby.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserBiz extends BaseBiz {
	
	private static final String TAG = "user";
	
	private static final int CMD_LOGIN = 37;
	
	private static final int CMD_UPDATEUSER = 39;
	
	private static final int CMD_GETUSER = 41;
	
	private static final int CMD_QUERYUSER = 167;

	public UserBiz(NetManager manager) {
		super(manager);
	}
	
	/**
	 * The request body is an empty JSON object.
	 */
	public void login(RpcId rpcId) {
		mNetManager.request(CMD_LOGIN, new JSONObject(), rpcId);
	}
	
	/**
	 * userEntity must be non-null, since its getUpdateJsonObject supplies the whole request body.
	 */
	public void updateUser(UserEntity userEntity, RpcId rpcId) {
		mNetManager.request(CMD_UPDATEUSER, userEntity.getUpdateJsonObject(), rpcId);
	}
	
	public void getUser(String aid, RpcId rpcId) {
		try {
			JSONObject msgObj = new JSONObject();
			msgObj.put("aid", aid);
			mNetManager.request(CMD_GETUSER, msgObj, rpcId);
		} catch (Exception e) {
			L.e(TAG, "[getUser] :: " + e.getMessage());
		}
	}

	/**
	 * The ids become a JSON array in list order, and duplicates are sent as given.
	 */
	public void getUserList(List<String> aids, RpcId rpcId) {
		try {
			JSONObject msgObj = new JSONObject();
			msgObj.put("aids", new JSONArray(aids));
			mNetManager.request(CMD_QUERYUSER, msgObj, rpcId);
		} catch (Exception e) {
			L.e(TAG, "[getUserList] :: " + e.getMessage());
		}
	}
	
	@Override
	public boolean canHandle(int cmd) {
		return cmd == CMD_LOGIN || cmd == CMD_UPDATEUSER || cmd == CMD_GETUSER || cmd == CMD_QUERYUSER;
	}
	
	/**
	 * Only when errorcode is 0 does it call startHeart, parse client_info and replace the shared
	 * user. On failure the stored user is left alone and the handler gets null.
	 */
	private void loginResponse(final Response response, Object cb) {
		LoginHandler cb2 = (LoginHandler)cb;
		int errorcode = response.getErrorcode();
		UserEntity userEntity = null;
		if (errorcode == 0) {
			mNetManager.startHeart();
			JSONObject payload = response.getPayloadJson();
			L.d(TAG, "[login] recv :\n" + payload.toString());
			userEntity = UserEntity.getUserEntity(payload.optJSONObject("client_info"));
			InGameChatCore.getInstance().setUserEntity(userEntity);
			cb2.onLogin(userEntity, errorcode, response.getErrormsg());
		} else {
			cb2.onLogin(null, errorcode, response.getErrormsg());
		}
	}
	
	private void updateUserResponse(final Response response, Object cb) {
		UpdateUserHandler cb2 = (UpdateUserHandler)cb;
		int errorcode = response.getErrorcode();
		UserEntity userEntity = null;
		if (errorcode == 0) {
			// resultCode is fixed at 0, which equals errorcode on this branch.
			int resultCode = 0;
			JSONObject payload = response.getPayloadJson();
			userEntity = UserEntity.getUserEntity(payload.optJSONObject("client_info"));
			InGameChatCore.getInstance().setUserEntity(userEntity);
			cb2.onResult(userEntity, resultCode, response.getErrormsg());
		} else {
			cb2.onResult(null, errorcode, response.getErrormsg());
		}
	}
	
	/**
	 * The handler gets an empty list on error or when "users" is absent. Entries are added exactly
	 * as getUserEntity returns them, without filtering.
	 */
	private void getUserListResponse(final Response response, Object cb) {
		GetUserListHandler cb2 = (GetUserListHandler)cb;
		List<UserEntity> userEntities = new ArrayList<UserEntity>();
		int errorcode = response.getErrorcode();
		if (errorcode == 0) {
			JSONObject payload = response.getPayloadJson();
			JSONArray users = payload.optJSONArray("users");
			if (users != null) {
				for (int i = 0; i < users.length(); i++) {
					UserEntity userEntity = UserEntity.getUserEntity(users.optJSONObject(i));
					userEntities.add(userEntity);
				}
			}
		}
		cb2.onResult(userEntities, errorcode, response.getErrormsg());
	}
	
	/**
	 * Unlike login and update, a fetched user is passed only to the handler and is not stored on
	 * InGameChatCore.
	 */
	private void getUserResponse(final Response response, Object cb) {
		GetUserHandler cb2 = (GetUserHandler)cb;
		int errorcode = response.getErrorcode();
		UserEntity userEntity = null;
		if (errorcode == 0) {
			JSONObject payload = response.getPayloadJson();
			userEntity = UserEntity.getUserEntity(payload.optJSONObject("client_info"));
			cb2.onResult(userEntity, errorcode, response.getErrormsg());
		} else {
			cb2.onResult(null, errorcode, response.getErrormsg());
		}
	}
	
	/**
	 * Casts inside each branch depend on cb matching the handler type of the command it was
	 * registered for. Unknown ids do nothing.
	 */
	@Override
	public void handleResponse(final int cmd, final Response response, Object cb) {
		switch (cmd) {
		case CMD_LOGIN:
			loginResponse(response, cb);
			break;
		case CMD_UPDATEUSER:
			updateUserResponse(response, cb);
			break;
		case CMD_GETUSER:
			getUserResponse(response, cb);
			break;
		case CMD_QUERYUSER:
			getUserListResponse(response, cb);
			break;
		default:
			break;
		}
	}
	
}
