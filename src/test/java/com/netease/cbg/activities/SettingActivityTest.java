package com.netease.cbg.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.netease.cbg.databinding.ActivitySettingBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The multi-game app's settings page: its layout is the one ActivitySettingBinding binds, and the
 * push entry switches off the messages the push receiver would show (cbg_setting/accept_message).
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
}
