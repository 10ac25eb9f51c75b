/*
 * Shows a tip over the video when the device is on mobile data, and pauses or resumes the video as
 * the tip appears or disappears. Visibility is recomputed on two triggers: a network change, which
 * uses the video plugin's path state, and a RoomPluginEvent with id 2, which uses the event's
 * state value. Either way the tip shows only when the connection is not Wi-Fi, the network state
 * is STATE_MOBILE and the path state equals 2. Playback control goes to RoomVideoPlugin, found by
 * class name through the room manager.
 */
package com.netease.ccgroomsdk.activity.room;

import android.net.ConnectivityManager;
import android.view.View;

import com.netease.cc.utils.EventBusUtils;
import com.netease.cc.utils.NetworkUtil2;
import com.netease.cc.utils.network.NetworkChangeState;
import com.netease.ccgroomsdk.CCGRoomSDKMgr;
import com.netease.ccgroomsdk.R;
import com.netease.ccgroomsdk.activity.video.callback.VideoCallback;
import com.netease.ccgroomsdk.activity.video.view.VideoNoWifiTipsView;
import com.netease.ccgroomsdk.controller.roomplugin.RoomPlugin;
import com.netease.ccgroomsdk.controller.roomplugin.event.RoomPluginEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoNoWifiPlugin extends RoomPlugin {
    private VideoNoWifiTipsView noWifiTipsView;

    @Override
    public void onStart() {
        super.onStart();
        EventBusUtils.register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBusUtils.unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        noWifiListener = null;
    }

    @Override
    public void onCreateView(View rootView) {
        super.onCreateView(rootView);
        bindViews(rootView);
    }

    @Override
    public void onNetworkStateChanged(NetworkChangeState state) {
        super.onNetworkStateChanged(state);
        RoomVideoPlugin plugin = getVideoPlugin();
        if (plugin != null) {
            updateTipsForNetwork(state, plugin.getVideoPathState());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomPluginEvent event) {
        if (event.eventId == 2) {
            // The network type is read fresh here; only the path state comes from the event.
            handleNetworkEvent(NetworkUtil2.getNetworkType(CCGRoomSDKMgr.mContext), event.getInt("state"));
        }
    }

    /**
     * onDestroy is handled like a hide, so the video resumes when the tips view goes away.
     */
    private VideoCallback noWifiListener = new VideoCallback() {
        @Override
        public void onShow() {
            //当前画面非wifi的视图显示，停止播放视频
            RoomVideoPlugin plugin = getVideoPlugin();
            if (plugin != null) {
                plugin.stopVideoForPwd();
            }
        }

        @Override
        public void onHide() {
            //继续播放
            RoomVideoPlugin plugin = getVideoPlugin();
            if (plugin != null) {
                plugin.resumeVideoPlayback();
            }
        }

        @Override
        public void onDestroy() {
            onHide();
        }
    };

    private void bindViews(View rootView) {
        noWifiTipsView = (VideoNoWifiTipsView) rootView.findViewById(R.id.ccgroomsdk__view_no_wifi);
        noWifiTipsView.setVideoNoWifiListener(noWifiListener);
    }

    private RoomVideoPlugin getVideoPlugin() {
        // Looked up by fully qualified class name; every caller checks the result for null before
        // using it.
        return (RoomVideoPlugin) roomManager.getPlugin("com.netease.ccgroomsdk.activity.plugin.RoomVideoPlugin");
    }

    private void updateTipsForNetwork(NetworkChangeState networkState, int pathState) {
        boolean hide = (networkState == NetworkChangeState.WIFI);
        updateNoWifiTips(!hide, pathState);
    }

    private void handleNetworkEvent(int networkType, int pathState) {
        boolean hide = (networkType == ConnectivityManager.TYPE_WIFI);
        updateNoWifiTips(!hide, pathState);
    }


    private void updateNoWifiTips(boolean hide, int pathState) {
        // The incoming flag is true when the connection is not Wi-Fi, and it is recomputed into
        // the visibility to set. Example: on mobile data with pathState 2 the tip is visible; with
        // pathState 1, or on Wi-Fi, it is hidden.
        hide = NetworkUtil2.getNetworkState(CCGRoomSDKMgr.mContext) == NetworkUtil2.STATE_MOBILE && hide && pathState == 2;
        //4g网络显示提示框
        if (noWifiTipsView != null) {
            noWifiTipsView.setTipsVisible(hide);
        }
    }
}
