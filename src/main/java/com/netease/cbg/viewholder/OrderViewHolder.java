/*
 * Builds and fills one row of an order list. The constructor places a product-specific equip view
 * holder in the row and attaches an OrderControlViewHolder for the action buttons. When the
 * advertise manager is shown, it also adds the manager's prepay view. bind pushes an Order into
 * both holders and keeps it, so updateView can bind it again, and every bind registers the holder
 * with OrderTimer. setMenuListener must be called before bind, because bind hands the current
 * listener to the control holder.
 */
package com.netease.cbg.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.cbg.R;
import com.netease.cbg.common.ProductFactory;
import com.netease.cbg.databinding.OrderListItemBinding;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.models.Equip;
import com.netease.cbg.models.Order;
import com.netease.cbgbase.adapter.AbsViewHolder;

import advertise.AdvertiseManager;

import manager.OrderTimer;

public class OrderViewHolder extends AbsViewHolder {

    /**
     * Shows the equipment part of the row. The constructor picks it by product identifier.
     */
    public BaseEquipViewHolder equipViewHolder;
    public OrderControlViewHolder controlViewHolder;
    private FrameLayout equipContainer;
    /**
     * Created at most once, in the constructor, and only when the advertise manager is shown at
     * that time. bind fills it with the order's prepay info.
     */
    private TextView prepayView;
    private OrderListItemBinding binding;

    public OrderViewHolder(View view, ProductFactory dataProvider) {
        super(view);
        binding = OrderListItemBinding.bind(findViewById(R.id.order_list_item_root));
        equipContainer = findViewById(R.id.layout_equip_info);
        // Stored for bind, which uses it for the config lookup, OrderTimer and the advertise
        // manager.
        this.dataProvider = dataProvider;
        equipViewHolder = EquipViewHolder.createByProduct(equipContainer, dataProvider.getIdentifier());
        // The embedded equip view has allowance turned off and is selectable.
        equipViewHolder.setAllowanceEnabled(false);
        equipViewHolder.setSelectable(true);
        equipContainer.addView(equipViewHolder.mView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        controlViewHolder = new OrderControlViewHolder(mView, dataProvider);

        AdvertiseManager manager = AdvertiseManager.of(dataProvider);
        // Whether the extra right layout shows is decided once, here. bind fills the prepay view
        // only when the manager is shown.
        if (manager.isShown()) {
            if (prepayView == null) {
                prepayView = manager.getProvider().createView(mContext);
                binding.extraRightLayout.addView(prepayView);
            }
            binding.extraRightLayout.setVisibility(View.VISIBLE);
        } else {
            binding.extraRightLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Inflates the editable layout and makes the content area's background transparent.
     */
    public static OrderViewHolder createEditable(ViewGroup parent, ProductFactory dataProvider) {// 删除分割线
        if (thunder != null) {
            Class[] parameterTypes = {ViewGroup.class, ProductFactory.class};
            if (ThunderUtil.canDrop(new Object[]{parent, dataProvider}, parameterTypes, null, thunder, true, 20136)) {
                return (OrderViewHolder) ThunderUtil.drop(new Object[]{parent, dataProvider}, parameterTypes, null, thunder, true, 20136);
            }
        }
        ThunderUtil.canTrace(20136);
        OrderViewHolder holder = new OrderViewHolder(LayoutInflater.from(parent.getContext()).
                inflate(R.layout.order_list_item_edit, parent, false), dataProvider);
        holder.mView.findViewById(R.id.content_layout_without_divider).setBackgroundResource(R.color.transparent);
        return holder;
    }

    /**
     * Inflates the plain order row without attaching it to parent.
     */
    public static OrderViewHolder create(ViewGroup parent, ProductFactory dataProvider) {
        if (thunder != null) {
            Class[] parameterTypes = {ViewGroup.class, ProductFactory.class};
            if (ThunderUtil.canDrop(new Object[]{parent, dataProvider}, parameterTypes, null, thunder, true, 20135)) {
                return (OrderViewHolder) ThunderUtil.drop(new Object[]{parent, dataProvider}, parameterTypes, null, thunder, true, 20135);
            }
        }
        ThunderUtil.canTrace(20135);
        return new OrderViewHolder(LayoutInflater.from(parent.getContext()).
                inflate(R.layout.order_list_item, parent, false), dataProvider);
    }

    /**
     * Hides every control button. Does nothing if there is no control holder.
     */
    public void resetControls() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 20134)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 20134);
            return;
        }
        ThunderUtil.canTrace(20134);
        if (controlViewHolder != null) {
            controlViewHolder.hideAllButtons();
        }
    }

    public ProductFactory dataProvider;
    public boolean selected;
    /**
     * Row position from the last successful bind, which updateView reuses.
     */
    public int position;

    /**
     * An order without equip returns early and leaves the previously bound order, position and
     * views unchanged.
     */
    public void bind(Order order, boolean editableAnytime, int position) {
        if (thunder != null) {
            Class[] parameterTypes = {Order.class, boolean.class, int.class};
            if (ThunderUtil.canDrop(new Object[]{order, new Boolean(editableAnytime), new Integer(position)}, parameterTypes, this, thunder, false, 20133)) {
                ThunderUtil.dropVoid(new Object[]{order, new Boolean(editableAnytime), new Integer(position)}, parameterTypes, this, thunder, false, 20133);
                return;
            }
        }
        ThunderUtil.canTrace(20133);
        Equip equip = order.equip;
        if (equip == null) {
            return;
        }
        this.position = position;
        this.boundOrder = order;
        this.boundEditable = editableAnytime;
        equipViewHolder.matchesItem(equip, editableAnytime, position);
        equipViewHolder.bindPosition(View.GONE);
        equipViewHolder.showPrice(order.price_total);
        // Passes on whatever listener setMenuListener has set at this moment. A later
        // setMenuListener call takes effect only at the next bind.
        controlViewHolder.setListener(menuListener);
        if (order.equip != null) {
            // Storage type 3 never shows the timeline share. Other types ask the config, keyed by
            // kindid.
            if (order.equip.storage_type != 3) {
                controlViewHolder.setShowTimeline(dataProvider.getConfig().isTimelineShareAllowedFor(order.equip.kindid));
            } else {
                controlViewHolder.setShowTimeline(false);
            }
        }
        controlViewHolder.bindOrder(order, editableAnytime);
        // The lock state is applied after bindOrder has set up the controls.
        if (order.equip.equip_locked) {
            controlViewHolder.showEquipLocked();
        }

        // Registration happens on every bind, keyed by product identifier. This includes the
        // rebinds made by updateView.
        OrderTimer.register(dataProvider.getIdentifier(), this);

        AdvertiseManager manager = AdvertiseManager.of(dataProvider);
        if (manager.isShown()) {
            // prepayView exists only if the manager was shown when this holder was built.
            manager.getProvider().bindView(dataProvider, prepayView, order.bargain_prepay_info);
        }

    }

    private OrderControlViewHolder.OrderActionListener menuListener;
    /**
     * The last order and edit flag that bound successfully, kept for updateView.
     */
    private Order boundOrder;
    private boolean boundEditable;

    /**
     * Draws the bound order again (its left times and states), e.g. on OrderTimer's tick.
     */
    public void updateView() {
        // Nothing happens until a bind with an equip has set boundOrder.
        if (boundOrder != null) {
            bind(boundOrder, boundEditable, position);
        }
    }

    /** The row sits in the shopping cart (ShoppingCartFragment's list). */
    public boolean isInCart;

    /**
     * Binds the order as not editable; in the cart the last row has no bottom line.
     */
    public void setData(Order order, boolean isLast, int position) {
        bind(order, false, position);
        // isInCart defaults to false, so outside the cart every row keeps its bottom line. It has
        // to be set before setData.
        binding.bottomOrderView.setVisibility(isInCart && isLast ? View.GONE : View.VISIBLE);
    }

    /**
     * Used from the next bind onward.
     */
    public void setMenuListener(OrderControlViewHolder.OrderActionListener menuListener) {
        this.menuListener = menuListener;
    }

    /**
     * Also read by the static factories, which pass a null receiver to ThunderUtil.
     */
    public static Thunder thunder;
}
