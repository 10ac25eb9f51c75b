package com.netease.xyqcbg.activities;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.netease.xyqcbg.CgiServer;
import com.netease.xyqcbg.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** "我的优惠券" of the "我的" tab: the page shows the coupon numbers of the user data's answer. */
@RunWith(RobolectricTestRunner.class)
public class MyCouponActivityTest {

    @Test
    public void myCouponsShowTheUserDatasCoupons() throws Exception {
        try (CgiServer server = new CgiServer().answer("get_user_data",
                "{\"status_code\":\"OK\",\"coupon_total_num\":3,\"will_expire_coupon_num\":1}")) {
            Intent started = MeTab.tap(server, R.id.item_my_coupon);
            MyCouponActivity activity = Robolectric.buildActivity(MyCouponActivity.class, started).setup().get();
            TextView message = activity.findViewById(R.id.tv_page_message);
            MeTab.waitFor(() -> message.getText().toString().startsWith("优惠券 3"));

            assertEquals("优惠券 3 张\n即将过期 1 张", message.getText().toString());
        } finally {
            MeTab.logOut();
        }
    }
}
