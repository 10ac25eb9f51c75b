package com.netease.xyqcbg.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.cbg.R;
import com.netease.cbgbase.adapter.SimpleListAdapter;
import com.netease.cbgbase.net.ImageLoader;
import com.netease.cbgbase.util.JsonUtil2;
import com.netease.cbgbase.util.StringUtils;
import com.netease.xyqcbg.model.Order;
import com.netease.xyqcbg.util.FlowListHelper;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's orders of an order list (OrderFragment, the "orders" of each page): the item, its
 * server, the price and the order's state, with the order's buttons - pay and cancel while it is
 * unpaid (order_status 1), else delete, and buy again while the item can still be bought. A list
 * that picks an order for its opener (orderFrom other than 0) shows no buttons.
 */
public class OrderListAdapter extends SimpleListAdapter<Order> implements FlowListHelper.ItemParser<Order> {

    /** A button of an order row was tapped (R.id.btn_pay_order, btn_cancel_order, btn_reorder, btn_delete_order). */
    public interface OnOrderButtonClickListener {
        void onOrderButtonClick(Order order, View view);
    }

    private int orderFrom;
    private OnOrderButtonClickListener onOrderButtonClickListener;

    public OrderListAdapter(Context context) {
        super(context);
    }

    public void setOrderFrom(int orderFrom) {
        this.orderFrom = orderFrom;
    }

    public void setOnOrderButtonClickListener(OnOrderButtonClickListener listener) {
        this.onOrderButtonClickListener = listener;
    }

    @Override
    public List<Order> parseItems(JSONObject page) {
        List<Order> orders = JsonUtil2.fromJsonList(page.optString("orders", "[]"), Order[].class);
        return orders != null ? orders : new ArrayList<Order>();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.xyq_item_order, parent, false);
        }
        final Order order = getItem(position);
        ImageLoader.getInstance().display((ImageView) convertView.findViewById(R.id.iv_icon), order.icon);
        ((TextView) convertView.findViewById(R.id.tv_equip_name)).setText(order.equip_name);
        String server = TextUtils.isEmpty(order.area_name) ? order.server_name : order.area_name + "-" + order.server_name;
        ((TextView) convertView.findViewById(R.id.tv_server_name)).setText(server);
        ((TextView) convertView.findViewById(R.id.tv_price)).setText("¥" + StringUtils.formatCents(order.price));
        ((TextView) convertView.findViewById(R.id.tv_order_status)).setText(order.order_status_desc);

        boolean showButtons = orderFrom == 0 && onOrderButtonClickListener != null;
        boolean unpaid = order.order_status == 1;
        bindButton(convertView.findViewById(R.id.btn_pay_order), order, showButtons && unpaid);
        bindButton(convertView.findViewById(R.id.btn_cancel_order), order, showButtons && unpaid);
        bindButton(convertView.findViewById(R.id.btn_delete_order), order, showButtons && !unpaid);
        bindButton(convertView.findViewById(R.id.btn_reorder), order, showButtons && !unpaid && order.can_buy);
        return convertView;
    }

    private void bindButton(View button, final Order order, boolean visible) {
        button.setVisibility(visible ? View.VISIBLE : View.GONE);
        button.setOnClickListener(visible ? v -> onOrderButtonClickListener.onOrderButtonClick(order, v) : null);
    }
}
