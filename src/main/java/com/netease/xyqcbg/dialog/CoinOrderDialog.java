package com.netease.xyqcbg.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.cbgbase.util.PriceUtil;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The coin orders the coin helper made for an amount (the auto_add_money_order reply): the
 * amount, each order's item and price and the total; "去支付" goes on to pay them, "取消" drops
 * them (the helper's listeners).
 */
public class CoinOrderDialog extends Dialog {

    private final TextView summaryView;
    private final LinearLayout ordersLayout;
    private final Button confirmButton;
    private final Button cancelButton;

    public CoinOrderDialog(Activity activity) {
        super(activity);
        float density = activity.getResources().getDisplayMetrics().density;
        int padding = (int) (16 * density);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);
        root.setBackgroundColor(0xFFFFFFFF);
        summaryView = new TextView(activity);
        summaryView.setTextSize(16);
        summaryView.setTextColor(0xFF333333);
        root.addView(summaryView);
        ordersLayout = new LinearLayout(activity);
        ordersLayout.setOrientation(LinearLayout.VERTICAL);
        ordersLayout.setPadding(0, padding / 2, 0, padding / 2);
        root.addView(ordersLayout);
        LinearLayout buttons = new LinearLayout(activity);
        buttons.setGravity(Gravity.END);
        cancelButton = new Button(activity);
        cancelButton.setText("取消");
        confirmButton = new Button(activity);
        confirmButton.setText("去支付");
        buttons.addView(cancelButton);
        buttons.addView(confirmButton);
        root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
        setCanceledOnTouchOutside(false);
    }

    public void setConfirmListener(View.OnClickListener listener) {
        confirmButton.setOnClickListener(listener);
    }

    public void setCancelListener(final View.OnClickListener listener) {
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
    }

    /** The reply's orders for the amount asked. */
    public void setData(JSONObject reply, long money) {
        ordersLayout.removeAllViews();
        JSONArray orders = reply.optJSONArray("orders");
        long total = 0;
        int count = orders != null ? orders.length() : 0;
        for (int i = 0; i < count; i++) {
            JSONObject order = orders.optJSONObject(i);
            if (order == null) {
                continue;
            }
            JSONObject equip = order.optJSONObject("equip");
            String name = equip != null ? equip.optString("equip_name") : order.optString("equip_name");
            long price = order.optLong("price");
            total += price;
            TextView row = new TextView(getContext());
            row.setTextColor(0xFF666666);
            row.setText(name + "    ¥" + PriceUtil.formatFen(price));
            ordersLayout.addView(row);
        }
        summaryView.setText("购买数量 " + money + "，共" + count + "单，合计 ¥" + PriceUtil.formatFen(total));
    }
}
