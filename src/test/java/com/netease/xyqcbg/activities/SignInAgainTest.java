package com.netease.xyqcbg.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.netease.cbg.activities.ChoseRoleActivity;
import com.netease.cbg.common.AccountManager;
import com.netease.cbg.common.ProductFactory;
import com.netease.cbg.standin.StandIns;
import com.netease.cbg.urssdk.UrsAccountStore;
import com.netease.cbg.urssdk.UrsLoginManager;
import com.netease.cbg.urssdk.ui.activity.UrsLoginActivity;
import com.netease.cbg.widget.LoadingDialog;
import com.netease.xyqcbg.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

/**
 * Signing in again from the "我的" tab's role row, the account and its role signed in: the sign-in's requests (the
 * logouts, then the URS sign-in) go out one after the other once each, and no 登录中，请稍后... loading stays behind;
 * then the tapped role is signed in on its server.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInAgainTest {

    @Test
    public void signingInAgainSendsEachRequestOnceAndLeavesNoLoading() throws Exception {
        StandIns standIns = new StandIns();
        // the login manager is one per process: it registers the app with this URS stand-in again
        Field initialized = UrsLoginManager.class.getDeclaredField("initialized");
        initialized.setAccessible(true);
        initialized.setBoolean(UrsLoginManager.getInstance(), false);
        try {
            // the role row opens the recent roles; the signed-in role signs in again
            Intent started = MeTab.tap(standIns, R.id.layout_login_user_info);
            RoleSwitchActivity roles = Robolectric.buildActivity(RoleSwitchActivity.class, started).setup().get();
            ((LinearLayout) roles.findViewById(R.id.layout_page_items)).getChildAt(0).performClick();
            Intent login;
            do {
                login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            } while (!UrsLoginActivity.class.getName().equals(login.getComponent() == null ? null : login.getComponent().getClassName()));
            UrsLoginActivity page = Robolectric.buildActivity(UrsLoginActivity.class, login).setup().get();
            MeTab.waitFor(() -> UrsLoginManager.getInstance().getNeConfig().getId() != null);
            page.findViewById(com.netease.cbg.urssdk.R.id.btn_login_urs).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            JSONObject account = standIns.market.data().getJSONObject("account");
            ((EditText) page.findViewById(com.netease.cbg.urssdk.R.id.et_user)).setText(account.getString("urs"));
            ((EditText) page.findViewById(com.netease.cbg.urssdk.R.id.et_pwd)).setText(account.getString("password"));
            page.findViewById(com.netease.cbg.urssdk.R.id.btn_login).performClick();
            MeTab.waitFor(() -> asked(standIns, "urs_sdk_login") > 0 && !AccountManager.getInstance().getLoginFlag());

            // the device's logout, then the sign-in
            assertEquals(standIns.market.asked.toString(), 1, asked(standIns, "/cgi/logout"));
            assertEquals(standIns.market.asked.toString(), 1, asked(standIns, "urs_sdk_login"));
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                assertTrue("a loading stays", !(d instanceof LoadingDialog) || !d.isShowing());
            }
            ChoseRoleActivity role = Robolectric.buildActivity(ChoseRoleActivity.class, shadowOf(roles).getNextStartedActivity()).setup().get();
            MeTab.waitFor(role::isFinishing);
            assertEquals("逍遥生", AccountManager.getInstance().getLoginRole("xyq").role.nickname);
            assertEquals(account.getInt("serverid"), AccountManager.getInstance().getLoginRole("xyq").server.serverid);
        } finally {
            MeTab.logOut();
            ProductFactory.forProduct("xyq").getGameData().recentLoginRoles.setValue(null);
            UrsAccountStore.getInstance(RuntimeEnvironment.getApplication()).reset();
            initialized.setBoolean(UrsLoginManager.getInstance(), false);
            standIns.stop();
        }
    }

    private static long asked(StandIns standIns, String part) {
        return standIns.market.asked.stream().filter(q -> q.contains(part)).count();
    }
}
