package com.netease.cbg.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.netease.cbg.models.Order;
import com.netease.cbgbase.util.PriceUtil;

/**
 * 找人代付: the order its opener hands over ("key_order") - its equip, price and epay order id,
 * the things a friend needs to pay it.
 */
public class OrderSubstitutePaymentActivity extends CbgBaseActivity {
    public static final String KEY_ORDER = "key_order";

    public static void startActivity(Context context, Order order) {
        Intent intent = new Intent(context, OrderSubstitutePaymentActivity.class);
        intent.putExtra(KEY_ORDER, order);
        context.startActivity(intent);
    }

    public static void start(Context context, Order order) {
        startActivity(context, order);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SimplePage.setup(this, "找人代付");
        Order order = getIntent().getParcelableExtra(KEY_ORDER);
        if (order == null) {
            return;
        }
        SimplePage.addEquip(this, order.equip);
        if (order.price_total > 0) {
            SimplePage.addRow(this, "应付金额", "￥" + PriceUtil.formatPrice(order.price_total));
        }
        SimplePage.addRow(this, "订单号", order.orderid_to_epay);
    }
}
