package com.netease.xyqcbg.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.cbgbase.widget.FlowListView;
import com.netease.xyqcbg.CgiServer;
import com.netease.xyqcbg.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** "我的优惠券" of the "我的" tab: the page lists the user's coupons as the coupon list answers them. */
@RunWith(RobolectricTestRunner.class)
public class MyCouponActivityTest {

    @Test
    public void myCouponsListTheUsersCoupons() throws Exception {
        try (CgiServer server = new CgiServer().answer("get_user_coupons", "{\"status_code\":\"OK\",\"coupon_list\":"
                + "[{\"coupon_id\":\"c1\",\"display_blocks\":{\"title\":\"满100减10\",\"price\":\"10\"}}]}")) {
            Intent started = MeTab.tap(server, R.id.item_my_coupon);
            MyCouponActivity activity = Robolectric.buildActivity(MyCouponActivity.class, started).setup().get();
            ListView list = ((FlowListView) activity.findViewById(R.id.lv_my_coupon)).getListView();
            MeTab.waitFor(() -> server.askedFor("get_user_coupons") != null && list.getAdapter().getCount() > 1);

            ListAdapter adapter = list.getAdapter();
            TextView title = adapter.getView(0, null, list).findViewById(R.id.tv_coupon_title);
            assertNotNull(title);
            assertEquals("满100减10", title.getText().toString());
        } finally {
            MeTab.logOut();
        }
    }
}
