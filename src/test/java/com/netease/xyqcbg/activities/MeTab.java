package com.netease.xyqcbg.activities;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.google.android.material.tabs.TabLayout;
import com.netease.cbg.CbgApp;
import com.netease.cbg.common.AccountManager;
import com.netease.cbg.models.Server;
import com.netease.cbg.setting.AppConfigSetting;
import com.netease.cbg.setting.LoginInfo;
import com.netease.cbg.standin.StandIns;
import com.netease.cbgbase.net.cookie.CookieStore;
import com.netease.xyqcbg.CgiServer;
import com.netease.xyqcbg.R;
import com.netease.xyqcbg.model.LoginRole;
import com.netease.xyqcbg.model.Role;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/** The home's "我的" tab as a logged-in role uses it: tapping one of its entries gives the screen the entry starts. */
final class MeTab {

    /** The home of the last tap, to tap again as a user back on the tab would. */
    static Activity home;

    private MeTab() {
    }

    /** Logs a role in, opens the home on its "我的" tab (which loads the user data), taps the entry and answers what it starts. */
    static Intent tap(CgiServer server, int entryId) throws InterruptedException {
        start();
        return tapAs("tester@163.com", "10086", new Server(1, "紫禁城"), () -> server.askedFor("get_user_data") != null, entryId);
    }

    /**
     * As tap(CgiServer, ...), against the stand-ins: the app pointed at them, the data's account signed in at the
     * market stand-in (a session of its role in the app's cookies, as its sign-in gives one) and as the app keeps it.
     */
    static Intent tap(StandIns standIns, int entryId) throws Exception {
        start();
        standIns.pointApp(RuntimeEnvironment.getApplication());
        JSONObject account = standIns.market.data().getJSONObject("account");
        standIns.market.sessions.put("me-tab", account.getString("roleid"));
        CookieStore.getInstance().setCookie("sid", "me-tab");
        return tapAs(account.getString("urs"), account.getString("roleid"), new Server(account.getInt("serverid"),
                account.getString("server_name")), () -> asked(standIns, "get_user_data") != null, entryId);
    }

    /** The first request the market stand-in got for the act, or null. */
    static String asked(StandIns standIns, String act) {
        for (String q : standIns.market.asked) {
            if (q.contains("act=" + act + ",") || q.contains("act=" + act + "}")) return q;
        }
        return null;
    }

    private static void start() {
        AppConfigSetting.getInstance().isAgreementUrlChecked.set(true);
        ((CbgApp) RuntimeEnvironment.getApplication()).handleDeviceIdEnabledCallback();
    }

    private static Intent tapAs(String urs, String roleid, Server server, BooleanSupplier userDataAsked, int entryId)
            throws InterruptedException {
        LoginInfo.getInstance().rawUrs.setValue(urs);
        Role role = new Role();
        role.roleid = roleid;
        AccountManager.getInstance().saveLoginRole("xyq", new LoginRole(role, server));

        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((TabLayout) home.findViewById(R.id.tablayout_main)).getTabAt(3).select();
        waitFor(userDataAsked);
        // the user data's answer is handled, and a later request is no longer within the loader's 100 ms
        Thread.sleep(150);
        shadowOf(Looper.getMainLooper()).idle();
        home.findViewById(entryId).performClick();
        return shadowOf(home).getNextStartedActivity();
    }

    static void logOut() {
        AccountManager.getInstance().clearSession();
        CookieStore.getInstance().removeAll();
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("no answer in time", done.getAsBoolean());
    }
}
