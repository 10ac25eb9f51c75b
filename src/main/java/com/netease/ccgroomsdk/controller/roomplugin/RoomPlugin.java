/*
 * Base class for room plugins. Every callback is an empty hook that subclasses override as needed.
 * PluginManager sets roomManager at registration and then drives these hooks. The protected
 * helpers reach the room fragment, its activity and child FragmentManager, other plugins and the
 * main-thread handler through that manager. Each helper returns null, or does nothing, when the
 * plugin is not registered or the fragment has been cleared.
 */
package com.netease.ccgroomsdk.controller.roomplugin;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.netease.cc.utils.network.NetworkChangeState;
import com.netease.ccgroomsdk.activity.CCGRoomActivity;
import com.netease.ccgroomsdk.activity.fragment.CCGRoomFragment;

/**
 * Des:room Plugin
 */
public abstract class RoomPlugin {

	/**
	 * Set by PluginManager.registerPlugin before loadPlugin runs. Until then it is null and every
	 * helper below is a no-op or returns null.
	 */
	public PluginManager roomManager = null;
	/**
	 * Both ids start at 0, so the first channel change with any nonzero id reaches
	 * onChannelChanged.
	 */
	public int currentChannelId = 0;				// 当前频道id
	public int currentSubChannelId = 0;				// 当前子频道id

	protected CCGRoomFragment getRoomFragment() {
		return roomManager == null ? null : roomManager.getFragment();
	}

	protected FragmentManager getChildFragmentManager2() {
		CCGRoomFragment roomFragment = getRoomFragment();
		return roomFragment == null ? null : roomFragment.getChildFragmentManager();
	}

	protected CCGRoomActivity getRoomActivity() {
		CCGRoomFragment roomFragment = getRoomFragment();
		// The cast throws ClassCastException if the fragment's activity is not a CCGRoomActivity.
		// A fragment with no activity yields null.
		return roomFragment == null ? null : (CCGRoomActivity) roomFragment.getActivity();
	}

	protected RoomPlugin getPlugin(String key) {
		return roomManager == null ? null : roomManager.getPlugin(key);
	}

	/**
	 * A runnable posted before registration is dropped silently, not queued.
	 */
	protected void postToMain(Runnable runnable) {
		if (roomManager != null) {
			roomManager.postToMain(runnable);
		}
	}

	protected void postToMainDelayed(Runnable runnable, long delayMillis) {
		if (roomManager != null) {
			roomManager.postToMainDelayed(runnable, delayMillis);
		}
	}


	protected void removeCallbacks(Runnable runnable) {
		if (roomManager != null) {
			roomManager.removeCallbacks(runnable);
		}
	}

	/**
	 * PluginManager.exitRoom passes its logout flag here.
	 */
	public void onLeave(boolean exitPermanently) {

	}

	public void onAppear() {

	}

	public void onInactive() {

	}

	public void onPause() {

	}

	public void onStop() {

	}

	public void onStart() {

	}

	public void onResume() {

	}

	public void onFinish() {

	}

	public void onMsgViewCreated(View view, Bundle savedInstanceState) {

	}

	public void onViewCreated(View view, Bundle savedInstanceState) {

	}

	public void onDestroyView() {

	}

	public void onCreateView(View view) {

	}

	public void onDestroy() {

	}

	public void onHide() {

	}

	/** The logged-in user changed (0 after logout). */
	public void onLoginStateChange(int uid) {

	}

	public void onNetworkChanged(boolean isConnect) {

	}

	public void onFragmentActivityCreated(Bundle savedInstanceState) {

	}

	public void onActivityAttached(Activity activity) {

	}

	public void onChannelChanged(int channelId, int subChannelId) {

	}

	public void onVisibilityChanged(boolean isVisible) {

	}

	public void onNetworkStateChanged(NetworkChangeState state) {

	}

	public void onOrientationChanged(int orientation) {

	}

	/** Called once when the plugin is registered with the room. */
	public void loadPlugin() {

	}

	/** Called once when the room is destroyed, before onDestroy. */
	public void unloadPlugin() {

	}

	public void onBackPressed() {

	}

	/** The room turned to landscape (true) or portrait (false). */
	public void onDirectionChanged(boolean isLandscape) {

	}

	public void onFullScreenChanged(boolean isFullScreen) {

	}

	public void onSystemUiVisibilityChanged(int visibility) {

	}

	public void onComboCount(int count) {

	}
}
