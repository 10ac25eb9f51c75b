/*
 * Binds an Order into the equipment list row it inherits from EquipItemViewHolder, adding a
 * price-tip icon for orders that carry a fee list. The constructor turns off the collect
 * description and the collect button. bind() then fills every row field from order.equip, plus the
 * order's total price.
 */
package com.netease.xyqcbg.viewholders;

import android.view.View;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.models.Order;
import com.netease.cbg.util.ViewHelper;

public class OrderEquipViewHolder extends EquipItemViewHolder {
    public static Thunder thunder;
    public View priceTipView;

    public OrderEquipViewHolder(View v) {
        super(v);
        priceTipView = mView.findViewById(R.id.imageview_price_tip);
        showCollectDescLayout = false;
        showCollectButton = false;
    }

    /**
     * Expects order and order.equip to be non-null, since both are dereferenced without checks.
     */
    public void bind(Order order) {
        if (thunder != null){
            Class[] argTypes = {Order.class};
            if (ThunderUtil.canDrop(new Object[]{order},argTypes,this,thunder,false,6234)) {
                ThunderUtil.dropVoid(new Object[]{order},argTypes,this,thunder,false,6234);
                return;
            }
        }
        displayIcon(order.equip.icon);
        showPassFairShow(order.equip.pass_fair_show == 0);
        // For storage type 3 the subtitle is shown as the name and the subtitle line is cleared.
        if (order.equip.storage_type == 3) {//重修完宝宝
            setEquipName(order.equip.subtitle);
            setSubTitle("");
        } else {//正常状态
            setEquipName(order.equip.equip_name);
            setSubTitle(order.equip.subtitle);
        }
        showCanBargain(order.equip.accept_bargain);
        showPassFairShow(order.equip.pass_fair_show == 0);
        setPrice(order.price_total);
        setDesc(order.equip.desc_sumup);
        setServerInfo(order.equip.area_name, order.equip.server_name);
        setAnchorView(order.equip.anchor_comment);// 介绍
        setSubDesc(order.equip.agg_added_attrs);//附加属性

        ViewHelper.fillHighlightsFromRows(layoutHighLights, order.equip.highlight);// 标签

        // 手续费
        if (order.poundage_list != null && order.poundage_list.length > 0) {
            priceTipView.setVisibility(View.VISIBLE);
            priceTipView.setTag(order);
        } else {
            priceTipView.setVisibility(View.GONE);
        }

        // The constructor sets showCollectDescLayout to false, so the count shows only if a caller
        // turns it back on.
        if (showCollectDescLayout && order.equip.collect_num > 0) {
            setCollectInfo(String.format("%s人收藏", order.equip.collect_num), false);
        } else {
            hideCollectInfo();
        }
        hideQuickBuy();
    }
}
