package com.netease.xyqcbg.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.netease.cbg.activities.ContainerActivity;
import com.netease.cbg.module.subscribe.SubscribeEditFragment;
import com.netease.xyqcbg.CgiServer;
import com.netease.xyqcbg.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The Me tab's 我的订阅 opens the subscriptions page: it lists the subscriptions the server answers,
 * each with the new-item count the server gives for it; a row opens the subscription's edit page.
 */
@RunWith(RobolectricTestRunner.class)
public class MySubscribeActivityTest {

    @Test
    public void meTabSubscriptionsShowTheAnsweredRows() throws Exception {
        try (CgiServer server = new CgiServer()
                .answer("get_subscriptions", "{\"status_code\":\"OK\",\"subscriptions\":["
                        + "{\"id\":\"7\",\"subscription_type\":\"overall_equip_search\",\"subscription_name\":\"160武器\"},"
                        + "{\"id\":\"8\",\"subscription_type\":\"overall_pet_search\",\"subscription_name\":\"神兽\"}]}")
                .answer("get_subscribe_new_equip_count", "{\"status_code\":\"OK\",\"new_equip_count\":{\"7\":3}}")) {
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
            ((ViewPager) home.findViewById(R.id.viewpager_main)).setCurrentItem(3);
            shadowOf(Looper.getMainLooper()).idle();
            home.findViewById(R.id.item_my_subscribe).performClick();
            Intent opened = shadowOf(home).getNextStartedActivity();
            while (opened != null && !MySubscribeActivity.class.getName().equals(opened.getComponent().getClassName())) {
                opened = shadowOf(home).getNextStartedActivity();
            }
            assertTrue("the Me tab opened 我的订阅", opened != null);

            MySubscribeActivity activity = Robolectric.buildActivity(MySubscribeActivity.class, opened).setup().get();
            LinearLayout rows = activity.findViewById(R.id.layout_page_items);
            for (int i = 0; i < 250 && !(rows.getChildCount() == 2 && rowText(rows, 0).contains("3")); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals("订阅 160武器：新上架 3 件", rowText(rows, 0));
            assertEquals("订阅 神兽：新上架 0 件", rowText(rows, 1));
            assertTrue(((TextView) activity.findViewById(R.id.tv_page_message)).getText().toString().startsWith("已订阅 2 个"));

            // a row opens its subscription's edit page with the subscription
            rows.getChildAt(0).performClick();
            Intent edit = shadowOf(activity).getNextStartedActivityForResult().intent;
            assertEquals(SubscribeEditFragment.class.getName(), edit.getStringExtra(ContainerActivity.KEY_FRAGMENT_CLASS));
            assertTrue(edit.getBundleExtra(ContainerActivity.KEY_FRAGMENT_ARGS).getString("key_subscribe_data").contains("\"id\":\"7\""));
        }
    }

    private static String rowText(LinearLayout rows, int index) {
        return ((TextView) rows.getChildAt(index)).getText().toString();
    }
}
