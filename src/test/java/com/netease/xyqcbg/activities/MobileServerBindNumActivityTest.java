package com.netease.xyqcbg.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.cbg.activities.VerifyMobileActivity;
import com.netease.cbg.standin.StandIns;
import com.netease.cbg.standin.market.MarketPhoneActs;
import com.netease.xyqcbg.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * 藏宝阁手机 of the "我的" tab, against the market stand-in's phone state of the account: with no phone bound the
 * account's number is bound with the code sent to it, or another number verified and bound; a lost phone's report is
 * cancelled. Each ends in the state the stand-in then reports (the tab's entry opens the page of the new state).
 */
@RunWith(RobolectricTestRunner.class)
public class MobileServerBindNumActivityTest {

    @Test
    public void theAccountsNumberIsBoundWithTheSentCode() throws Exception {
        StandIns standIns = new StandIns();
        try {
            MobileServerBindNumActivity page = open(standIns, MobileServerBindNumActivity.class);
            page.findViewById(R.id.btn_page_action).performClick();
            MeTab.waitFor(() -> code(standIns, "13800138000") != null);
            Dialog dialog = ShadowDialog.getLatestDialog();
            ((EditText) dialog.findViewById(R.id.edit_input_sms_code)).setText(code(standIns, "13800138000"));
            dialog.findViewById(com.netease.cbg.R.id.btn_confirm).performClick();
            MeTab.waitFor(page::isFinishing);
            assertEquals("13800138000", phone(standIns).getString("cbg_mobile"));
            // back on the tab, 藏宝阁手机 asks the state again and shows the bound phone
            MeTab.home.findViewById(R.id.item_mobile_server).performClick();
            opened(MobileServerActivity.class);
        } finally {
            MeTab.logOut();
            standIns.stop();
        }
    }

    @Test
    public void anotherNumberIsVerifiedAndBound() throws Exception {
        StandIns standIns = new StandIns();
        try {
            standIns.market.data().getJSONObject("phone").put("urs_mobile", "");
            MobileServerBindNumActivity page = open(standIns, MobileServerBindNumActivity.class);
            LinearLayout items = page.findViewById(R.id.layout_page_items);
            ((EditText) items.getChildAt(items.getChildCount() - 1)).setText("13900001111");
            page.findViewById(R.id.btn_page_action).performClick();

            Intent opened = shadowOf(page).getNextStartedActivity();
            VerifyMobileActivity verify = Robolectric.buildActivity(VerifyMobileActivity.class, opened).setup().get();
            TextView action = verify.findViewById(com.netease.cbg.R.id.btn_page_action);
            action.performClick();
            // the page checks the code once the send is answered (its button then reads 提交验证)
            MeTab.waitFor(() -> code(standIns, "13900001111") != null && "提交验证".contentEquals(action.getText()));
            LinearLayout fields = verify.findViewById(com.netease.cbg.R.id.layout_page_items);
            ((EditText) fields.getChildAt(fields.getChildCount() - 1)).setText(code(standIns, "13900001111"));
            action.performClick();
            MeTab.waitFor(verify::isFinishing);
            shadowOf(page).receiveResult(opened, shadowOf(verify).getResultCode(), null);
            assertTrue(page.isFinishing());
            assertEquals("13900001111", phone(standIns).getString("cbg_mobile"));
        } finally {
            MeTab.logOut();
            standIns.stop();
        }
    }

    @Test
    public void aLossReportIsCancelled() throws Exception {
        StandIns standIns = new StandIns();
        try {
            standIns.market.data().getJSONObject("phone").put("cbg_mobile", "13900001111").put("lost", true);
            MobileReportLossActivity page = open(standIns, MobileReportLossActivity.class);
            page.findViewById(R.id.btn_page_action).performClick();
            MeTab.waitFor(page::isFinishing);
            assertEquals(false, phone(standIns).getBoolean("lost"));
        } finally {
            MeTab.logOut();
            standIns.stop();
        }
    }

    /** The page the 我的 tab's 藏宝阁手机 opens for the stand-in's phone state (PhoneBindHelper starts it when answered). */
    private static <T extends Activity> T open(StandIns standIns, Class<T> expected) throws Exception {
        MeTab.tap(standIns, R.id.item_mobile_server);
        return Robolectric.buildActivity(expected, opened(expected)).setup().get();
    }

    /** The next screen started (the permission request of the home's start passed over), which must be the expected page. */
    private static Intent opened(Class<?> expected) throws Exception {
        Intent[] started = {null};
        MeTab.waitFor(() -> started[0] != null && started[0].getComponent() != null
                || (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && started[0].getComponent() != null);
        assertEquals(expected.getName(), started[0].getComponent().getClassName());
        return started[0];
    }

    private static String code(StandIns standIns, String mobile) {
        return MarketPhoneActs.lastSmsCode(standIns.market, mobile);
    }

    /** The account's phone as the stand-in keeps it (what show_bind_first_page reports next). */
    private static JSONObject phone(StandIns standIns) throws Exception {
        return standIns.market.data().getJSONObject("account_state").getJSONObject("phone");
    }
}
