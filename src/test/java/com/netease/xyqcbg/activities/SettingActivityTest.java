package com.netease.xyqcbg.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.netease.xyqcbg.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The XYQ settings' message entry opens the message settings, where a picked notice mode is shown and kept. */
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
}
