package com.netease.ccgroomsdk.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;


import com.netease.ccgroomsdk.CCGRoomSDKMgr;
import com.netease.ccgroomsdk.R;
import com.netease.ccgroomsdk.controller.e.LoginKickManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The "logged in elsewhere" screen of the live room: its message and the relogin / ignore buttons. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BeLogoutDialogActivityTest {

    @Before
    public void setUp() {
        CCGRoomSDKMgr.mContext = RuntimeEnvironment.getApplication();
        LoginKickManager.reset();
    }

    @After
    public void tearDown() {
        LoginKickManager.reset();
    }

    @Test
    public void kickByAnotherPhoneShowsItsMessageAndReloginShowsTheProgressPanel() {
        Intent intent = new Intent(CCGRoomSDKMgr.mContext, BeLogoutDialogActivity.class).putExtra("code", 1542);
        ActivityController<BeLogoutDialogActivity> controller = Robolectric.buildActivity(BeLogoutDialogActivity.class, intent).setup();
        BeLogoutDialogActivity activity = controller.get();

        TextView message = activity.findViewById(R.id.ccgroomsdk__tv_msg);
        assertEquals(activity.getString(R.string.ccgroomsdk__txt_account_login_other_mobile), message.getText().toString());

        LoginKickManager.kickDialogShown = true;
        activity.findViewById(R.id.ccgroomsdk__btn_relogin).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ccgroomsdk__container_relogin).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.ccgroomsdk__container_belogout).getVisibility());
        assertEquals("relogin clears the kick state", false, LoginKickManager.kickDialogShown);
        controller.destroy();
    }

    @Test
    public void otherKickCodesShowThePcLoginMessage() {
        Intent intent = new Intent(CCGRoomSDKMgr.mContext, BeLogoutDialogActivity.class).putExtra("code", 7);
        BeLogoutDialogActivity activity = Robolectric.buildActivity(BeLogoutDialogActivity.class, intent).setup().get();
        TextView message = activity.findViewById(R.id.ccgroomsdk__tv_msg);
        assertEquals(activity.getString(R.string.ccgroomsdk__txt_account_force_logout_by_pc), message.getText().toString());
        activity.findViewById(R.id.ccgroomsdk__btn_ignore).performClick();
        assertTrue(activity.isFinishing());
    }
}
