package com.netease.xyqcbg.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.cbg.models.Equip;
import com.netease.cbg.models.Order;
import com.netease.cbgbase.util.PriceUtil;
import com.netease.xyqcbg.R;
import com.netease.xyqcbg.model.Coupon;
import com.netease.xyqcbg.pay.PayItem;
import com.netease.xyqcbg.pay.PayLauncher;
import com.netease.xyqcbg.statis.action.ScanAction;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Confirms the XYQ orders handed in as "key_order_list" (with the coupon "key_coupon" and the pay
 * location "key_pay_loc") and pays them all together through PayLauncher. The orders of the order
 * list (xyqcbg.model.Order) are paid as the orders of the app they stand for.
 */
public class OrderConfirmActivity extends XyqBaseActivity {

    /** A previewed order (a bargain deposit): the server's preview reply and where it came from. */
    public static class PreviewOrderData {
        public final JSONObject result;
        public final ScanAction action;
        public String bargainId;

        public PreviewOrderData(JSONObject result, ScanAction action) {
            this.result = result;
            this.action = action;
        }
    }

    private final List<Order> orders = new ArrayList<>();

    /** Opens the confirm page for the order(s) of a preview reply ("orders" or "order"). */
    public static void startFromPreviewOrderData(Context context, PreviewOrderData data) {
        ArrayList<Order> orders = new ArrayList<>();
        try {
            JSONArray list = data.result.optJSONArray("orders");
            if (list != null) {
                for (int i = 0; i < list.length(); i++) {
                    orders.add(Order.parse(list.getJSONObject(i)));
                }
            } else if (data.result.optJSONObject("order") != null) {
                orders.add(Order.parse(data.result.getJSONObject("order")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Intent intent = new Intent(context, OrderConfirmActivity.class);
        intent.putParcelableArrayListExtra("key_order_list", orders);
        if (!TextUtils.isEmpty(data.bargainId)) {
            intent.putExtra("deposit_bargain_id", data.bargainId);
        }
        if (data.action != null) {
            intent.putExtra("key_view_loc", data.action.getViewLoc());
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xyq_activity_simple_page);
        setupToolbar();
        setTitle("确认订单");
        ArrayList<Parcelable> list = getIntent().getParcelableArrayListExtra("key_order_list");
        if (list != null) {
            for (Parcelable item : list) {
                if (item instanceof Order) {
                    orders.add((Order) item);
                } else if (item instanceof com.netease.xyqcbg.model.Order) {
                    orders.add(fromXyqOrder((com.netease.xyqcbg.model.Order) item));
                }
            }
        }
        LinearLayout ordersLayout = findViewById(R.id.layout_page_items);
        long total = 0;
        for (Order order : orders) {
            TextView orderView = new TextView(this);
            orderView.setPadding(0, 16, 0, 16);
            String name = order.equip != null ? order.equip.equip_name : "";
            orderView.setText(name + "    ¥" + PriceUtil.formatFen(order.price));
            ordersLayout.addView(orderView);
            total += order.price;
        }
        ((TextView) findViewById(R.id.tv_page_message)).setText(
                orders.isEmpty() ? "没有待支付的订单" : "共" + orders.size() + "件，合计 ¥" + PriceUtil.formatFen(total));

        Button payButton = findViewById(R.id.btn_page_action);
        payButton.setText("立即支付");
        payButton.setVisibility(orders.isEmpty() ? View.GONE : View.VISIBLE);
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pay();
            }
        });
    }

    private void pay() {
        // the pay item's "serverId" names the game, whose context PayLauncher asks (GameContext.obtain)
        PayItem payItem = PayItem.createPayItem(mProductFactory.getProduct(), orders, getIntent().getStringExtra("key_pay_loc"), -1);
        Coupon coupon = getIntent().getParcelableExtra("key_coupon");
        if (coupon != null) {
            payItem.setCoupon(coupon);
        }
        PayLauncher.startPay(this, payItem);
    }

    private static Order fromXyqOrder(com.netease.xyqcbg.model.Order xyqOrder) {
        Order order = new Order();
        order.orderid_to_epay = xyqOrder.orderid_to_epay;
        order.price = xyqOrder.price;
        order.price_total = xyqOrder.price_total;
        order.equip = new Equip();
        order.equip.equip_name = xyqOrder.equip_name;
        order.equip.serverid = xyqOrder.serverid;
        order.equip.storage_type = xyqOrder.storage_type;
        return order;
    }
}
