package com.netease.xyqcbg.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.netease.cbg.activities.VerifyMobileActivity;

import com.netease.xyqcbg.CgiServer;
import com.netease.xyqcbg.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** 藏宝阁手机 of the "我的" tab: with no phone bound the account's number is bound with the code sent to it, or another number verified and bound; a lost phone's report is cancelled. */
@RunWith(RobolectricTestRunner.class)
public class MobileServerBindNumActivityTest {

    @Test
    public void theAccountsNumberIsBoundWithTheSentCode() throws Exception {
        try (CgiServer server = new CgiServer().answer("show_bind_first_page",
                "{\"status_code\":\"OK\",\"bind_status\":0,\"has_urs_mobile\":true,\"urs_mobile\":\"138****0000\"}")) {
            Intent[] started = {MeTab.tap(server, R.id.item_mobile_server)};
            MeTab.waitFor(() -> started[0] != null
                    || (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
            assertEquals(MobileServerBindNumActivity.class.getName(), started[0].getComponent().getClassName());
            MobileServerBindNumActivity page = Robolectric.buildActivity(MobileServerBindNumActivity.class, started[0]).setup().get();

            page.findViewById(R.id.btn_page_action).performClick();
            MeTab.waitFor(() -> server.askedFor("get_change_to_urs_mobile_code") != null);
            Dialog dialog = ShadowDialog.getLatestDialog();
            ((EditText) dialog.findViewById(R.id.edit_input_sms_code)).setText("123456");
            dialog.findViewById(com.netease.cbg.R.id.btn_confirm).performClick();
            MeTab.waitFor(page::isFinishing);
            assertNotNull(server.askedFor("change_to_urs_mobile"));
            assertTrue(server.askedFor("change_to_urs_mobile").contains("sms_code=123456"));
        } finally {
            MeTab.logOut();
        }
    }

    @Test
    public void anotherNumberIsVerifiedAndBound() throws Exception {
        try (CgiServer server = new CgiServer().answer("show_bind_first_page", "{\"status_code\":\"OK\",\"bind_status\":5}")) {
            Intent[] started = {MeTab.tap(server, R.id.item_mobile_server)};
            MeTab.waitFor(() -> started[0] != null
                    || (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
            MobileServerBindNumActivity page = Robolectric.buildActivity(MobileServerBindNumActivity.class, started[0]).setup().get();
            LinearLayout items = page.findViewById(R.id.layout_page_items);
            ((EditText) items.getChildAt(items.getChildCount() - 1)).setText("13900001111");
            page.findViewById(R.id.btn_page_action).performClick();

            Intent verify = shadowOf(page).getNextStartedActivity();
            assertEquals(VerifyMobileActivity.class.getName(), verify.getComponent().getClassName());
            assertEquals("13900001111", verify.getStringExtra("mobile"));
            assertEquals("bind_phone.py?act=bind_mobile", verify.getStringExtra("key_check_url"));
            shadowOf(page).receiveResult(verify, Activity.RESULT_OK, null);
            assertTrue(page.isFinishing());
        } finally {
            MeTab.logOut();
        }
    }

    @Test
    public void aLossReportIsCancelled() throws Exception {
        try (CgiServer server = new CgiServer().answer("show_bind_first_page",
                "{\"status_code\":\"OK\",\"bind_status\":3,\"cbg_mobile\":\"139****1111\"}")) {
            Intent[] started = {MeTab.tap(server, R.id.item_mobile_server)};
            MeTab.waitFor(() -> started[0] != null
                    || (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
            assertEquals(MobileReportLossActivity.class.getName(), started[0].getComponent().getClassName());
            MobileReportLossActivity page = Robolectric.buildActivity(MobileReportLossActivity.class, started[0]).setup().get();

            page.findViewById(R.id.btn_page_action).performClick();
            MeTab.waitFor(page::isFinishing);
            assertNotNull(server.askedFor("cancel_report_loss"));
        } finally {
            MeTab.logOut();
        }
    }
}
