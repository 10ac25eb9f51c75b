/*
 * Gathers the payment panel's widgets from an activity layout into public fields, so other code
 * can update price, coupon, wallet, role and order views through one object. All lookups happen
 * once in the constructor. Beyond the lookups, the object only resets cbSubsPayment to unchecked
 * and tags three widgets with click-event log actions.
 */
package com.netease.xyqcbg.viewholders;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.cbg.R;
import com.netease.cbg.clicktrack.ClickEvent;
import com.netease.xyqcbg.widget.PriceTextView;

public class PayPanelViews {

    public Button btnPay;

    public PriceTextView tvNeedPayPrice;
    public PriceTextView tvOrdersTotalPrice;
    public ImageView ivAllPriceArrow;
    public CheckBox cbWalletUse;
    public PriceTextView tvFinalPrice;
    public PriceTextView tvWalletUsed;
    public PriceTextView tvEquipPriceAll;

    public TextView tvCouponTip;
    public TextView tvActivityType;
    public ImageView ivCouponArrow;
    public PriceTextView tvCouponFee;
    public View layoutCoupon;
    public View llCouponItemView;
    public LinearLayout llPriceDetail;

    public LinearLayout llCrossView;
    public LinearLayout llFairView;
    public TextView tvCroRoleTip;
    public PriceTextView tvEquipPriceCross;
    public PriceTextView tvEquipPriceFair;
    public View tvLine;
    public TextView tvUrsDesc;
    public LinearLayout llOrdersContainer;
    public LinearLayout layoutRoleDesc;
    public LinearLayout llShowPriceDetail;
    public View layoutHelp;
    public ImageView ivHelp;
    public View tvCouponCantCombineUseTip;
    public View tvLeastPayTip;

    public TextView tvRoleName;
    public ImageView ivRoleIcon;
    public TextView tvAreaServer;

    public ImageView ivSelectOtherRole;
    public TextView tvOrderDrawTips;

    public CheckBox cbSubsPayment;

    /**
     * Must be called after the activity's content view is set: Activity.findViewById returns null
     * for an id not in the layout, and cbSubsPayment, layoutHelp and cbWalletUse are dereferenced
     * here, so a missing one throws NullPointerException. The other fields stay null if their ids
     * are absent.
     */
    public PayPanelViews(Activity activity) {
        cbWalletUse = activity.findViewById(R.id.cb_wallet_use);
        llShowPriceDetail = activity.findViewById(R.id.ll_show_price_detail);
        llPriceDetail = activity.findViewById(R.id.ll_price_detail);
        ivAllPriceArrow = activity.findViewById(R.id.iv_all_price_arrow);
        layoutHelp = activity.findViewById(R.id.layout_help);
        ivHelp = activity.findViewById(R.id.iv_help);

        btnPay = activity.findViewById(R.id.btn_pay);

        tvOrdersTotalPrice = activity.findViewById(R.id.tv_orders_total_price);
        tvEquipPriceAll = activity.findViewById(R.id.tv_equip_price_all);
        llCrossView = activity.findViewById(R.id.ll_cross_view);
        tvWalletUsed = activity.findViewById(R.id.tv_wallet_used);
        tvNeedPayPrice = activity.findViewById(R.id.tv_need_pay_price);
        tvFinalPrice = activity.findViewById(R.id.tv_final_price);
        tvLine = activity.findViewById(R.id.tv_line);
        tvUrsDesc = activity.findViewById(R.id.tv_urs_desc);

        layoutRoleDesc = activity.findViewById(R.id.layout_role_desc);
        tvRoleName = activity.findViewById(R.id.tv_role_name);
        ivRoleIcon = activity.findViewById(R.id.iv_role_icon);
        tvAreaServer = activity.findViewById(R.id.tv_area_server);

        tvCroRoleTip = activity.findViewById(R.id.tv_cro_role_tip);
        tvEquipPriceCross = activity.findViewById(R.id.tv_equip_price_cross);
        llFairView = activity.findViewById(R.id.ll_fair_view);
        tvEquipPriceFair = activity.findViewById(R.id.tv_equip_price_fair);

        llOrdersContainer = activity.findViewById(R.id.ll_orders_container);
        layoutCoupon = activity.findViewById(R.id.layout_coupon);
        tvCouponTip = activity.findViewById(R.id.tv_coupon_tip);
        tvActivityType = activity.findViewById(R.id.tv_activity_type);
        ivCouponArrow = activity.findViewById(R.id.iv_coupon_arrow);
        llCouponItemView = activity.findViewById(R.id.ll_coupon_item_view);
        tvCouponFee = activity.findViewById(R.id.tv_coupon_fee);
        tvCouponCantCombineUseTip = activity.findViewById(R.id.tv_coupon_cant_combine_use_tip);
        tvLeastPayTip = activity.findViewById(R.id.tv_least_pay_tip);
        cbSubsPayment = activity.findViewById(R.id.cb_subs_payment);
        // Starts unchecked on every construction, whatever the layout declares.
        cbSubsPayment.setChecked(false);

        // Click-event log actions are stored under the tree_click_event_log_action tag key, one
        // per tracked widget.
        layoutHelp.setTag(R.id.tree_click_event_log_action, ClickEvent.selectWalletOffsetDeco);
        cbWalletUse.setTag(R.id.tree_click_event_log_action, ClickEvent.selectWalletOffset);
        cbSubsPayment.setTag(R.id.tree_click_event_log_action, ClickEvent.selectFriendPay);

        // ivSelectOtherRole and tvOrderDrawTips are looked up after the tagging and are not
        // dereferenced here, so their absence only leaves the fields null.
        ivSelectOtherRole = activity.findViewById(R.id.iv_select_other_role);

        tvOrderDrawTips = activity.findViewById(R.id.tv_order_draw_tips);
    }
}
