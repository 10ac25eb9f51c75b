/*
 * Binds one order record into a reusable equip item view and a service-fee tip icon. The
 * constructor wraps the inner equip layout in a NewEquipHolder. Every later call either updates
 * the tip icon or forwards to that inner holder, so price, selection and collect-info state live
 * there. Each method first offers its call to ThunderUtil when the static thunder is set, and
 * returns early if canDrop accepts it; otherwise it runs its own body.
 */
package com.netease.xyqcbg.viewholders;

import android.view.View;

import com.netease.cbg.R;
import com.netease.cbg.activities.CbgBaseActivity;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.models.Order;
import com.netease.cbgbase.adapter.AbsViewHolder;

import com.netease.cbg.tracker.action.TrackEvent;

//订单记录item
public class OrderHolder extends AbsViewHolder {
    /**
     * While this is null, every method below skips the ThunderUtil.canDrop check and runs its own
     * body.
     */
    public static Thunder thunder;

    public NewEquipHolder equipHolder;

    public View priceTipView;

    public OrderHolder(View view) {
        super(view);
        // The inner holder is built from this child view, so the item layout is expected to
        // contain layout_equip_item_root.
        equipHolder = NewEquipHolder.obtain(view.findViewById(R.id.layout_equip_item_root));

        //服务费提示
        priceTipView = mView.findViewById(R.id.imageview_price_tip);
        // Registered for tracing once here; bindOrder later only toggles the icon's visibility and
        // tag.
        CbgBaseActivity.traceView(priceTipView, TrackEvent.ORDER_PRICE_TIP);

        equipHolder.setShowCollectDescLayout(false);//不显示收藏相关的信息

        equipHolder.setSelectable(true);
    }

    /**
     * Binding runs in this order: the equip first, then the total taken from the order rather than
     * the equip, then the tip icon. For example, an order whose poundage_list has two rows shows
     * the icon and tags it with the order. A null or zero-length list hides the icon with GONE,
     * which frees its space.
     */
    public void bindOrder(Order order){
        if (thunder != null) {
            Class<?>[] parameterTypes = {Order.class};
            if (ThunderUtil.canDrop(new Object[]{order}, parameterTypes, this, thunder, false, 23055)) {
                ThunderUtil.dropVoid(new Object[]{order}, parameterTypes, this, thunder, false, 23055);
                return;
            }
        }
        ThunderUtil.canTrace(23055);
        equipHolder.setEquip(order.equip);
        equipHolder.updatePrices(order.price_total);

        String[][] poundage_list = order.poundage_list;
        if (poundage_list != null && poundage_list.length > 0) {
            priceTipView.setVisibility(View.VISIBLE);
            // Stores the whole order on the icon, so code that reads the view later can reach its
            // poundage_list.
            priceTipView.setTag(order);
        } else {
            priceTipView.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the fee tip whatever order is bound; a later bindOrder whose order has fee rows shows
     * it again.
     */
    public void hidePriceTip(){
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 23056)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 23056);
            return;
        }
        ThunderUtil.canTrace(23056);
        priceTipView.setVisibility(View.GONE);
    }

    /**
     * Changes only the displayed total through the inner holder; the bound equip and the fee tip
     * stay as they are.
     */
    public void setPriceTotal(long totalPrice) {
        if (thunder != null) {
            Class<?>[] parameterTypes = {long.class};
            if (ThunderUtil.canDrop(new Object[]{Long.valueOf(totalPrice)}, parameterTypes, this, thunder, false, 23057)) {
                ThunderUtil.dropVoid(new Object[]{Long.valueOf(totalPrice)}, parameterTypes, this, thunder, false, 23057);
                return;
            }
        }
        ThunderUtil.canTrace(23057);
        equipHolder.updatePrices(totalPrice);
    }

    /**
     * Reads selection from the inner holder, since this class keeps no selection flag of its own.
     */
    public boolean isSelected() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 23061)) {
            return (Boolean) ThunderUtil.drop(new Object[0], null, this, thunder, false, 23061);
        }
        ThunderUtil.canTrace(23061);
        return equipHolder.isSelected();
    }

    public void setSelected(boolean selected) {
        if (thunder != null) {
            Class<?>[] parameterTypes = {boolean.class};
            if (ThunderUtil.canDrop(new Object[]{Boolean.valueOf(selected)}, parameterTypes, this, thunder, false, 23059)) {
                ThunderUtil.dropVoid(new Object[]{Boolean.valueOf(selected)}, parameterTypes, this, thunder, false, 23059);
                return;
            }
        }
        ThunderUtil.canTrace(23059);
        equipHolder.setSelected(selected);
    }

    public void showSelected(boolean enable) {
        if (thunder != null) {
            Class<?>[] parameterTypes = {boolean.class};
            if (ThunderUtil.canDrop(new Object[]{Boolean.valueOf(enable)}, parameterTypes, this, thunder, false, 23060)) {
                ThunderUtil.dropVoid(new Object[]{Boolean.valueOf(enable)}, parameterTypes, this, thunder, false, 23060);
                return;
            }
        }
        ThunderUtil.canTrace(23060);
        equipHolder.showSelected(enable);
    }

    public void setShowCollectDescLayout(boolean show) {
        if (thunder != null) {
            Class<?>[] parameterTypes = {boolean.class};
            if (ThunderUtil.canDrop(new Object[]{Boolean.valueOf(show)}, parameterTypes, this, thunder, false, 23058)) {
                ThunderUtil.dropVoid(new Object[]{Boolean.valueOf(show)}, parameterTypes, this, thunder, false, 23058);
                return;
            }
        }
        ThunderUtil.canTrace(23058);
        equipHolder.setShowCollectDescLayout(show);
    }
}
