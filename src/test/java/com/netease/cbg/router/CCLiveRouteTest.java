package com.netease.cbg.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.netease.cbg.CbgApp;
import com.netease.cbg.setting.AppConfigSetting;
import com.netease.ccgroomsdk.activity.CCGRoomActivity;
import com.netease.xrouter.XRouter;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** xrouter://game_center/open_cclive, registered by CbgApp, opens the CC live room through CCLiveManager. */
@RunWith(RobolectricTestRunner.class)
public class CCLiveRouteTest {

    @Test
    public void openCcliveRouteStartsTheRoomScreen() throws Exception {
        AppConfigSetting.getInstance().isAgreementUrlChecked.set(true);
        ((CbgApp) RuntimeEnvironment.getApplication()).handleDeviceIdEnabledCallback();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        final boolean[] handled = new boolean[1];

        XRouter.INSTANCE.open(host, "xrouter://game_center/open_cclive",
                new JSONObject().put("room_id", 361433).put("channel_id", 361433), (result, data) -> handled[0] = result);

        assertTrue(handled[0]);
        Intent started = Shadows.shadowOf(host).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(CCGRoomActivity.class.getName(), started.getComponent().getClassName());
    }
}
