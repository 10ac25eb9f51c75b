package com.netease.cbg.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.netease.cbg.CbgApp;
import com.netease.cbg.R;
import com.netease.cbg.common.AccountManager;
import com.netease.cbg.setting.AppConfigSetting;
import com.netease.cbg.standin.StandIns;
import com.netease.cbg.standin.market.MarketChannelActs;
import com.netease.xyqcbg.callback.CancelSelectAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/**
 * The channel app's login (LoginManager.loginWithAccount opens 登录授权 with its callback): the number gets a code
 * from the market stand-in, the code lists the number's channel accounts, the one picked is signed in and the
 * callback hears success.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginAuthActivityTest {

    @Test
    public void pickedChannelAccountIsSignedIn() throws Exception {
        AppConfigSetting.getInstance().isAgreementUrlChecked.set(true);
        ((CbgApp) RuntimeEnvironment.getApplication()).handleDeviceIdEnabledCallback();
        AccountManager.getInstance().clearSession();
        StandIns standIns = new StandIns();
        try {
            standIns.pointApp(RuntimeEnvironment.getApplication());
            String[] heard = new String[1];
            Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
            LoginAuthActivity.Companion.start(caller, new CancelSelectAdapter() {
                @Override
                public void onSelectStart() {
                    heard[0] = "success";
                }

                @Override
                public void onSelectFinish() {
                    heard[0] = "failed";
                }
            });
            Intent started = shadowOf(caller).getNextStartedActivity();
            LoginAuthActivity page = Robolectric.buildActivity(LoginAuthActivity.class, started).setup().get();

            ((EditText) page.findViewById(R.id.et_phone)).setText("13800138000");
            page.findViewById(R.id.tv_request_sms).performClick();
            waitFor(() -> code(standIns) != null);
            ((EditText) page.findViewById(R.id.et_pwd)).setText(code(standIns));
            page.findViewById(R.id.btn_login).performClick();
            LinearLayout accounts = page.findViewById(R.id.container_account_list);
            waitFor(() -> accounts.getChildCount() == 2);
            accounts.getChildAt(1).performClick();
            waitFor(() -> heard[0] != null);

            assertEquals("success", heard[0]);
            assertEquals("渠道龙太子", AccountManager.getCurrentAccountName());
            assertTrue(page.isFinishing());
        } finally {
            standIns.stop();
        }
    }

    private static String code(StandIns standIns) {
        try {
            return MarketChannelActs.lastSmsCode(standIns.market, "13800138000");
        } catch (org.json.JSONException e) {
            throw new AssertionError(e);
        }
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("no answer in time", done.getAsBoolean());
    }
}
