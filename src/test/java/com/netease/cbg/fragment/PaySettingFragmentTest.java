package com.netease.cbg.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.netease.cbg.R;
import com.netease.cbg.activities.ContainerActivity;
import com.netease.cbg.activities.SettingActivity;
import com.netease.cbg.common.GameContext;
import com.netease.cbg.utilbox.BoxProvider;
import com.netease.xyqcbg.widget.HorizontalItem;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The pay setting page, opened from the settings page's pay entry: for an account that may open
 * password-free payment but has not, the section invites it and keeps the order and limit rows hidden.
 */
@RunWith(RobolectricTestRunner.class)
public class PaySettingFragmentTest {

    @Test
    public void theSettingsEntryOpensThePageWithThePasswordFreeInvitation() throws Exception {
        // the page's game (the default one), held here: GameContext keeps its instances only weakly
        GameContext game = GameContext.getDefault();
        game.getPageStrategy().getUserData().parse(
                new JSONObject("{\"wallet_data\":{\"passwd_free_pay_available\":true}}"));
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        BoxProvider.context = settings.getApplication(); // as CbgApp sets it once started

        settings.findViewById(R.id.item_pay_setting).performClick();

        Intent started = shadowOf(settings).getNextStartedActivity();
        ContainerActivity page = Robolectric.buildActivity(ContainerActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        HorizontalItem passwordFree = page.findViewById(R.id.item_password_pay_free);
        assertEquals(View.VISIBLE, page.findViewById(R.id.pay_setting_container_password_pay_free).getVisibility());
        assertEquals("抢购支付更快捷", passwordFree.getThirdTextView().getText().toString());
        assertEquals(View.GONE, page.findViewById(R.id.item_password_free_order).getVisibility());
    }
}
