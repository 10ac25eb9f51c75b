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
import com.netease.xyqcbg.CgiServer;
import com.netease.xyqcbg.R;
import com.netease.xyqcbg.model.LoginRole;
import com.netease.xyqcbg.model.Role;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/** The home's "我的" tab as a logged-in role uses it: tapping one of its entries gives the screen the entry starts. */
final class MeTab {

    private MeTab() {
    }

    /** Logs a role in, opens the home on its "我的" tab (which loads the user data), taps the entry and answers what it starts. */
    static Intent tap(CgiServer server, int entryId) throws InterruptedException {
        AppConfigSetting.getInstance().isAgreementUrlChecked.set(true);
        ((CbgApp) RuntimeEnvironment.getApplication()).handleDeviceIdEnabledCallback();
        LoginInfo.getInstance().rawUrs.setValue("tester@163.com");
        Role role = new Role();
        role.roleid = "10086";
        AccountManager.getInstance().saveLoginRole("xyq", new LoginRole(role, new Server(1, "紫禁城")));

        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((TabLayout) home.findViewById(R.id.tablayout_main)).getTabAt(3).select();
        waitFor(() -> server.askedFor("get_user_data") != null);
        // the user data's answer is handled, and a later request is no longer within the loader's 100 ms
        Thread.sleep(150);
        shadowOf(Looper.getMainLooper()).idle();
        home.findViewById(entryId).performClick();
        return shadowOf(home).getNextStartedActivity();
    }

    static void logOut() {
        AccountManager.getInstance().clearSession();
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("no answer in time", done.getAsBoolean());
    }
}
