package com.netease.cbg.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;

import com.netease.cbg.databinding.ActivitySettingBinding;
import com.netease.cbg.skin.CbgSkinUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The multi-game app's settings page: its layout is the one ActivitySettingBinding binds, and the
 * push entry switches off the messages the push receiver would show (cbg_setting/accept_message), and
 * 深色 in the dark mode entry puts the app in night mode, whose pages take the night palette.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Test
    public void thePageBindsAndThePushEntrySwitchesMessagesOff() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("设置", activity.getTitle().toString());
        View page = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        ActivitySettingBinding binding = ActivitySettingBinding.bind(page);
        assertSame(activity.findViewById(com.netease.cbg.R.id.item_push_msg), binding.pushMsgItem);
        assertEquals("已开启", binding.pushMsgItem.getSubTextView().getText().toString());

        binding.pushMsgItem.performClick();

        assertFalse(activity.getSharedPreferences(SettingActivity.prefName, Context.MODE_PRIVATE)
                .getBoolean(SettingActivity.acceptMessageKey, true));
        assertEquals("已关闭", binding.pushMsgItem.getSubTextView().getText().toString());
    }

    @After
    public void tearDown() {
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_UNSPECIFIED);
    }

    @Test
    public void darkChoiceTakesTheNightPalette() {
        // the page only created: Robolectric cannot recreate a shown page, AppCompat's answer to a new mode
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).create().get();
        activity.findViewById(com.netease.cbg.R.id.item_dark_mode_switch).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 2, 2);
        assertEquals("深色", ActivitySettingBinding.bind(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0))
                .darkModeSwitchItem.getSubTextView().getText().toString());
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());

        // pages in the night configuration it gives resolve the skin's colours to the night palette
        Configuration night = new Configuration(activity.getResources().getConfiguration());
        night.uiMode = Configuration.UI_MODE_NIGHT_YES | (night.uiMode & ~Configuration.UI_MODE_NIGHT_MASK);
        Context page = activity.createConfigurationContext(night);
        assertEquals(0xFFB3B3B3, CbgSkinUtil.getColor(page, com.netease.cbg.R.color.textColor2));
        assertEquals(0xFF1E1E1E, CbgSkinUtil.getColor(page, com.netease.cbg.R.color.contentAreaColor));
    }
}
