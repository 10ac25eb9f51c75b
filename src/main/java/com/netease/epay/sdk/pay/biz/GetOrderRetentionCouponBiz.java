/*
 * Reuses the HomePageRequest flow for a PayingActivity and swaps only the endpoint, to
 * get_order_retention_coupon.htm.
 */
package com.netease.epay.sdk.pay.biz;

import androidx.annotation.NonNull;

import com.netease.epay.sdk.pay.HomePageRequest;
import com.netease.epay.sdk.pay.ui.PayingActivity;

public class GetOrderRetentionCouponBiz extends HomePageRequest {
    public GetOrderRetentionCouponBiz(PayingActivity activity) {
        super(activity);
    }

    @NonNull
    @Override
    protected String getHomePageUrl() {
        return "get_order_retention_coupon.htm";
    }

}
