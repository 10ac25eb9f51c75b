/*
 * Fills the extra tip area of the order confirmation screen after the base OrderHolder binds the
 * order. bindOrder picks one of two layouts. The role-cross tip is reached only for storage_type 4
 * with tipType 5. The equip get-time row has text that depends on tipType and is hidden when
 * showEquipTime is false. Only the get-time path that passes the showEquipTime check wires the
 * help area to a tip dialog and tags it for click tracking.
 */
package com.netease.xyqcbg.viewholders;

import android.annotation.SuppressLint;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.netease.cbg.R;
import com.netease.cbg.common.ProductFactory;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.models.Order;
import com.netease.cbgbase.utils.DialogUtil;

import com.netease.cbg.tracker.action.TrackEvent;

/**
 * 确认订单界面，tipType 决定使用哪种提示布局
 */

public class OrderConfirmHolder extends OrderHolder {
    /**
     * While null, each method runs its own body; otherwise canDrop decides whether dropVoid takes
     * the call.
     */
    public static Thunder thunder;

    private View layoutHelp;
    private TextView tvTestCrossAndFair;
    private View llEquipGetTime;
    private TextView tvRoleDescTip;
    private View layoutRoleCross;
    public TextView tvOrderAtmosphere;

    /**
     * 选择何种提示方式
     */
    public int tipType = 4;

    /**
     * 是否显示收货时间(包括内容和样式)
     */
    public boolean showEquipTime = true;

    public OrderConfirmHolder(View view) {
        super(view);
        layoutHelp = findViewById(R.id.layout_help);
        tvTestCrossAndFair = (TextView) findViewById(R.id.tv_test_cross_and_fair);
        llEquipGetTime = findViewById(R.id.ll_equip_get_time);
        tvRoleDescTip = (TextView) findViewById(R.id.tv_role_desc_tip);
        layoutRoleCross = findViewById(R.id.layout_role_cross);
        tvOrderAtmosphere = (TextView) findViewById(R.id.tv_order_atmosphere);
    }

    /**
     * Hides the get-time row and shows the role-cross layout, with the order's area and server
     * names inserted into an HTML tip and coloured through a font tag. order.equip must be
     * non-null.
     */
    private void showRoleCrossTip(Order order) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{Order.class};
            if (ThunderUtil.canDrop(new Object[]{order}, argTypes, this, thunder, false, 23053)) {
                ThunderUtil.dropVoid(new Object[]{order}, argTypes, this, thunder, false, 23053);
                return;
            }
        }
        ThunderUtil.canTrace(23053);
        llEquipGetTime.setVisibility(View.GONE);
        layoutRoleCross.setVisibility(View.VISIBLE);
        tvRoleDescTip.setText(Html.fromHtml(String.format("可使用当前账号登录<font color='#e63535'>【%s-%s】</font>直接使用",
                order.equip.area_name, order.equip.server_name)));
    }

    /**
     * 帮忙对话框
     */
    private void openHelp() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 23054)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 23054);
            return;
        }
        ThunderUtil.canTrace(23054);
        // The help text comes from the current product's config helpTip value and is read each
        // time the help area is tapped.
        DialogUtil.showTipDialog(mContext, ProductFactory.getInstance().getCurrentProduct().getConfig().helpTip.getValue(), "");
    }

    @SuppressLint("SwitchIntDef")
    @Override
    public void bindOrder(Order order) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{Order.class};
            if (ThunderUtil.canDrop(new Object[]{order}, argTypes, this, thunder, false, 23052)) {
                ThunderUtil.dropVoid(new Object[]{order}, argTypes, this, thunder, false, 23052);
                return;
            }
        }
        ThunderUtil.canTrace(23052);
        // The base bind runs first, and the tip layouts below are set on top of it.
        super.bindOrder(order);
        // For storage_type 4 the method returns here. The tip shows only when tipType is 5, and
        // the help listener is not set on this path.
        if (order.equip.storage_type == 4) {
            if (tipType == 5) {
                showRoleCrossTip(order);
            }
            return;
        }
        // 角色跨服背包不需要显示收获cd时间
        llEquipGetTime.setVisibility(View.VISIBLE);
        // Undoes the role-cross layout that showRoleCrossTip may have shown during an earlier bind
        // of this holder.
        layoutRoleCross.setVisibility(View.GONE);
        // With showEquipTime false, the row is hidden and the method returns before the help
        // listener is set.
        if (!showEquipTime) {
            llEquipGetTime.setVisibility(View.GONE);
            return;
        }

        // tipType 4, the default, hides the row that was just made visible. Values 1 to 3 show a
        // text in tvTestCrossAndFair, and other values leave that view as it was. Case 4 and the
        // default case do not hide tvTestCrossAndFair, so it keeps the visibility from any earlier
        // bind.
        switch (tipType) {
            case 4:
                llEquipGetTime.setVisibility(View.GONE);
                break;
            case 1:
                tvTestCrossAndFair.setVisibility(View.VISIBLE);
                tvTestCrossAndFair.setText(mContext.getString(R.string.tip_title_fetch_fair));
                break;
            case 2:
                tvTestCrossAndFair.setVisibility(View.VISIBLE);
                tvTestCrossAndFair.setText("买卖双方服务器更新为相同版本时可取出（测试服每周二更新）");
                break;
            case 3:
                tvTestCrossAndFair.setVisibility(View.VISIBLE);
                // Inserts the equip's lock time description into the fixed sentence.
                tvTestCrossAndFair.setText(String.format("在%s公示期结束后，且买卖双方服务器更新为相同版本时可取出（测试服每周二更新）",
                        order.equip.equip_lock_time_desc));
                break;
            default:

                break;
        }

        // A new listener is set on each bind that reaches this point, replacing the previous one.
        layoutHelp.setOnClickListener(new View.OnClickListener() {
            public static Thunder thunder;

            @Override
            public void onClick(View v) {
               if (thunder != null) {
                            Class[] argTypes = new Class[]{View.class};
                            if (ThunderUtil.canDrop(new Object[]{v}, argTypes, this, thunder, false, 23051)) {
                            ThunderUtil.dropVoid(new Object[]{v}, argTypes, this, thunder, false, 23051);
                            return;
                        }
                    }
                ThunderUtil.canTrace(23051);
                openHelp();
            }
        });
        // The tag stores the tracking event for this click under the tree_click_event_log_action
        // key.
        layoutHelp.setTag(R.id.tree_click_event_log_action, TrackEvent.CLICK_ORDER_HELP);
    }
}
