package com.netease.xyqcbg.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.netease.cbg.common.ProductFactory;
import com.netease.cbg.models.Equip;
import com.netease.cbg.models.Order;

/**
 * The detail page of one XYQ order: the app's order page, opened by the XYQ screens with the
 * order's epay id as "key_orderid_to_epay". The order is looked up on the current product's server.
 */
public class OrderDetailActivity extends com.netease.cbg.activities.OrderDetailActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        String orderIdToEpay = intent.getStringExtra("key_orderid_to_epay");
        if (!intent.hasExtra("extra_order_info") && !TextUtils.isEmpty(orderIdToEpay)) {
            ProductFactory product = ProductFactory.getInstance();
            Order order = new Order();
            order.orderid_to_epay = orderIdToEpay;
            order.equip = new Equip();
            if (product != null) {
                order.product = product.getGameName();
                order.equip.serverid = product.getServerSelection().getServerId();
            }
            intent.putExtra("extra_order_info", order);
        }
        super.onCreate(savedInstanceState);
    }
}
