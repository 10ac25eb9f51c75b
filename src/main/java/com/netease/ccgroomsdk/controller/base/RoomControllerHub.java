/*
 * Singleton that attaches all room controllers when the room fragment is set up and releases them
 * together when it goes away. Attach and release walk the controllers in the same groups: chat,
 * room data, room management, fans, gifts, then phone binding and the activity plugin. Gift
 * controllers are included only while ChannelInfo2.showGift is set, and the activity plugin is
 * attached only when the web plugin feature is enabled. releaseControllers is static and ends by
 * dropping the hub singleton itself.
 */
package com.netease.ccgroomsdk.controller.base;

import com.netease.ccgroomsdk.activity.fragment.CCGRoomFragment;
import com.netease.ccgroomsdk.config.ChannelInfo2;
import com.netease.ccgroomsdk.config.FeatureConfig;
import com.netease.ccgroomsdk.controller.activityplugin.ActivityPluginController;
import com.netease.ccgroomsdk.controller.auditorium.UserListController;
import com.netease.ccgroomsdk.controller.bindphone.BindPhoneController;
import com.netease.ccgroomsdk.controller.chat.ChatController;
import com.netease.ccgroomsdk.controller.chat.ChatMessageController;
import com.netease.ccgroomsdk.controller.fans.FansController;
import com.netease.ccgroomsdk.controller.gift.GiftChampionController;
import com.netease.ccgroomsdk.controller.gift.GiftController;
import com.netease.ccgroomsdk.controller.gift.GiftPriorityDisplayController;
import com.netease.ccgroomsdk.controller.gift.GiftWhiteListController;
import com.netease.ccgroomsdk.controller.session.MicQueueController;
import com.netease.ccgroomsdk.controller.roomdata.RoomDataController;
import com.netease.ccgroomsdk.controller.join.RoomStateController;
import com.netease.ccgroomsdk.controller.state.RoomVideoController;
import com.netease.ccgroomsdk.controller.state.VbrController;

/**
 * Hub of all room controllers. Attaches and releases them in one place.
 */
public class RoomControllerHub {

    /**
     * Volatile so the double-checked creation in getInstance publishes a fully built hub.
     */
    private static volatile RoomControllerHub instance;

    private RoomControllerHub() {
    }

    public static RoomControllerHub getInstance() {
        if (instance == null) {
            synchronized (RoomControllerHub.class) {
                if (instance == null) {
                    instance = new RoomControllerHub();
                }
            }
        }
        return instance;
    }

    public void attachFragmentToControllers(CCGRoomFragment fragment) {
        // Chat.
        ChatMessageController.getInstance().attachFragment(fragment);
        ChatController.getInstance().attachFragment(fragment);

        // Channel/room data.
        RoomDataController.getInstance().attachFragment(null);
        // The cast selects the attachFragment overload that takes a CCGRoomFragment; calls without
        // it pass a bare null.
        RoomVideoController.getInstance().attachFragment((CCGRoomFragment) null);
        VbrController.getInstance().attachFragment((CCGRoomFragment) null);
        RoomStateController.getInstance().attachFragment(null);

        // Room management.
        MicQueueController.getInstance().attachFragment((CCGRoomFragment) null);
        UserListController.getInstance().attachFragment((CCGRoomFragment) null);

        FansController.getInstance().attachFragment(null);

        // Gift controllers, only when gifts are enabled.
        if (ChannelInfo2.showGift) {
            GiftController.getInstance().attachFragment(fragment);
            GiftPriorityDisplayController.getInstance().attachFragment((CCGRoomFragment) null);
            GiftWhiteListController.getInstance().attachFragment((CCGRoomFragment) null);
            GiftChampionController.getInstance().attachFragment((CCGRoomFragment) null);
        }
        BindPhoneController.getInstance().attachFragment((CCGRoomFragment) null);
        // Attached only behind the feature flag, while releaseControllers releases it without a
        // check; that is harmless because its releaseInstance does nothing when no instance
        // exists.
        if (FeatureConfig.isWebPluginEnabled()) {
            ActivityPluginController.getInstance().attachFragment((CCGRoomFragment) null);
        }
    }

    public static void releaseControllers() {
        // Chat.
        ChatMessageController.destroy();
        ChatController.releaseInstance();

        // Channel/room data.
        RoomDataController.destroyInstance();
        RoomVideoController.destroyInstance();
        VbrController.destroyInstance();
        RoomStateController.releaseInstance();

        // Room management.
        MicQueueController.releaseInstance();
        UserListController.destroyInstance();

        FansController.releaseInstance();

        if (ChannelInfo2.showGift) {
            GiftController.releaseInstance();
            GiftPriorityDisplayController.destroyInstance();
            GiftWhiteListController.destroyInstance();
            GiftChampionController.destroyInstance();
        }

        ActivityPluginController.releaseInstance();
        BindPhoneController.destroyInstance();
        // Cleared last, so the next getInstance builds a new hub only after every controller has
        // been released.
        RoomControllerHub.instance = null;
    }

}
