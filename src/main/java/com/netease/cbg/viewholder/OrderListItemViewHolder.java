/*
 * Builds one order list row. The constructor picks the equipment view style from the base config,
 * adds that view to the equip info container, and wraps the same row view in an
 * OrderActionViewHolder for the actions. bindOrder fills the equipment part, decides whether
 * sharing is allowed, passes the listener and order to the action holder, and finally switches
 * locked items into locked mode. The listener must be set before bindOrder, since it is handed on
 * only there. Gated methods first offer the call to ThunderUtil when thunder is set.
 */
package com.netease.cbg.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.netease.cbg.R;
import com.netease.cbg.common.GameContext;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.models.Order;
import com.netease.cbgbase.adapter.CommonHolder;

public class OrderListItemViewHolder extends CommonHolder {
    public static Thunder thunder;
    public OrderActionViewHolder orderActionHolder;
    private FrameLayout equipInfoContainer;
    private EquipTextHolder equipInfoView;
    private GameContext userConfig;
    private OrderActionViewHolder.OrderActionListener listener;

    public OrderListItemViewHolder(View itemView, GameContext u) {
        super(itemView);
        equipInfoContainer = (FrameLayout) findViewById(R.id.layout_equip_info);
        this.userConfig = u;
        // newEquipStyle chooses between EquipNewViewHolder and EquipViewHolder2, and both are used
        // through EquipTextHolder.
        if (userConfig.getBaseConfig().newEquipStyle.isEnabled()) {
            // 新装备信息
            equipInfoView = new EquipNewViewHolder(equipInfoContainer);
        } else {
            equipInfoView = EquipViewHolder2.create(equipInfoContainer, userConfig.getGameName());
        }
        // The equipment view fills the container's width and wraps its height.
        equipInfoContainer.addView(equipInfoView.mView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The action holder shares this row's view, so its lookups find the buttons in
        // order_list_item.
        orderActionHolder = new OrderActionViewHolder(mView);
    }

    public void setListener(OrderActionViewHolder.OrderActionListener listener) {
        this.listener = listener;
    }

    public void bindOrder(Order order, boolean bottomViewHide) {
        if (thunder != null) {
            Class[] argTypes = {Order.class, boolean.class};
            if (ThunderUtil.canDrop(new Object[]{order, new Boolean(bottomViewHide)}, argTypes, this, thunder, false, 3784)) {
                ThunderUtil.dropVoid(new Object[]{order, new Boolean(bottomViewHide)}, argTypes, this, thunder, false, 3784);
                return;
            }
        }
        // Orders without equip are skipped entirely, so the row keeps whatever an earlier bind
        // showed.
        if (order.equip == null) {
            return;
        }
        equipInfoView.bind(order.equip, bottomViewHide);
        equipInfoView.setFooterVisible(View.GONE);
        equipInfoView.setPrice(order.price_total);
        orderActionHolder.setListener(listener);

        // 默认不显示分享按钮，除非被加入配置文件中
        if (order.equip != null) {
            // Storage type 3 never gets a share button. Other items get one unless their kindid is
            // listed in shareBlockKindid.
            if (order.equip.storage_type != 3) {
                orderActionHolder.setShowShareButton(!userConfig.getBaseConfig()
                        .shareBlockKindid.contains(Integer.valueOf(order.equip.kindid)));
            } else {
                orderActionHolder.setShowShareButton(false);
            }
        }

        // Must run before setServicePhone below, because bindOrder hides the locked tip that
        // setServicePhone then shows.
        orderActionHolder.bindOrder(order, bottomViewHide);

        //商品被加锁，隐藏操作按钮
        if (order.equip.equip_locked) {
            orderActionHolder.setServicePhone(userConfig.getBaseConfig().servicePhone.getValue());
        }
    }

    /**
     * Hides only the action buttons; the description, price and countdown stay.
     */
    public void hideActions() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 3785)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 3785);
            return;
        }
        if (orderActionHolder != null) {
            orderActionHolder.hideAllButtons();
        }
    }

    public static OrderListItemViewHolder create(ViewGroup parent, GameContext u) {
        if (thunder != null) {
            Class[] argTypes = {ViewGroup.class, GameContext.class};
            if (ThunderUtil.canDrop(new Object[]{parent, u}, argTypes, null, thunder, true, 3786)) {
                return (OrderListItemViewHolder) ThunderUtil.drop(new Object[]{parent, u}, argTypes, null, thunder, true, 3786);
            }
        }
        // Inflates order_list_item without attaching it to parent, and builds the holder with the
        // given GameContext.
        return new OrderListItemViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.order_list_item, parent, false),
                u
        );
    }
}
