package com.netease.cbg.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.netease.cbg.common.ProductFactory;
import com.netease.cbg.models.Order;
import com.netease.cbg.viewholder.OrderControlViewHolder;
import com.netease.cbg.viewholder.OrderViewHolder;
import com.netease.cbgbase.adapter.SimpleListAdapter;

/**
 * The rows of an order list tab (OrderSubFragment): each order drawn by an OrderViewHolder with its
 * buttons reporting to the tab's OrderActionListener. In jinyi mode (mall orders, OrderSubJinyiFragment)
 * the mall can only pay, cancel or delete an order, so the rows offer no rebuy, substitute pay,
 * refund progress or timeline share.
 */
public class OrderListAdapter extends SimpleListAdapter<Order> {

    private final ProductFactory product;
    private final OrderControlViewHolder.OrderActionListener actionListener;
    private boolean jinyiMode;

    public OrderListAdapter(Context context, ProductFactory product, OrderControlViewHolder.OrderActionListener actionListener) {
        super(context);
        this.product = product;
        this.actionListener = actionListener;
    }

    public void setJinyiMode(boolean jinyiMode) {
        this.jinyiMode = jinyiMode;
    }

    public boolean isJinyiMode() {
        return jinyiMode;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OrderViewHolder holder;
        if (convertView == null) {
            holder = OrderViewHolder.create(parent, product);
            convertView = holder.mView;
            convertView.setTag(holder);
        } else {
            holder = (OrderViewHolder) convertView.getTag();
        }
        holder.setMenuListener(actionListener);
        holder.setData(getItem(position), position == getCount() - 1, position);
        if (jinyiMode) {
            OrderControlViewHolder controls = holder.controlViewHolder;
            hide(controls.rebuyButton);
            hide(controls.substitutePayButton);
            hide(controls.refundProgressButton);
            hide(controls.shareTimelineButton);
        }
        return convertView;
    }

    private static void hide(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }
}
