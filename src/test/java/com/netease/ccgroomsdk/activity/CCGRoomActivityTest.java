package com.netease.ccgroomsdk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.netease.ccgroomsdk.CCGRoomSDKMgr;
import com.netease.ccgroomsdk.CCLoginCallback;
import com.netease.ccgroomsdk.R;
import com.netease.ccgroomsdk.activity.fragment.CCGRoomFragment;
import com.netease.ccgroomsdk.data.SDKInitData;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** Opening a live room the way the host app does: the SDK starts the room screen, which builds the room. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CCGRoomActivityTest {

    @After
    public void tearDown() {
        CCGRoomSDKMgr.release();
    }

    @Test
    public void openGameRoomStartsTheRoomScreenWithTheRoomsFragment() {
        Application app = RuntimeEnvironment.getApplication();
        CCGRoomSDKMgr.init(app, new CCLoginCallback() {
            @Override
            public void onLoginCallBack(Activity activity, boolean autoLogin, int code, String errMsg) {
            }

            @Override
            public void onUnLoginNotify(Activity activity) {
            }

            @Override
            public void onBeLogoutNotify(Activity activity) {
            }
        }, false, new SDKInitData());

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CCGRoomSDKMgr.getInstance().onOpenGameRoom(host, 361433, 361433, 0);
        Intent started = Shadows.shadowOf(host).getNextStartedActivity();
        assertEquals(CCGRoomActivity.class.getName(), started.getComponent().getClassName());

        ActivityController<CCGRoomActivity> controller = Robolectric.buildActivity(CCGRoomActivity.class, started).setup();
        ShadowLooper.idleMainLooper();
        CCGRoomFragment room = controller.get().getRoomFragment();
        assertNotNull(room);
        assertEquals(361433, room.roomId);
        assertNotNull(room.getView());
        assertNotNull(room.getView().findViewById(R.id.ccgroomsdk__layout_room_message));
        controller.pause().stop().destroy();
    }
}
