package com.netease.xyqcbg.activities;

import android.os.Bundle;
import android.widget.TextView;

import com.netease.cbg.common.WalletInfo;
import com.netease.xyqcbg.R;

/**
 * "我的优惠券" (the "我的" tab and the wallet page): the user's coupons as the user data counts
 * them (coupon_total_num, will_expire_coupon_num) - all of them and those that will expire soon;
 * a newer load of the user data redraws the numbers.
 */
public class MyCouponActivity extends XyqBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xyq_activity_simple_page);
        setupToolbar();
        setTitle("我的优惠券");
        showCoupons(getNonNullProductFactory().getPageStrategy().getUserData());
    }

    @Override
    public void onUserDataUpdate(WalletInfo info) {
        super.onUserDataUpdate(info);
        showCoupons(info);
    }

    private void showCoupons(WalletInfo info) {
        ((TextView) findViewById(R.id.tv_page_message)).setText("优惠券 " + info.getCouponTotalNum()
                + " 张\n即将过期 " + info.getWillExpireCouponNum() + " 张");
    }
}
