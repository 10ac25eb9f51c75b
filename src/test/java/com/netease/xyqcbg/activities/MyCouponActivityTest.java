package com.netease.xyqcbg.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.cbgbase.widget.FlowListView;
import com.netease.cbg.standin.StandIns;
import com.netease.xyqcbg.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** "我的优惠券" of the "我的" tab: the page lists the signed-in account's coupons as the market stand-in holds them, usable first. */
@RunWith(RobolectricTestRunner.class)
public class MyCouponActivityTest {

    @Test
    public void myCouponsListTheUsersCoupons() throws Exception {
        StandIns standIns = new StandIns();
        try {
            Intent started = MeTab.tap(standIns, R.id.item_my_coupon);
            MyCouponActivity activity = Robolectric.buildActivity(MyCouponActivity.class, started).setup().get();
            ListView list = ((FlowListView) activity.findViewById(R.id.lv_my_coupon)).getListView();
            MeTab.waitFor(() -> MeTab.asked(standIns, "get_user_coupons") != null && list.getAdapter().getCount() > 3);

            ListAdapter adapter = list.getAdapter();
            TextView title = adapter.getView(0, null, list).findViewById(R.id.tv_coupon_title);
            assertNotNull(title);
            assertEquals("满100减10", title.getText().toString());
            assertEquals("满500元可用", ((TextView) adapter.getView(2, null, list).findViewById(R.id.tv_use_limit)).getText().toString());
        } finally {
            MeTab.logOut();
            standIns.stop();
        }
    }
}
