/*
 * Adds pickup tips to an order row after the base binding. Two public fields set by the caller
 * steer it: displayMode picks which tip text appears, and showTip can hide the tip row entirely.
 * Orders whose equip has storage_type 4 skip the tip row and, only in displayMode 5, show a
 * role-cross line with the area and server names instead. The help area opens a message dialog
 * built from the integratedFavorites config value.
 */
package com.netease.xyqcbg.viewholders;

import android.annotation.SuppressLint;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.netease.cbg.R;
import com.netease.cbg.clicktrack.ClickEvent;
import com.netease.cbg.common.GameContext;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.models.Order;
import com.netease.cbgbase.util.DialogUtils;

public class OrderTipViewHolder extends OrderEquipViewHolder {
    /**
     * Defaults to 4, which hides the pickup tip row in bind.
     */
    public int displayMode = 4;
    public boolean showTip = true;

    private View layoutHelp;
    public TextView tvOrderAtmosphere;
    private TextView tvTestCrossAndFair;
    private View llEquipGetTime;
    private TextView tvRoleDescTip;
    private View layoutRoleCross;

    public static Thunder thunder;

    public OrderTipViewHolder(View itemView) {
        super(itemView);
        layoutHelp = findViewById(R.id.layout_help);
        tvTestCrossAndFair = (TextView) findViewById(R.id.tv_test_cross_and_fair);
        llEquipGetTime = findViewById(R.id.ll_equip_get_time);
        tvRoleDescTip = (TextView) findViewById(R.id.tv_role_desc_tip);
        layoutRoleCross = findViewById(R.id.layout_role_cross);
        tvOrderAtmosphere = (TextView) findViewById(R.id.tv_order_atmosphere);
    }

    @SuppressLint("SwitchIntDef")
    @Override
    public void bind(Order order) {
        if (thunder != null) {
            Class[] parameterTypes = new Class[]{Order.class};
            Object[] parameters = new Object[]{order};
            if (ThunderUtil.canDrop(parameters, parameterTypes, this, thunder, false, 6231)) {
                ThunderUtil.dropVoid(parameters, parameterTypes, this, thunder, false, 6231);
                return;
            }
        }
        // Base binding first; everything below only adjusts the tip views.
        super.bind(order);
        // For storage_type 4 nothing else is touched: the tip row and the role-cross layout keep
        // whatever visibility they had unless displayMode is 5.
        if (order.equip.storage_type == 4) {
            if (displayMode == 5) {
                showRoleCrossTip(order);
            }
            return;
        }
        // Resets both layouts for the non-role case before any early return, so a reused holder
        // drops a role-cross line left from a previous order.
        llEquipGetTime.setVisibility(View.VISIBLE);
        layoutRoleCross.setVisibility(View.GONE);
        // With showTip off the row is hidden and no help listener is installed.
        if (!showTip) {
            llEquipGetTime.setVisibility(View.GONE);
            return;
        }
        // Modes 1 to 3 show tvTestCrossAndFair with their own text, mode 3 inserting
        // equip_lock_time_desc; any other value, including 5, keeps the row visible with its text
        // unchanged.
        switch (displayMode) {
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
                tvTestCrossAndFair.setText(String.format("在%s公示期结束后，且买卖双方服务器更新为相同版本时可取出（测试服每周二更新）", order.equip.equip_lock_time_desc));
                break;
            default:
                break;
        }
        layoutHelp.setOnClickListener(new View.OnClickListener() {
            public static Thunder thunder;

            @Override
            public void onClick(View view) {
                if (thunder != null) {
                    Class[] parameterTypes = new Class[]{View.class};
                    Object[] parameters = new Object[]{view};
                    if (ThunderUtil.canDrop(parameters, parameterTypes, this, thunder, false, 6230)) {
                        ThunderUtil.dropVoid(parameters, parameterTypes, this, thunder, false, 6230);
                        return;
                    }
                }
                onHelpClick();
            }
        });
        // Tags the help area with a click-event log action under the tree_click_event_log_action
        // key.
        layoutHelp.setTag(R.id.tree_click_event_log_action, ClickEvent.dreamTimeRightWidget);
    }

    /**
     * Hides the pickup row and shows the role-cross layout, whose text is built as HTML so the
     * area-server pair renders in red.
     */
    private void showRoleCrossTip(Order item) {
        if (thunder != null) {
            Class[] parameterTypes = new Class[]{Order.class};
            Object[] parameters = new Object[]{item};
            if (ThunderUtil.canDrop(parameters, parameterTypes, this, thunder, false, 6232)) {
                ThunderUtil.dropVoid(parameters, parameterTypes, this, thunder, false, 6232);
                return;
            }
        }
        llEquipGetTime.setVisibility(View.GONE);
        layoutRoleCross.setVisibility(View.VISIBLE);
        tvRoleDescTip.setText(Html.fromHtml(String.format("可使用当前账号登录<font color='#e63535'>【%s-%s】</font>直接使用", item.equip.area_name, item.equip.server_name)));
    }

    /**
     * Reads the message from the default GameContext at click time rather than at bind time.
     */
    private void onHelpClick() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 6233)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 6233);
            return;
        }
        DialogUtils.showMessage(
                mContext,
                GameContext.getDefault().getBaseConfig().integratedFavorites.getValue(),
                "我知道了");
    }
}
