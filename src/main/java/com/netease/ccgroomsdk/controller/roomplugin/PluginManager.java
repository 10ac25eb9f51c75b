/*
 * Owns the plugins of one room fragment, keyed by string, and forwards each room lifecycle, view,
 * network and channel event to every registered plugin. Registering a plugin links it back to this
 * manager and loads it right away. Plugins use the manager to find each other and to post work to
 * a main-thread Handler created on first use. onRoomDestroy unloads and destroys all plugins,
 * drops pending posts and detaches the fragment. exitRoom tears down the room, its controllers
 * and, if asked, the connection and login.
 */
package com.netease.ccgroomsdk.controller.roomplugin;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.annotation.Nullable;

import com.netease.cc.common.log.Log;
import com.netease.cc.utils.StringUtil;
import com.netease.cc.utils.network.NetworkChangeState;
import com.netease.ccgroomsdk.activity.fragment.CCGRoomFragment;
import com.netease.ccgroomsdk.config.SDKConfig;
import com.netease.ccgroomsdk.controller.base.RoomControllerHub;
import com.netease.ccgroomsdk.controller.join.RoomStateController;
import com.netease.ccgroomsdk.controller.f.TcpLinkController;
import com.netease.ccgroomsdk.controller.login.LoginController;
import com.netease.ccgroomsdk.controller.uinfo.model.UserDetailInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Des:插件管理器
 */
public class PluginManager {

	private CCGRoomFragment fragment;
	private Handler handler;
	/**
	 * A HashMap, so events reach plugins in hash order, not in the order they were registered.
	 */
	private Map<String, RoomPlugin> plugins = new HashMap<>();

	public PluginManager(CCGRoomFragment fragment) {
		this.fragment = fragment;
	}

	public PluginManager registerDefaultPlugins() {
		return PluginRegistry.registerPlugins(this);
	}

	public CCGRoomFragment getFragment() {
		return fragment;
	}

	/**
	 * Runs loadPlugin only after setting roomManager, so a plugin can already use the manager
	 * while loading. Registering again with the same key replaces the map entry, but the old
	 * plugin has still been loaded. The assert only runs when assertions are enabled.
	 */
	public PluginManager registerPlugin(String key, RoomPlugin plugin) {
		assert plugin != null;
		plugins.put(key, plugin);
		plugin.roomManager = this;
		plugin.loadPlugin();
		return this;
	}

	public PluginManager registerPluginIf(String key, RoomPlugin plugin, boolean condition) {
		return condition ? registerPlugin(key, plugin) : this;
	}

	@Nullable
	public RoomPlugin getPlugin(String key) {
		// Returns null for an empty or null key and for any key that was never registered.
		return StringUtil.isEmptyOrNull(key) ? null : plugins.get(key);
	}

	public void onRoomCreateView(View rootView) {
		Log.info("CCGRoomFragment", "onRoomCreateView");
		for (RoomPlugin plugin : plugins.values()) {
			plugin.onCreateView(rootView);
		}
	}

	public void onRoomViewCreated(View view, Bundle savedInstanceState) {
		Log.info("CCGRoomFragment", "onRoomViewCreated");
		for (RoomPlugin plugin : plugins.values()) {
			plugin.onViewCreated(view, savedInstanceState);
		}
	}

	public void onRoomStart() {
		for (RoomPlugin plugin : plugins.values()) {
			plugin.onStart();
		}
	}

	/**
	 * For each plugin, unloadPlugin runs before onDestroy. After this the map is empty and
	 * getFragment returns null, so any later event dispatch does nothing.
	 */
	public void onRoomDestroy() {
		for (RoomPlugin plugin : plugins.values()) {
			plugin.unloadPlugin();
			plugin.onDestroy();
		}
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
		plugins.clear();
		fragment = null;
	}

	public void onRoomResume() {
		for (RoomPlugin plugin : plugins.values()) {
			plugin.onResume();
		}
	}

	public void onRoomStop() {
		for (RoomPlugin plugin : plugins.values()) {
			plugin.onStop();
		}
	}

	public void onRoomDestroyView() {
		for (RoomPlugin plugin : plugins.values()) {
			plugin.onDestroyView();
		}
	}

	public void onRoomAppear() {
		for (RoomPlugin plugin : plugins.values()) {
			plugin.onAppear();
		}
	}

	public void onRoomHide() {
		for (RoomPlugin plugin : plugins.values()) {
			plugin.onHide();
		}
	}

	public void onRoomActivityAttached(Activity activity) {
		for (RoomPlugin plugin : plugins.values()) {
			plugin.onActivityAttached(activity);
		}
	}

	public void onRoomPause() {
		for (RoomPlugin plugin : plugins.values()) {
			plugin.onPause();
		}
	}

	public void onRoomFinish() {
		for (RoomPlugin plugin : plugins.values()) {
			plugin.onFinish();
		}
	}

	public void onRoomInactive() {
		for (RoomPlugin plugin : plugins.values()) {
			plugin.onInactive();
		}
	}

	public void onRoomBackPressed() {
		for (RoomPlugin plugin : plugins.values()) {
			plugin.onBackPressed();
		}
	}

	public void onRoomFragmentActivityCreated(Bundle savedInstanceState) {
		Log.info("CCGRoomFragment", "onRoomFragmentActivityCreated");
		for (RoomPlugin plugin : plugins.values()) {
			plugin.onFragmentActivityCreated(savedInstanceState);
		}
	}

	/**
	 * Each plugin stores the last ids it was told about and is notified only when one of them
	 * differs. For example, a plugin at (100, 5) that receives (100, 5) again is skipped, while
	 * (100, 6) updates it and calls onChannelChanged.
	 */
	public void onRoomChannelChanged(int channelId, int subChannelId) {
		Log.info("CCGRoomFragment", "onRoomChannelChanged");
		for (RoomPlugin plugin : plugins.values()) {
			if (channelId != plugin.currentChannelId || subChannelId != plugin.currentSubChannelId) {
				plugin.currentChannelId = channelId;
				plugin.currentSubChannelId = subChannelId;
				plugin.onChannelChanged(channelId, subChannelId);
			}
		}
	}

	public void onRoomMsgViewCreated(View view, Bundle savedInstanceState) {
		Log.info("CCGRoomFragment", "onRoomMsgViewCreated");
		for (RoomPlugin plugin : plugins.values()) {
			plugin.onMsgViewCreated(view, savedInstanceState);
		}
	}

	public void onRoomVisibilityChanged(boolean visibility) {
		for (RoomPlugin plugin : plugins.values()) {
			// The same boolean is also passed to onDirectionChanged.
			plugin.onVisibilityChanged(visibility);
			plugin.onDirectionChanged(visibility);
		}
	}

	public void onRoomOrientationChanged(int orientation) {
		for (RoomPlugin plugin : plugins.values()) {
			plugin.onOrientationChanged(orientation);
		}
	}

	public void onRoomNetworkStateChanged(NetworkChangeState state) {
		for (RoomPlugin plugin : plugins.values()) {
			plugin.onNetworkStateChanged(state);
		}
	}

	/**
	 * Needs a live fragment, so it must run before onRoomDestroy clears it. The order is: mark the
	 * fragment as finishing, exit the room state, tell each plugin to leave, release the
	 * controllers, optionally disconnect TCP, then reset the SDK config. Logging out also releases
	 * login and clears the stored user info.
	 */
	public void exitRoom(boolean logout, boolean disconnect) {
		fragment.setFinishing(true);
		RoomStateController.getInstance().exitRoom();

		for (RoomPlugin plugin : plugins.values()) {
			plugin.onLeave(logout);
		}
		RoomControllerHub.releaseControllers();
		if (disconnect) {
			TcpLinkController.disconnect();
		}
		SDKConfig.getInstance().reset();
		if (logout) {
			LoginController.release();
			SDKConfig.getInstance().setUserDetailInfo((UserDetailInfo) null);
		}
	}

	public void onRoomLoginUserChanged(int uid) {
		for (RoomPlugin plugin : plugins.values()) {
			plugin.onLoginStateChange(uid);
		}
	}

	public void onRoomNetworkChanged(boolean connected) {
		for (RoomPlugin plugin : plugins.values()) {
			plugin.onNetworkChanged(connected);
		}
	}

	public void postToMain(Runnable runnable) {
		if (runnable == null) {
			return;
		}

		// On the main thread the runnable runs right away, inside this call. On other threads it
		// is posted to the shared handler.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			runnable.run();
		} else {
			if (handler == null) {
				handler = new Handler(Looper.getMainLooper());
			}
			handler.post(runnable);
		}
	}

	/**
	 * Always posts, even on the main thread, so the runnable runs after at least the given delay
	 * and never inside this call.
	 */
	public void postToMainDelayed(Runnable runnable, long delayMillis) {
		if (runnable == null) {
			return;
		}

		if (handler == null) {
			handler = new Handler(Looper.getMainLooper());
		}
		handler.postDelayed(runnable, delayMillis);
	}

	/**
	 * Does nothing if no handler has been created yet, since nothing can have been posted in that
	 * case.
	 */
	public void removeCallbacks(Runnable runnable) {
		if (handler != null && runnable != null) {
			handler.removeCallbacks(runnable);
		}
	}
}
