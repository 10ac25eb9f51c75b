package com.netease.xyqcbg.activities;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.netease.cbgbase.widget.FlowListView;
import com.netease.xyqcbg.R;
import com.netease.xyqcbg.adapter.CouponAdapter;
import com.netease.xyqcbg.equiplist.CouponListLoader;
import com.netease.xyqcbg.net.EquipRequest;

/**
 * "我的优惠券" (the "我的" tab and the wallet page): the user's coupons, page by page, in the tree's
 * coupon list (CouponListLoader reads their coupon_list, CouponAdapter shows each coupon).
 * The tree names no act for the user's own coupons: get_user_coupons is this page's, beside
 * coupon.py's get_equip_avail_coupons and get_topic_coupon_type_info.
 */
public class MyCouponActivity extends XyqBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xyq_activity_my_coupon);
        setupToolbar();
        setTitle("我的优惠券");
        FlowListView listView = findViewById(R.id.lv_my_coupon);
        CouponListLoader loader = new CouponListLoader(this, new CouponAdapter(this));
        loader.setRequestParams(EquipRequest.create(getNonNullProductFactory(), "app-api/coupon.py?act=get_user_coupons"));
        listView.setConfig(loader);
        TextView emptyView = new TextView(this);
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setText("暂无优惠券");
        listView.setEmptyView(emptyView);
        listView.startLoad();
    }
}
