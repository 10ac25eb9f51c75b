/*
 * Lazily loaded, process-wide cache of game classification entries, fetched over HTTP and searched
 * by game type. The singleton's constructor registers a network receiver. When the network comes
 * up on mobile or Wi-Fi, the receiver starts a fetch, but only if nothing is cached and no request
 * is running. Callers such as the room data controller start the first fetch. Lookups return null
 * until a response with a non-empty list arrives.
 */
package com.netease.ccgroomsdk.controller.roomdata;

import android.content.BroadcastReceiver;

import com.netease.cc.common.log.Log;
import com.netease.cc.common.okhttp.HttpManager;
import com.netease.cc.common.okhttp.callback.BaseResponseCallback;
import com.netease.cc.common.okhttp.request.HttpRequest;
import com.netease.cc.utils.JsonModel;
import com.netease.cc.utils.NetworkUtil2;
import com.netease.cc.utils.UrlBuilder;
import com.netease.cc.utils.network.NetworkChangeState;
import com.netease.cc.utils.network.NetworkListener;
import com.netease.ccgroomsdk.CCGRoomSDKMgr;
import com.netease.ccgroomsdk.constants.ServerUrls;
import com.netease.ccgroomsdk.controller.roomdata.model.GameClassifyInfoModel;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GameClassifyInfoManager {

	/**
	 * Created once on first getInstance and never cleared here, so the network receiver stays
	 * registered for the life of the process.
	 */
	private static GameClassifyInfoManager instance;
	private List<GameClassifyInfoModel> gameClassifyList;
	private HttpRequest classifyRequest;
	private BroadcastReceiver networkReceiver;

	/**
	 * Registering here means the first getInstance call needs CCGRoomSDKMgr.mContext to be set
	 * already.
	 */
	private GameClassifyInfoManager() {
		registerNetworkListener();
	}

	public static GameClassifyInfoManager getInstance() {
		if (instance == null) {
			synchronized (GameClassifyInfoManager.class) {
				if (instance == null) {
					instance = new GameClassifyInfoManager();
				}
			}
		}

		return instance;
	}

	/**
	 * Each call builds and runs a new request. The cached list is replaced only when the response
	 * code is "OK" and data.list is a non-empty array. Errors, other codes and empty lists are
	 * only logged or ignored, so any list already cached stays in place.
	 */
	public void requestGameClassifyList() {
		HttpRequest request = HttpManager.get().url(UrlBuilder.build(ServerUrls.gameInfoListPath)).build();
		request.execute(new BaseResponseCallback() {
			@Override
			public void onError(Exception e, int i) {
				Log.e("GameClassifyInfo", "getGameClassifyInfoList error" + e, true);
			}


			@Override
			public void onResponse(JSONObject object, int i) {
				if (!("OK").equals(object.optString("code")) || object.optJSONObject("data") == null) {
					return;
				}
				JSONArray jsonArray = object.optJSONObject("data").optJSONArray("list");
				if (jsonArray == null || jsonArray.length() == 0) {
					return;
				}

				gameClassifyList = JsonModel.parseArray(jsonArray, GameClassifyInfoModel.class);
			}
		});
		// Kept so the network listener can check isRunning and avoid starting a second request
		// while this one is in flight.
		classifyRequest = request;
	}

	/**
	 * Linear scan that returns the first entry whose gametype matches, or null when the list is
	 * not loaded or no entry matches.
	 */
	public GameClassifyInfoModel getGameClassifyInfo(int gameType) {
		if (null == gameClassifyList || gameClassifyList.size() == 0) {
			return null;
		}
		for (GameClassifyInfoModel gameClassifyInfoModel : gameClassifyList) {
			if (gameClassifyInfoModel.gametype == gameType) {
				return gameClassifyInfoModel;
			}
		}
		return null;
	}

	// Retries the list request once the network comes back, unless it is loaded or still loading
	private void registerNetworkListener() {
		networkReceiver = NetworkUtil2.registerNetworkReceiver(CCGRoomSDKMgr.mContext, new NetworkListener<NetworkChangeState>() {
			@Override
			public void onNetworkChanged(NetworkChangeState state) {
				if (gameClassifyList != null) {
					return;
				}
				if (classifyRequest != null && classifyRequest.isRunning()) {
					return;
				}
				// Other network states, such as a disconnect, never trigger a fetch.
				if (state == NetworkChangeState.MOBILE || state == NetworkChangeState.WIFI) {
					requestGameClassifyList();
				}
			}
		});
	}
}
