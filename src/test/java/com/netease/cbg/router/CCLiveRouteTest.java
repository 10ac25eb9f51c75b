package com.netease.cbg.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.netease.cbg.CbgApp;
import com.netease.cbg.common.AccountManager;
import com.netease.cbg.setting.AppConfigSetting;
import com.netease.cbg.setting.LoginInfo;
import com.netease.cbg.standin.StandIns;
import com.netease.cbgbase.net.cookie.CookieStore;
import com.netease.ccgroomsdk.R;
import com.netease.ccgroomsdk.activity.CCGRoomActivity;
import com.netease.ccgroomsdk.activity.gift.effect.GiftSignalBus;
import com.netease.xrouter.XRouter;
import com.netease.xyqcbg.activities.LoginActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * xrouter://game_center/open_cclive, registered by CbgApp, opens the CC live room through CCLiveManager; the room's
 * 关注 asks a signed-out user to sign in, and a signed-in one's CC sign-in (which fails here: no CC server) is told;
 * the room is paused and resumed any number of times and left.
 */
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

    @Test
    public void careInTheRoomSignsIn() throws Exception {
        AppConfigSetting.getInstance().isAgreementUrlChecked.set(true);
        ((CbgApp) RuntimeEnvironment.getApplication()).handleDeviceIdEnabledCallback();
        StandIns standIns = new StandIns();
        ActivityController<CCGRoomActivity> room = null;
        try {
            room = openRoom(standIns);

            room.get().findViewById(R.id.ccgroomsdk__tab_item_care).performClick();
            assertEquals(LoginActivity.class.getName(), Shadows.shadowOf(room.get()).getNextStartedActivity().getComponent().getClassName());

            JSONObject account = standIns.market.data().getJSONObject("account");
            standIns.market.sessions.put("room", account.getString("roleid"));
            CookieStore.getInstance().setCookie("sid", "room");
            LoginInfo.getInstance().rawUrs.setValue(account.getString("urs"));
            room.get().findViewById(R.id.ccgroomsdk__btn_follow_anchor).performClick();
            // the link to the CC server fails (again within its 10 s), and the waiting CC sign-in with it
            for (int i = 0; i < 300 && !toldNoNetwork(); i++) {
                Thread.sleep(20);
                Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            assertTrue(standIns.market.asked.stream().anyMatch(q -> q.startsWith("/cgi/get_cc_sdk_login_token")));
            assertTrue("the failed CC sign-in is told", toldNoNetwork());
        } finally {
            if (room != null) room.pause().stop().destroy();
            AccountManager.getInstance().clearSession();
            CookieStore.getInstance().removeAll();
            standIns.stop();
        }
    }

    @Test
    public void theRoomPausedTwiceIsLeftAndStillQueuesGiftEffects() throws Exception {
        AppConfigSetting.getInstance().isAgreementUrlChecked.set(true);
        ((CbgApp) RuntimeEnvironment.getApplication()).handleDeviceIdEnabledCallback();
        StandIns standIns = new StandIns();
        try {
            ActivityController<CCGRoomActivity> room = openRoom(standIns);
            room.pause().stop().restart().start().resume().pause().stop().restart().start().resume();

            List<Object> played = new ArrayList<>();
            new GiftSignalBus.SignalPoster().post(new GiftSignalBus.Signal("effect", signal -> played.add(signal.payload)));
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            assertTrue("the gift queue still takes effects after a resume", played.contains("effect"));
            room.pause().stop().destroy();
        } finally {
            standIns.stop();
        }
    }

    private static ActivityController<CCGRoomActivity> openRoom(StandIns standIns) throws Exception {
        standIns.pointApp(RuntimeEnvironment.getApplication());
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        XRouter.INSTANCE.open(host, "xrouter://game_center/open_cclive",
                new JSONObject().put("room_id", 361433).put("channel_id", 361433), null);
        ActivityController<CCGRoomActivity> room = Robolectric.buildActivity(CCGRoomActivity.class, Shadows.shadowOf(host).getNextStartedActivity()).setup();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the room takes taps 500 ms apart
        return room;
    }

    private static boolean toldNoNetwork() {
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getShownToasts().stream().anyMatch(t -> t.getView() != null
                && "网络链接异常，请稍后重试".equals(((TextView) t.getView().findViewById(android.R.id.message)).getText().toString()));
    }
}
