package com.netease.xyqcbg.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.netease.cbg.CbgApp;
import com.netease.cbg.setting.AppConfigSetting;
import com.netease.cbg.standin.StandIns;
import com.netease.cbgbase.net.cookie.CookieStore;
import com.netease.cbgbase.upgrade.UpgradeDialog2;
import com.netease.xyqcbg.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The XYQ settings' message entry opens the message settings, where a picked notice mode is shown and kept, and whose
 * push setting row opens the account's push setting, saved and loaded again; its 检查更新 asks the update check of the
 * started app, pointed at the stand-ins, and a newer version's 使用流量下载 (on mobile data) downloads it and hands it to the installer.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Test
    public void messageSettingsKeepThePickedNoticeMode() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.item_message_setting).performClick();
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(MessageSettingActivity.class.getName(), next.getComponent().getClassName());

        MessageSettingActivity messages = Robolectric.buildActivity(MessageSettingActivity.class, next).setup().get();
        TextView mode = messages.findViewById(R.id.tv_notice_pick_mode);
        assertEquals("声音和振动", mode.getText().toString());
        messages.findViewById(R.id.item_notice_mode).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(dialog).clickOnItem(2);

        assertEquals("仅振动", mode.getText().toString());
        assertEquals(2, messages.getSharedPreferences(MessageSettingActivity.PREF_NAME, Context.MODE_PRIVATE)
                .getInt(MessageSettingActivity.KEY_NOTICE_MODE, 0));
    }

    @Test
    public void pushSettingIsSavedAndReloaded() throws Exception {
        StandIns standIns = new StandIns();
        try {
            standIns.pointApp(RuntimeEnvironment.getApplication());
            standIns.market.sessions.put("push", standIns.market.data().getJSONObject("account").getString("roleid"));
            CookieStore.getInstance().setCookie("sid", "push");
            SubscribeMessageSettingActivity page = openPushSetting();
            ((ViewGroup) page.findViewById(R.id.layout_container)).getChildAt(0).findViewById(R.id.toggle_button).performClick();
            page.findViewById(R.id.toggle_disable_time).performClick();
            page.findViewById(R.id.txt_disable_time_from).performClick();
            TimePickerDialog from = (TimePickerDialog) ShadowDialog.getLatestDialog();
            from.updateTime(22, 30);
            from.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            MeTab.waitFor(() -> standIns.market.asked.stream().anyMatch(q -> q.contains("disabled_time_from=2230")));

            page = openPushSetting();
            ToggleButton push = ((ViewGroup) page.findViewById(R.id.layout_container)).getChildAt(0).findViewById(R.id.toggle_button);
            ToggleButton quiet = page.findViewById(R.id.toggle_disable_time);
            assertFalse(push.isChecked());
            assertTrue(quiet.isChecked());
            // the push toggle says its state in the quiet hours toggle's words
            assertEquals(quiet.getTextOff().toString(), push.getText().toString());
            assertEquals("22:30", ((TextView) page.findViewById(R.id.txt_disable_time_from)).getText().toString());
            assertEquals("0:00", ((TextView) page.findViewById(R.id.txt_disable_time_to)).getText().toString());
        } finally {
            MeTab.logOut();
            standIns.stop();
        }
    }

    private static SubscribeMessageSettingActivity openPushSetting() throws InterruptedException {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.item_message_setting).performClick();
        MessageSettingActivity messages = Robolectric.buildActivity(MessageSettingActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        messages.findViewById(R.id.item_push_setting).performClick();
        SubscribeMessageSettingActivity page = Robolectric.buildActivity(SubscribeMessageSettingActivity.class, shadowOf(messages).getNextStartedActivity()).setup().get();
        MeTab.waitFor(() -> ((ViewGroup) page.findViewById(R.id.layout_container)).getChildCount() == 1);
        return page;
    }

    @Test
    public void checkUpgradeAsksTheUpdateCheck() throws Exception {
        AppConfigSetting.getInstance().isAgreementUrlChecked.set(true);
        ((CbgApp) RuntimeEnvironment.getApplication()).handleDeviceIdEnabledCallback();
        StandIns standIns = new StandIns();
        try {
            standIns.pointApp(RuntimeEnvironment.getApplication());
            SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
            settings.findViewById(R.id.item_check_upgrade).performClick();
            MeTab.waitFor(() -> ShadowToast.getLatestToast() != null);
            // the version sent (the build's 1) is the market data's newest
            assertTrue(standIns.market.asked.stream().anyMatch(q -> q.startsWith("/cgi/app/android_check_update ") && q.contains("app_version_code=1")));
            assertEquals("已经是最新版本了", ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString());
        } finally {
            standIns.stop();
        }
    }

    @Test
    public void upgradeDownloadsAndStartsTheInstall() throws Exception {
        AppConfigSetting.getInstance().isAgreementUrlChecked.set(true);
        ((CbgApp) RuntimeEnvironment.getApplication()).handleDeviceIdEnabledCallback();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        StandIns standIns = new StandIns();
        try {
            standIns.pointApp(RuntimeEnvironment.getApplication());
            standIns.market.data().getJSONObject("updates").getJSONObject("newest_version").put("version_code", 2);
            SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
            settings.findViewById(R.id.item_check_upgrade).performClick();
            MeTab.waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpgradeDialog2);
            TextView confirm = ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm);
            // the test's network is mobile data, not Wi-Fi
            assertEquals("使用流量下载", confirm.getText().toString());
            confirm.performClick();
            // the finished download is handled 200 ms later
            for (int i = 0; i < 250 && shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() == null; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            }
            Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals("content://com.netease.cbg.fileprovider/apk_download/com.netease.cbg-1.0-2.apk", String.valueOf(install.getData()));
            assertEquals("application/vnd.android.package-archive", install.getType());
        } finally {
            standIns.stop();
        }
    }
}
