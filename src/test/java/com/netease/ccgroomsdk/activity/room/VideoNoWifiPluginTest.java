package com.netease.ccgroomsdk.activity.room;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.FrameLayout;

import com.netease.ccgroomsdk.CCGRoomSDKMgr;
import com.netease.ccgroomsdk.R;
import com.netease.ccgroomsdk.activity.video.view.VideoNoWifiTipsView;
import com.netease.ccgroomsdk.controller.roomplugin.PluginManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The room's no-wifi tips plugin when the room's view is made again after a stop. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VideoNoWifiPluginTest {
    @Test
    public void tipsShownAfterTheViewIsMadeAgainStillStopTheVideo() {
        CCGRoomSDKMgr.mContext = RuntimeEnvironment.getApplication();
        final boolean[] stopped = {false};
        PluginManager manager = new PluginManager(null);
        manager.registerPlugin("com.netease.ccgroomsdk.activity.plugin.RoomVideoPlugin", new RoomVideoPlugin() {
            @Override
            public void stopVideoForPwd() {
                stopped[0] = true;
            }
        });
        VideoNoWifiPlugin plugin = new VideoNoWifiPlugin();
        manager.registerPlugin("com.netease.ccgroomsdk.activity.plugin.RoomVideoNoWifiPlugin", plugin);

        plugin.onCreateView(roomView());
        plugin.onStart();
        plugin.onStop();
        FrameLayout again = roomView();
        plugin.onCreateView(again);
        plugin.onStart();
        ((VideoNoWifiTipsView) again.findViewById(R.id.ccgroomsdk__view_no_wifi)).setTipsVisible(true);

        assertTrue(stopped[0]);
        plugin.onStop();
    }

    private static FrameLayout roomView() {
        FrameLayout root = new FrameLayout(RuntimeEnvironment.getApplication());
        VideoNoWifiTipsView tips = new VideoNoWifiTipsView(RuntimeEnvironment.getApplication());
        tips.setId(R.id.ccgroomsdk__view_no_wifi);
        root.addView(tips);
        return root;
    }
}
