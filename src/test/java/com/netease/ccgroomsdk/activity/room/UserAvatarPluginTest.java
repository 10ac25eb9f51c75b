package com.netease.ccgroomsdk.activity.room;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.netease.ccgroomsdk.controller.uinfo.UserInfoController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The room's avatar plugin across the room screen's pause and resume. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UserAvatarPluginTest {
    @Test
    public void pauseAndResumeKeepTheLoadedUserInfo() {
        UserInfoController.getInstance().infoLoaded = true;
        UserAvatarPlugin plugin = new UserAvatarPlugin();

        plugin.onResume();
        plugin.onPause();
        plugin.onResume();

        assertTrue(UserInfoController.getInstance().infoLoaded);
        plugin.onPause();
        plugin.onDestroy();
    }
}
