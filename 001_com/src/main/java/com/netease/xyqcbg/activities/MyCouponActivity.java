package com.netease.xyqcbg.activities;

import android.os.Bundle;
import android.widget.TextView;

import com.netease.cbg.userdata.UserDataLoader;
import com.netease.xyqcbg.R;

/**
 * "我的优惠券" (the "我的" tab and the wallet page): the user's coupons as the user data counts
 * them - the usable ones and those that will expire soon.
 */
public class MyCouponActivity extends XyqBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xyq_activity_simple_page);
        setupToolbar();
        setTitle("我的优惠券");
        UserDataLoader userData = getNonNullProductFactory().getPageStrategy();
        ((TextView) findViewById(R.id.tv_page_message)).setText("可用优惠券 " + userData.getAvailCouponNum()
                + " 张\n即将过期 " + userData.getWillExpireCouponNum() + " 张");
    }
}
