package com.netease.xyqcbg.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.cbg.activities.TimeCardDeskActivity;
import com.netease.cbg.common.ProductFactory;
import com.netease.xyqcbg.CgiServer;
import com.netease.xyqcbg.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** 点卡充值 of the "我的" tab: the typed amount of normal card goes to the time-card desk, which pays for it. */
@RunWith(RobolectricTestRunner.class)
public class TimeCardPayActivityTest {

    @Test
    public void theChosenAmountIsBilledAtTheDesk() throws Exception {
        JSONObject config = ProductFactory.forProduct("xyq").getConfig().getConfigJson();
        config.put("is_support_time_card", true);
        try (CgiServer server = new CgiServer()) {
            Intent started = MeTab.tap(server, R.id.tv_buy_time_card);
            TimeCardPayActivity page = Robolectric.buildActivity(TimeCardPayActivity.class, started).setup().get();
            LinearLayout items = page.findViewById(R.id.layout_page_items);
            ((EditText) items.getChildAt(items.getChildCount() - 1)).setText("100");
            page.findViewById(R.id.btn_page_action).performClick();

            Intent desk = shadowOf(page).getNextStartedActivity();
            assertEquals(TimeCardDeskActivity.class.getName(), desk.getComponent().getClassName());
            TimeCardDeskActivity deskPage = Robolectric.buildActivity(TimeCardDeskActivity.class, desk).setup().get();
            assertEquals("100点", ((TextView) deskPage.findViewById(com.netease.cbg.R.id.tv_time_card_amount)).getText().toString());
            assertEquals("普通点卡", ((TextView) deskPage.findViewById(com.netease.cbg.R.id.tv_time_card_type)).getText().toString());
        } finally {
            config.remove("is_support_time_card");
            MeTab.logOut();
        }
    }
}
