/*
 * Hosts a room screen: it reads the room, channel and anchor ids from saved state or its
 * arguments, publishes them to SDKConfig, sends the enter-room request once its view is inflated,
 * and forwards each lifecycle step, orientation change, network change and login event to a
 * PluginManager that holds the room plugins. The enter result leads to one of three things: entry
 * is confirmed, a password prompt appears, or an error dialog is shown. onDestroyView drops the
 * listeners and the TCP work tagged for entering. onDestroy also releases shared controllers,
 * login state, the TCP link and SDK config unless setFinishing(true) came first.
 */
package com.netease.ccgroomsdk.activity.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.netease.cc.common.tcp.helper.TcpHelper;
import com.netease.cc.rx.BaseRxFragment;
import com.netease.cc.utils.DeviceInfo;
import com.netease.cc.utils.EventBusUtil;
import com.netease.cc.utils.ReceiverUtil;
import com.netease.cc.utils.NetworkUtil2;
import com.netease.cc.utils.network.NetworkChangeListener;
import com.netease.cc.utils.network.NetworkChangeState;
import com.netease.cc.utils.StringUtil;
import com.netease.ccgroomsdk.R;
import com.netease.ccgroomsdk.activity.chat.listeners.ChatActionListener;
import com.netease.ccgroomsdk.activity.msgarea.RoomMsgAreaFragment;
import com.netease.ccgroomsdk.config.SDKConfig;
import com.netease.ccgroomsdk.controller.base.RoomControllerHub;
import com.netease.ccgroomsdk.controller.join.RoomStateController;
import com.netease.ccgroomsdk.controller.f.TcpLinkController;
import com.netease.ccgroomsdk.controller.join.enter.EnterRoomDialogs;
import com.netease.ccgroomsdk.controller.login.LoginController;
import com.netease.ccgroomsdk.controller.login.event.LoginEvent;
import com.netease.ccgroomsdk.controller.roomplugin.PluginManager;
import com.netease.ccgroomsdk.controller.roomplugin.RoomPlugin;
import com.netease.ccgroomsdk.controller.uinfo.UserInfoController;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CCGRoomFragment extends BaseRxFragment {
    /**
     * The room, channel and anchor ids are public so plugins can read them through the fragment,
     * as ActivityWebPlugin does. They stay 0 until onCreate restores them.
     */
    public int roomId;
    public int channelId;
    public int anchorCcid;
    /**
     * This is always 1 here, and it is only passed to SDKConfig.setIds in restoreRoomArgs.
     */
    private int enterMode = 1;

    /**
     * This is built with the fragment object, so it already exists when onAttach, the earliest
     * lifecycle call that uses it, runs.
     */
    private PluginManager pluginManager = new PluginManager(this).registerDefaultPlugins();
    private BroadcastReceiver networkReceiver;
    /**
     * When setFinishing(true) runs before onDestroy, onDestroy skips releasing the shared
     * controllers, login, TCP link and SDK config.
     */
    private boolean finishing = false;

    /**
     * The ids are stored under the same keys that restoreRoomArgs reads and onSaveInstanceState
     * writes.
     */
    public static CCGRoomFragment newInstance(int roomId, int channelId, int anchorCcid) {
        CCGRoomFragment roomFragment = new CCGRoomFragment();
        final Bundle bundle = new Bundle();
        bundle.putInt("room_id", roomId);
        bundle.putInt("channel_id", channelId);
        bundle.putInt("anchor_ccid", anchorCcid);
        roomFragment.setArguments(bundle);
        return roomFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        com.netease.cc.common.log.Log.info(CCGRoomFragment.class.getSimpleName(), "onCreate");
        super.onCreate(savedInstanceState);
        SDKConfig.getInstance().setEnabled(true);
        // The ids must be restored here, before onCreateView, because enterRoom sends roomId and
        // channelId as they stand at that point.
        restoreRoomArgs(savedInstanceState);
        EventBusUtil.register(this);
        pluginManager.onRoomStart();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        com.netease.cc.common.log.Log.info(CCGRoomFragment.class.getSimpleName(), "onCreateView");
        final View view = inflater.inflate(R.layout.ccgroomsdk__fragment_room, container, false);
        com.netease.cc.common.log.Log.info("TAG_ENTER_ROOM", "enterRoom From onCreateView");
        // Controllers are attached before enterRoom sends its request, and plugins get the
        // inflated view only after the request has gone out.
        RoomControllerHub.getInstance().attachFragmentToControllers(this);
        enterRoom();
        pluginManager.onRoomCreateView(view);
        return view;
    }

    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        com.netease.cc.common.log.Log.info(CCGRoomFragment.class.getSimpleName(), "onViewCreated");
        pluginManager.onRoomViewCreated(view, savedInstanceState);
        // onRoomMsgViewCreated is not called directly; it runs only when the message area fragment
        // reports its action through this listener.
        RoomMsgAreaFragment.show(getChildFragmentManager(), new ChatActionListener() {
            @Override
            public void onAction() {
                pluginManager.onRoomMsgViewCreated(view, savedInstanceState);
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        com.netease.cc.common.log.Log.info(CCGRoomFragment.class.getSimpleName(), "onActivityCreated");
        super.onActivityCreated(savedInstanceState);
        pluginManager.onRoomFragmentActivityCreated(savedInstanceState);
        EventBusUtil.register(this);
        // The receiver is kept so that onDestroyView can unregister it; each network change is
        // handed to the plugins.
        registerNetworkListener();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Plugins get true when the activity is now landscape and false otherwise.
        pluginManager.onRoomVisibilityChanged(DeviceInfo.isLandscape(getActivity()));
    }

    @Override
    public void onDestroyView() {
        com.netease.cc.common.log.Log.info(CCGRoomFragment.class.getSimpleName(), "onDestroyView");
        EventBusUtil.unregister(this);
        ReceiverUtil.safeUnregister(getContext(), networkReceiver);
        // This cancels pending TCP work filed under the same tag that enterRoom and the password
        // prompt pass in.
        TcpHelper.getInstance().cancel("TAG_ENTER_ROOM");
        pluginManager.onRoomDestroyView();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        com.netease.cc.common.log.Log.info(CCGRoomFragment.class.getSimpleName(), "onDestroy");
        EventBusUtil.unregister(this);
        pluginManager.onRoomDestroy();
        // The shared teardown runs only when finishing is false; with finishing set, those
        // singletons are left as they are.
        if (!finishing) {
            RoomControllerHub.releaseControllers();
            SDKConfig.getInstance().reset();
            LoginController.release();
            TcpLinkController.disconnect();
            SDKConfig.getInstance().reset();
        }
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("room_id", roomId);
        outState.putInt("channel_id", channelId);
        outState.putInt("anchor_ccid", anchorCcid);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        LoginController.getInstance().setActivity(getActivity());
        pluginManager.onRoomActivityAttached(getActivity());
    }

    @Override
    public void onDetach() {
        super.onDetach();
        pluginManager.onRoomInactive();
    }

    @Override
    public void onResume() {
        super.onResume();
        pluginManager.onRoomResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        pluginManager.onRoomStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        pluginManager.onRoomStop();
    }

    @Override
    public void onPause() {
        super.onPause();
        pluginManager.onRoomPause();
    }

    /**
     * In portrait this starts an exit and returns false; in any other orientation it returns true
     * and starts no exit. Plugins hear of the back press in both cases.
     */
    public boolean onBackPressed() {
        pluginManager.onRoomBackPressed();
        if (DeviceInfo.isPortrait(getActivity())) {
            pluginManager.exitRoom(true, true);
            return false;
        } else {
            return true;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginEvent loginEvent) {
        handleLoginChange(loginEvent.isLoginSuccess());
    }

    @Nullable
    public RoomPlugin findPlugin(String pluginKey){
        return pluginManager.getPlugin(pluginKey);
    }

    public void setPluginsState(boolean networkState){
        if(pluginManager != null) {
            pluginManager.onRoomNetworkChanged(networkState);
        }
    }

    /**
     * Saved state wins over the creation arguments, so a recreated fragment keeps the ids it last
     * saved. A missing key reads as 0 through Bundle.getInt's default.
     */
    private void restoreRoomArgs(Bundle savedInstanceState) {
        Bundle bundle = savedInstanceState;
        if (bundle == null) {
            bundle = getArguments();
        }

        if (bundle != null) {
            roomId = bundle.getInt("room_id");
            channelId = bundle.getInt("channel_id");
            anchorCcid = bundle.getInt("anchor_ccid");
            setRoomIds(roomId, channelId);
            // Nothing is published to SDKConfig when both bundles are null.
            SDKConfig.getInstance().setIds(roomId, channelId, enterMode, anchorCcid);
        }
    }

    private void setRoomIds(int roomId, int channelId) {
        this.roomId = roomId;
        this.channelId = channelId;
        pluginManager.onRoomChannelChanged(roomId, channelId);
    }

    private void enterRoom() {
        // The result code picks the next step: 0 confirms entry and tells plugins the room
        // appeared, 770 asks for a password and retries under the same tag, and any other code
        // goes to an error dialog.
        final boolean enterBlocked = RoomStateController.getInstance().enterRoom(
                "TAG_ENTER_ROOM", roomId, channelId, new RoomStateController.EnterRoomCallback() {
                    @Override
                    public void onEnterRoomResult(int resultCode, boolean isPreloading) {
                        if (resultCode == 0) {
                            RoomStateController.getInstance().sendEnterRoomConfirm();
                            pluginManager.onRoomAppear();
                        } else if (resultCode == 770) {
                            RoomStateController.getInstance().promptPasswordAndEnter(getActivity(),
                                    "TAG_ENTER_ROOM", roomId, channelId);
                        } else {
                            // For example, a result code of 20013 becomes error code 13, while 513
                            // stays 513.
                            int errorCode = resultCode % 10000;
                            EnterRoomDialogs.showEnterRoomError(getActivity(), errorCode);
                        }
                    }
                }
        );
        // A true return from enterRoom also asks the state controller for the channel template
        // type of this room and channel.
        if (enterBlocked) {
            RoomStateController.getInstance().requestChannelTemplateType(roomId, channelId);
        }
    }

    private void registerNetworkListener() {
        networkReceiver = NetworkUtil2.registerNetworkReceiver(getContext(), new NetworkChangeListener<NetworkChangeState>() {
            @Override
            public void onNetworkChanged(NetworkChangeState networkChangeState) {
                pluginManager.onRoomNetworkStateChanged(networkChangeState);
            }
        });
    }

    private void handleLoginChange(boolean loginState) {
        // Plugins receive the current user id, parsed from the string that UserInfoController
        // holds.
        int currentUserId = StringUtil.safeParseInt(UserInfoController.getInstance().userId);
        pluginManager.onRoomLoginUserChanged(currentUserId);
    }

    public void exitRoom(){
        com.netease.cc.common.log.Log.info(CCGRoomFragment.class.getSimpleName(), "exitRoom");
        // The portrait back press calls exitRoom(true, true); this call passes false for both
        // flags.
        pluginManager.exitRoom(false, false);
    }

    public void setFinishing(boolean finishing) {
        this.finishing = finishing;
    }
}
