/*
 * Turns mic-queue changes into room-level updates for other plugins. The plugin listens to
 * EventBus only between onStart and onStop. Each onResume fetches the speaker list and voice mode
 * for the current room and channel. MicEvent type 1 is passed on as a RoomPluginEvent with id 1,
 * and type 2 makes the video plugin show the mic-card user's icon.
 */
package com.netease.ccgroomsdk.activity.room;

import com.netease.cc.utils.EventBusUtils;
import com.netease.ccgroomsdk.activity.fragment.CCGRoomFragment;
import com.netease.ccgroomsdk.activity.mic.model.MicEvent;
import com.netease.ccgroomsdk.controller.session.MicQueueController;
import com.netease.ccgroomsdk.controller.roomplugin.RxRoomPlugin;
import com.netease.ccgroomsdk.controller.roomplugin.event.RoomPluginEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description:  (横/竖屏) 处理麦序状态变化通知 处理器
 */

public class MicStatePlugin extends RxRoomPlugin {

    @Override
    public void onStop() {
        super.onStop();
        EventBusUtils.unregister(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBusUtils.register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        CCGRoomFragment fragment = getRoomFragment();
        if (fragment != null) {
            // Runs on every resume, not only the first, so the speaker list and voice mode are
            // fetched again after returning to the room; skipped when the room fragment is null.
            MicQueueController.getInstance().fetchSpeakerList(fragment.roomId, fragment.channelId);
            MicQueueController.getInstance().fetchChannelVoiceMode(fragment.channelId);
        }
    }

    /**
     * 麦序 UI变化
     *
     * @param event 麦序事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MicEvent event) {
        // Types other than 1 and 2 are ignored.
        switch (event.type) {
            case 1: { // 麦序状态已更新
                // ChatInputPlugin and RoomLiveTitlePlugin react to eventId 1, reloading the chat
                // history and the game type.
                RoomPluginEvent.create((short) 1).send();
            } break;

            case 2: { // 麦序 改为展示麦卡
                RoomVideoPlugin plugin = (RoomVideoPlugin)getPlugin("com.netease.ccgroomsdk.activity.plugin.RoomVideoPlugin");
                if (plugin != null) {
                    // micCardUid is read from the MicQueueController singleton at event time, not
                    // from the event.
                    plugin.showMicIcon(MicQueueController.getInstance().micCardUid);
                }
            } break;
        }
    }

}
