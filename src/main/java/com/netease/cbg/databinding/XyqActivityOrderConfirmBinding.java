/*
 * Binds the order-confirmation screen to a LinearLayout root that the caller has already inflated.
 * bind looks up 33 required child views by their R.id values, and only when every one is found
 * does it pass them to the private constructor. The constructor stores them in public final fields
 * that callers read directly. A missing view stops the lookup at the first gap and ends in a
 * NullPointerException that names that id. Before any lookup, a non-null static thunder lets
 * ThunderUtil decide whether to return its own result in place of a normal binding.
 */
package com.netease.cbg.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.xyqcbg.widget.HorizontalEntrance;
import com.netease.xyqcbg.widget.PriceTextView;

public final class XyqActivityOrderConfirmBinding implements ViewBinding {
    /**
     * Shared by every call of bind in this class. While it is null, bind goes straight to the view
     * lookups. Once it is set, ThunderUtil.canDrop is asked on every call.
     */
    public static Thunder thunder;
    /**
     * Same object as rootContainer, because bind passes rootView, cast to LinearLayout, for both.
     * getRoot returns this one.
     */
    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final Button btnPay;

    @NonNull
    public final TextView depositBargainBottomTips;

    @NonNull
    public final ImageView ivAllPriceArrow;

    @NonNull
    public final ImageView ivCouponArrow;

    @NonNull
    public final ImageView ivRoleIcon;

    @NonNull
    public final ImageView ivSelectOtherRole;

    @NonNull
    public final LinearLayout layoutBargainPrepayTip;

    @NonNull
    public final FrameLayout layoutBottomBar;

    @NonNull
    public final LinearLayout layoutCoupon;

    /**
     * Declared as the custom HorizontalEntrance type, so the view at R.id.layout_coupon_for_bind
     * must be of that class for bind to succeed.
     */
    @NonNull
    public final HorizontalEntrance layoutCouponForBind;

    @NonNull
    public final LinearLayout layoutCustomOrderFee;

    @NonNull
    public final LinearLayout layoutPayBar;

    @NonNull
    public final LinearLayout layoutRoleDesc;

    @NonNull
    public final LinearLayout layoutRoleUrs;

    @NonNull
    public final FrameLayout layoutRoot;

    @NonNull
    public final LinearLayout layoutTips;

    @NonNull
    public final LinearLayout llOrdersContainer;

    @NonNull
    public final LinearLayout llPriceDetail;

    @NonNull
    public final LinearLayout llShowPriceDetail;

    @NonNull
    public final ImageView prepayBenefitsImage;

    @NonNull
    public final TextView tvActivityType;

    @NonNull
    public final TextView tvAddOrderTip;

    @NonNull
    public final TextView tvAreaServer;

    @NonNull
    public final TextView tvCouponTip;

    @NonNull
    public final TextView tvCroRoleTip;

    /**
     * One of three PriceTextView fields. Like tvNeedPayPrice and tvOrdersTotalPrice, its layout
     * view must be a PriceTextView, not a plain TextView.
     */
    @NonNull
    public final PriceTextView tvFinalPrice;

    @NonNull
    public final TextView tvFinalPriceRemark;

    @NonNull
    public final TextView tvLeastPayTip;

    @NonNull
    public final PriceTextView tvNeedPayPrice;

    @NonNull
    public final TextView tvOrderDrawTips;

    @NonNull
    public final PriceTextView tvOrdersTotalPrice;

    @NonNull
    public final TextView tvRoleName;

    @NonNull
    public final TextView tvUrsDesc;

    /**
     * Holds the root itself rather than a child. bind fills it by casting rootView, not by an id
     * lookup, so it can never trigger the missing-view path.
     */
    @NonNull
    public final LinearLayout rootContainer;

    /**
     * Private, so bind is the only way to get an instance. The parameter order must match the
     * argument order in bind's return statement. Many neighbouring parameters share a type, so
     * swapping two of them would still compile but wire the wrong views to the fields.
     */
    private XyqActivityOrderConfirmBinding(
            @NonNull LinearLayout rootLayout,
            @NonNull Button btnPay,
            @NonNull TextView depositBargainBottomTips,
            @NonNull ImageView ivAllPriceArrow,
            @NonNull ImageView ivCouponArrow,
            @NonNull ImageView ivRoleIcon,
            @NonNull ImageView ivSelectOtherRole,
            @NonNull LinearLayout layoutBargainPrepayTip,
            @NonNull FrameLayout layoutBottomBar,
            @NonNull LinearLayout layoutCoupon,
            @NonNull HorizontalEntrance layoutCouponForBind,
            @NonNull LinearLayout layoutCustomOrderFee,
            @NonNull LinearLayout layoutPayBar,
            @NonNull LinearLayout layoutRoleDesc,
            @NonNull LinearLayout layoutRoleUrs,
            @NonNull FrameLayout layoutRoot,
            @NonNull LinearLayout layoutTips,
            @NonNull LinearLayout llOrdersContainer,
            @NonNull LinearLayout llPriceDetail,
            @NonNull LinearLayout llShowPriceDetail,
            @NonNull ImageView prepayBenefitsImage,
            @NonNull TextView tvActivityType,
            @NonNull TextView tvAddOrderTip,
            @NonNull TextView tvAreaServer,
            @NonNull TextView tvCouponTip,
            @NonNull TextView tvCroRoleTip,
            @NonNull PriceTextView tvFinalPrice,
            @NonNull TextView tvFinalPriceRemark,
            @NonNull TextView tvLeastPayTip,
            @NonNull PriceTextView tvNeedPayPrice,
            @NonNull TextView tvOrderDrawTips,
            @NonNull PriceTextView tvOrdersTotalPrice,
            @NonNull TextView tvRoleName,
            @NonNull TextView tvUrsDesc,
            @NonNull LinearLayout rootContainer
    ) {
        // Plain assignments with no further checks, because bind has already turned any null child
        // into an exception before calling here.
        this.rootLayout = rootLayout;
        this.btnPay = btnPay;
        this.depositBargainBottomTips = depositBargainBottomTips;
        this.ivAllPriceArrow = ivAllPriceArrow;
        this.ivCouponArrow = ivCouponArrow;
        this.ivRoleIcon = ivRoleIcon;
        this.ivSelectOtherRole = ivSelectOtherRole;
        this.layoutBargainPrepayTip = layoutBargainPrepayTip;
        this.layoutBottomBar = layoutBottomBar;
        this.layoutCoupon = layoutCoupon;
        this.layoutCouponForBind = layoutCouponForBind;
        this.layoutCustomOrderFee = layoutCustomOrderFee;
        this.layoutPayBar = layoutPayBar;
        this.layoutRoleDesc = layoutRoleDesc;
        this.layoutRoleUrs = layoutRoleUrs;
        this.layoutRoot = layoutRoot;
        this.layoutTips = layoutTips;
        this.llOrdersContainer = llOrdersContainer;
        this.llPriceDetail = llPriceDetail;
        this.llShowPriceDetail = llShowPriceDetail;
        this.prepayBenefitsImage = prepayBenefitsImage;
        this.tvActivityType = tvActivityType;
        this.tvAddOrderTip = tvAddOrderTip;
        this.tvAreaServer = tvAreaServer;
        this.tvCouponTip = tvCouponTip;
        this.tvCroRoleTip = tvCroRoleTip;
        this.tvFinalPrice = tvFinalPrice;
        this.tvFinalPriceRemark = tvFinalPriceRemark;
        this.tvLeastPayTip = tvLeastPayTip;
        this.tvNeedPayPrice = tvNeedPayPrice;
        this.tvOrderDrawTips = tvOrderDrawTips;
        this.tvOrdersTotalPrice = tvOrdersTotalPrice;
        this.tvRoleName = tvRoleName;
        this.tvUrsDesc = tvUrsDesc;
        this.rootContainer = rootContainer;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static XyqActivityOrderConfirmBinding bind(@NonNull View rootView) {
        // An installed Thunder patch may take over this call
        Thunder thunder = XyqActivityOrderConfirmBinding.thunder;
        if(thunder != null) {
            // types declares View.class as the parameter type to go with the one-element argument
            // array. The same number is given to canDrop, drop and canTrace, linking all three
            // calls to this method.
            Class<?>[] types = new Class<?>[]{View.class};
            if (ThunderUtil.canDrop(new Object[]{rootView}, types, null, thunder, true, 15968))
                return (XyqActivityOrderConfirmBinding)ThunderUtil.drop(new Object[]{rootView}, types, null, XyqActivityOrderConfirmBinding.thunder, true, 15968);
        }
        // Reached only when no patch took over the call. It receives the same number as the patch
        // check above.
        ThunderUtil.canTrace(15968);
        // Declared outside the labelled block so that its last value survives a break and can be
        // read after the block.
        int id;
        // Leaves the block with the id of the first missing view
        missingId: {
            // Each step sets id before searching, so at any break id holds exactly the view that
            // was not found. Lookups run in this fixed order, and only the first absent view is
            // reported. For example, if iv_coupon_arrow and tv_role_name are both absent, the
            // search breaks at iv_coupon_arrow and tv_role_name is never checked.
            id = R.id.btn_pay;
            // findChildViewById searches the views under rootView and returns null when none
            // matches. The result is cast to the declared type, so a view of another class with
            // this id throws ClassCastException instead of reaching the break.
            Button btnPay = ViewBindings.findChildViewById(rootView, id);
            if(btnPay == null) {
                break missingId;
            }
            id = R.id.deposit_bargain_bottom_tips;
            TextView depositBargainBottomTips = ViewBindings.findChildViewById(rootView, id);
            if(depositBargainBottomTips == null) {
                break missingId;
            }
            id = R.id.iv_all_price_arrow;
            ImageView ivAllPriceArrow = ViewBindings.findChildViewById(rootView, id);
            if(ivAllPriceArrow == null) {
                break missingId;
            }
            id = R.id.iv_coupon_arrow;
            ImageView ivCouponArrow = ViewBindings.findChildViewById(rootView, id);
            if(ivCouponArrow == null) {
                break missingId;
            }
            id = R.id.iv_role_icon;
            ImageView ivRoleIcon = ViewBindings.findChildViewById(rootView, id);
            if(ivRoleIcon == null) {
                break missingId;
            }
            id = R.id.iv_select_other_role;
            ImageView ivSelectOtherRole = ViewBindings.findChildViewById(rootView, id);
            if(ivSelectOtherRole == null) {
                break missingId;
            }
            id = R.id.layout_bargain_prepay_tip;
            LinearLayout layoutBargainPrepayTip = ViewBindings.findChildViewById(rootView, id);
            if(layoutBargainPrepayTip == null) {
                break missingId;
            }
            id = R.id.layout_bottom_bar;
            FrameLayout layoutBottomBar = ViewBindings.findChildViewById(rootView, id);
            if(layoutBottomBar == null) {
                break missingId;
            }
            id = R.id.layout_coupon;
            LinearLayout layoutCoupon = ViewBindings.findChildViewById(rootView, id);
            if(layoutCoupon == null) {
                break missingId;
            }
            id = R.id.layout_coupon_for_bind;
            // A view with this id that is not a HorizontalEntrance fails with ClassCastException,
            // not with the missing-view message.
            HorizontalEntrance layoutCouponForBind = ViewBindings.findChildViewById(rootView, id);
            if(layoutCouponForBind == null) {
                break missingId;
            }
            id = R.id.layout_custom_order_fee;
            LinearLayout layoutCustomOrderFee = ViewBindings.findChildViewById(rootView, id);
            if(layoutCustomOrderFee == null) {
                break missingId;
            }
            id = R.id.layout_pay_bar;
            LinearLayout layoutPayBar = ViewBindings.findChildViewById(rootView, id);
            if(layoutPayBar == null) {
                break missingId;
            }
            id = R.id.layout_role_desc;
            LinearLayout layoutRoleDesc = ViewBindings.findChildViewById(rootView, id);
            if(layoutRoleDesc == null) {
                break missingId;
            }
            id = R.id.layout_role_urs;
            LinearLayout layoutRoleUrs = ViewBindings.findChildViewById(rootView, id);
            if(layoutRoleUrs == null) {
                break missingId;
            }
            id = R.id.layout_root;
            FrameLayout layoutRoot = ViewBindings.findChildViewById(rootView, id);
            if(layoutRoot == null) {
                break missingId;
            }
            id = R.id.layout_tips;
            LinearLayout layoutTips = ViewBindings.findChildViewById(rootView, id);
            if(layoutTips == null) {
                break missingId;
            }
            id = R.id.ll_orders_container;
            LinearLayout llOrdersContainer = ViewBindings.findChildViewById(rootView, id);
            if(llOrdersContainer == null) {
                break missingId;
            }
            id = R.id.ll_price_detail;
            LinearLayout llPriceDetail = ViewBindings.findChildViewById(rootView, id);
            if(llPriceDetail == null) {
                break missingId;
            }
            id = R.id.ll_show_price_detail;
            LinearLayout llShowPriceDetail = ViewBindings.findChildViewById(rootView, id);
            if(llShowPriceDetail == null) {
                break missingId;
            }
            id = R.id.prepay_benefits_image;
            ImageView prepayBenefitsImage = ViewBindings.findChildViewById(rootView, id);
            if(prepayBenefitsImage == null) {
                break missingId;
            }
            id = R.id.tv_activity_type;
            TextView tvActivityType = ViewBindings.findChildViewById(rootView, id);
            if(tvActivityType == null) {
                break missingId;
            }
            id = R.id.tv_add_order_tip;
            TextView tvAddOrderTip = ViewBindings.findChildViewById(rootView, id);
            if(tvAddOrderTip == null) {
                break missingId;
            }
            id = R.id.tv_area_server;
            TextView tvAreaServer = ViewBindings.findChildViewById(rootView, id);
            if(tvAreaServer == null) {
                break missingId;
            }
            id = R.id.tv_coupon_tip;
            TextView tvCouponTip = ViewBindings.findChildViewById(rootView, id);
            if(tvCouponTip == null) {
                break missingId;
            }
            id = R.id.tv_cro_role_tip;
            TextView tvCroRoleTip = ViewBindings.findChildViewById(rootView, id);
            if(tvCroRoleTip == null) {
                break missingId;
            }
            id = R.id.tv_final_price;
            // The PriceTextView checks here, at tv_need_pay_price and at tv_orders_total_price
            // work the same way: a plain TextView found under one of these ids fails the cast, not
            // the null test.
            PriceTextView tvFinalPrice = ViewBindings.findChildViewById(rootView, id);
            if(tvFinalPrice == null) {
                break missingId;
            }
            id = R.id.tv_final_price_remark;
            TextView tvFinalPriceRemark = ViewBindings.findChildViewById(rootView, id);
            if(tvFinalPriceRemark == null) {
                break missingId;
            }
            id = R.id.tv_least_pay_tip;
            TextView tvLeastPayTip = ViewBindings.findChildViewById(rootView, id);
            if(tvLeastPayTip == null) {
                break missingId;
            }
            id = R.id.tv_need_pay_price;
            PriceTextView tvNeedPayPrice = ViewBindings.findChildViewById(rootView, id);
            if(tvNeedPayPrice == null) {
                break missingId;
            }
            id = R.id.tv_order_draw_tips;
            TextView tvOrderDrawTips = ViewBindings.findChildViewById(rootView, id);
            if(tvOrderDrawTips == null) {
                break missingId;
            }
            id = R.id.tv_orders_total_price;
            PriceTextView tvOrdersTotalPrice = ViewBindings.findChildViewById(rootView, id);
            if(tvOrdersTotalPrice == null) {
                break missingId;
            }
            id = R.id.tv_role_name;
            TextView tvRoleName = ViewBindings.findChildViewById(rootView, id);
            if(tvRoleName == null) {
                break missingId;
            }
            id = R.id.tv_urs_desc;
            TextView tvUrsDesc = ViewBindings.findChildViewById(rootView, id);
            if(tvUrsDesc == null) {
                break missingId;
            }
            // Done only after all 33 children were found. A rootView that is not a LinearLayout
            // throws ClassCastException here, not the missing-view exception.
            LinearLayout rootContainer = (LinearLayout) rootView;

            // Arguments follow the constructor's parameter order, and rootView is passed both as
            // the root and as rootContainer.
            return new XyqActivityOrderConfirmBinding(
                    (LinearLayout) rootView,
                    btnPay,
                    depositBargainBottomTips,
                    ivAllPriceArrow,
                    ivCouponArrow,
                    ivRoleIcon,
                    ivSelectOtherRole,
                    layoutBargainPrepayTip,
                    layoutBottomBar,
                    layoutCoupon,
                    layoutCouponForBind,
                    layoutCustomOrderFee,
                    layoutPayBar,
                    layoutRoleDesc,
                    layoutRoleUrs,
                    layoutRoot,
                    layoutTips,
                    llOrdersContainer,
                    llPriceDetail,
                    llShowPriceDetail,
                    prepayBenefitsImage,
                    tvActivityType,
                    tvAddOrderTip,
                    tvAreaServer,
                    tvCouponTip,
                    tvCroRoleTip,
                    tvFinalPrice,
                    tvFinalPriceRemark,
                    tvLeastPayTip,
                    tvNeedPayPrice,
                    tvOrderDrawTips,
                    tvOrdersTotalPrice,
                    tvRoleName,
                    tvUrsDesc,
                    rootContainer
            );
        }
        // Reached only through a break, so id is the first missing view. getResourceName turns the
        // raw integer into its package:type/name string, so a missing btn_pay is reported by a
        // name ending in id/btn_pay.
        String missingId = rootView.getResources().getResourceName(id);
        // No partial binding is built. The failure surfaces as a NullPointerException whose
        // message is the fixed prefix joined to that resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
