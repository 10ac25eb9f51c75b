/*
 * Holds direct, typed references to the child views of one inflated layout whose root is a
 * LinearLayout, so callers can reach them without repeated findViewById calls. The static bind
 * method is the only way to get an instance. It first lets the hot-patch hook supply the result,
 * then looks up each required child by resource id, wraps three children in their own binding
 * classes, and passes everything to the private constructor. Any absent child ends the lookups
 * with a NullPointerException naming the missing resource, so a returned binding never holds a
 * null reference. Instances keep no other state, and every field is final.
 */
package com.netease.cbg.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cpiz.android.bubbleview.BubbleLinearLayout;
import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbgbase.widget.FlowLayout;
import com.netease.xyqcbg.widget.PriceTextView;

/**
 * Implements ViewBinding so getRoot exposes the same LinearLayout that was handed to bind; every
 * view field is set exactly once, in the private constructor.
 */
public final class ActivityEquipDetailTopBinding implements ViewBinding {

    /**
     * Hot-patch hook; when set, bind() may be redirected to a patched implementation.
     */
    public static Thunder thunderPatch;

    @NonNull
    public final BubbleLinearLayout belongsToRole;

    @NonNull
    public final LinearLayout pkContainer;

    @NonNull
    public final ImageView pkImage;

    @NonNull
    public final TextView pkTips;

    @NonNull
    public final TextView quickSell;

    @NonNull
    public final ConstraintLayout multipleEntrance;

    @NonNull
    public final ConstraintLayout singleEntrance;

    /**
     * A nested binding, not a view: bind finds the child with R.id.container_ai_analyse and hands
     * it to LayoutAiAnalyseBinding.bind, so that layout's own sub-views are reached through this
     * object.
     */
    @NonNull
    public final LayoutAiAnalyseBinding aiAnalyse;

    @NonNull
    public final LinearLayout allowanceContainer;

    @NonNull
    public final FrameLayout belongsToRoleEquipInfo;

    /**
     * Typed as plain View because it is looked up that way, so any view class carrying
     * R.id.divider is accepted; it is separate from divider2, which uses R.id.txt_divider and must
     * be a TextView.
     */
    @NonNull
    public final View divider;

    @NonNull
    public final TextView equipPlatformDesc;

    /**
     * Refers to the same object as root: bind casts the root view itself to LinearLayout and
     * passes that one reference for both constructor arguments.
     */
    @NonNull
    public final LinearLayout rootContainer;

    @NonNull
    public final LinearLayout highlightContainer;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final ImageView glass;

    @NonNull
    public final ImageView promotionPriceTips;

    @NonNull
    public final ImageView rightTopIcon;

    @NonNull
    public final LinearLayout equipDetailTop;

    /**
     * Built from the child with R.id.layout_fee_info, so the field name and the id differ; search
     * for that id when tracing this binding back to the layout.
     */
    @NonNull
    public final LayoutBuyerFeeInfoBinding buyerFeeInfo;

    @NonNull
    public final LayoutEquipDetailInfoKolBinding kolInfo;

    @NonNull
    public final LinearLayout platformDesc;

    @NonNull
    public final LinearLayout promotionPriceLayout;

    @NonNull
    public final FlowLayout promotionTag;

    @NonNull
    public final LinearLayout similarPriceLayout;

    @NonNull
    public final PriceTextView priceView;

    @NonNull
    public final TextView activityPriceTag;

    @NonNull
    public final TextView multipleMainTitle;

    @NonNull
    public final TextView promotionPrice;

    @NonNull
    public final TextView promotionPriceLabel;

    @NonNull
    public final TextView queryHistory;

    @NonNull
    public final TextView queryHistoryDesc;

    @NonNull
    public final TextView queryHistoryMainTitle;

    @NonNull
    public final TextView queryHistorySubTitle;

    @NonNull
    public final TextView querySimilarHistory;

    /**
     * Typed as LinearLayout even though its id is R.id.tv_server_name; the layout must declare
     * that id on a LinearLayout or subclass, or the assignment in bind throws ClassCastException.
     */
    @NonNull
    public final LinearLayout serverName;

    @NonNull
    public final TextView similarPrice;

    @NonNull
    public final TextView statusButton;

    @NonNull
    public final TextView statusButtonTimeLock;

    @NonNull
    public final TextView couponLabelMultiple;

    @NonNull
    public final TextView couponSingle;

    @NonNull
    public final TextView collectInfo;

    @NonNull
    public final TextView desc;

    @NonNull
    public final TextView divider2;

    @NonNull
    public final TextView equipName;

    @NonNull
    public final TextView extraDesc;

    @NonNull
    public final TextView serverInfo;

    @NonNull
    public final TextView subTitle;

    /**
     * The view that getRoot returns; it is private and reached only through that override, and it
     * is the same object as rootContainer.
     */
    @NonNull
    private final LinearLayout root;

    /**
     * Returns the LinearLayout that was passed to bind; no lookup happens here.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Only bind calls this. The parameters are positional, so adding or removing a view means
     * changing the field list, this signature, the assignments and the constructor call at the end
     * of bind in the same order, or two views of the same type can silently swap.
     */
    private ActivityEquipDetailTopBinding(LinearLayout root, BubbleLinearLayout belongsToRole, LinearLayout pkContainer, ImageView pkImage, TextView pkTips, TextView quickSell, ConstraintLayout multipleEntrance, ConstraintLayout singleEntrance, LayoutAiAnalyseBinding aiAnalyse, LinearLayout allowanceContainer, FrameLayout belongsToRoleEquipInfo, View divider, TextView equipPlatformDesc, LinearLayout rootContainer, LinearLayout highlightContainer, ImageView icon, ImageView glass, ImageView promotionPriceTips, ImageView rightTopIcon, LinearLayout equipDetailTop, LayoutBuyerFeeInfoBinding buyerFeeInfo, LayoutEquipDetailInfoKolBinding kolInfo, LinearLayout platformDesc, LinearLayout promotionPriceLayout, FlowLayout promotionTag, LinearLayout similarPriceLayout, PriceTextView priceView, TextView activityPriceTag, TextView multipleMainTitle, TextView promotionPrice, TextView promotionPriceLabel, TextView queryHistory, TextView queryHistoryDesc, TextView queryHistoryMainTitle, TextView queryHistorySubTitle, TextView querySimilarHistory, LinearLayout serverName, TextView similarPrice, TextView statusButton, TextView statusButtonTimeLock, TextView couponLabelMultiple, TextView couponSingle, TextView collectInfo, TextView desc, TextView divider2, TextView equipName, TextView extraDesc, TextView serverInfo, TextView subTitle) {
        this.root = root;
        this.belongsToRole = belongsToRole;
        this.pkContainer = pkContainer;
        this.pkImage = pkImage;
        this.pkTips = pkTips;
        this.quickSell = quickSell;
        this.multipleEntrance = multipleEntrance;
        this.singleEntrance = singleEntrance;
        this.aiAnalyse = aiAnalyse;
        this.allowanceContainer = allowanceContainer;
        this.belongsToRoleEquipInfo = belongsToRoleEquipInfo;
        this.divider = divider;
        this.equipPlatformDesc = equipPlatformDesc;
        this.rootContainer = rootContainer;
        this.highlightContainer = highlightContainer;
        this.icon = icon;
        this.glass = glass;
        this.promotionPriceTips = promotionPriceTips;
        this.rightTopIcon = rightTopIcon;
        this.equipDetailTop = equipDetailTop;
        this.buyerFeeInfo = buyerFeeInfo;
        this.kolInfo = kolInfo;
        this.platformDesc = platformDesc;
        this.promotionPriceLayout = promotionPriceLayout;
        this.promotionTag = promotionTag;
        this.similarPriceLayout = similarPriceLayout;
        this.priceView = priceView;
        this.activityPriceTag = activityPriceTag;
        this.multipleMainTitle = multipleMainTitle;
        this.promotionPrice = promotionPrice;
        this.promotionPriceLabel = promotionPriceLabel;
        this.queryHistory = queryHistory;
        this.queryHistoryDesc = queryHistoryDesc;
        this.queryHistoryMainTitle = queryHistoryMainTitle;
        this.queryHistorySubTitle = queryHistorySubTitle;
        this.querySimilarHistory = querySimilarHistory;
        this.serverName = serverName;
        this.similarPrice = similarPrice;
        this.statusButton = statusButton;
        this.statusButtonTimeLock = statusButtonTimeLock;
        this.couponLabelMultiple = couponLabelMultiple;
        this.couponSingle = couponSingle;
        this.collectInfo = collectInfo;
        this.desc = desc;
        this.divider2 = divider2;
        this.equipName = equipName;
        this.extraDesc = extraDesc;
        this.serverInfo = serverInfo;
        this.subTitle = subTitle;
    }

    /**
     * Looks up every required child of rootView in a fixed order and returns a new binding only
     * when all are present; nothing half filled is ever returned because the constructor runs
     * after the last check. rootView must be the LinearLayout root of this layout, since its
     * descendants are searched and it is itself cast.
     */
    @NonNull
    public static ActivityEquipDetailTopBinding bind(@NonNull View rootView) {
        // Reads the static hook once into a local; with no hook installed the method goes straight
        // to the normal lookups.
        Thunder thunder = thunderPatch;
        if (thunder != null) {
            Class[] paramClass = {View.class};
            // When canDrop reports true for this argument array and parameter types, the value
            // returned by drop is cast to this class and returned, and none of the lookups below
            // run; the same constant 16094 appears in all three ThunderUtil calls here.
            if (ThunderUtil.canDrop(new Object[] {rootView}, paramClass, null, thunder, true, 16094)) {
                return (ActivityEquipDetailTopBinding) ThunderUtil.drop(new Object[] {rootView}, paramClass, null, thunderPatch, true, 16094);
            }
        }
        // Reached only when no patch took over; its return value is not used.
        ThunderUtil.canTrace(16094);
        // Each lookup records its id so that a missing view can be reported by resource name.
        int id;
        // A labeled block: each failed lookup breaks out of it, skipping the constructor call, and
        // control falls to the error code below with id still holding the id that was not found.
        // For example, if R.id.iv_glass is absent, id equals R.id.iv_glass when the break happens.
        missingId: {
            id = R.id.bb_belongs_to_role;
            // findChildViewById has a generic return type, so the cast to BubbleLinearLayout
            // happens at this assignment; a view with this id but another class throws
            // ClassCastException instead of reaching the null check.
            BubbleLinearLayout belongsToRole = ViewBindings.findChildViewById(rootView, id);
            if (belongsToRole == null) {
                break missingId;
            }
            id = R.id.btn_pk_container;
            LinearLayout pkContainer = ViewBindings.findChildViewById(rootView, id);
            if (pkContainer == null) {
                break missingId;
            }
            id = R.id.btn_pk_image;
            ImageView pkImage = ViewBindings.findChildViewById(rootView, id);
            if (pkImage == null) {
                break missingId;
            }
            id = R.id.btn_pk_tips;
            TextView pkTips = ViewBindings.findChildViewById(rootView, id);
            if (pkTips == null) {
                break missingId;
            }
            id = R.id.btn_quick_sell;
            TextView quickSell = ViewBindings.findChildViewById(rootView, id);
            if (quickSell == null) {
                break missingId;
            }
            id = R.id.cl_multiple_entrance;
            ConstraintLayout multipleEntrance = ViewBindings.findChildViewById(rootView, id);
            if (multipleEntrance == null) {
                break missingId;
            }
            id = R.id.cl_single_entrance;
            ConstraintLayout singleEntrance = ViewBindings.findChildViewById(rootView, id);
            if (singleEntrance == null) {
                break missingId;
            }
            id = R.id.container_ai_analyse;
            // Kept as a plain View because it is only handed to the nested binding's bind, and the
            // null check must come first because that call receives the view directly.
            View aiAnalyse = ViewBindings.findChildViewById(rootView, id);
            if (aiAnalyse == null) {
                break missingId;
            }
            // Runs as soon as the child is found, before the remaining lookups; if
            // LayoutAiAnalyseBinding.bind throws, that exception leaves this method and later
            // missing ids are never reported.
            LayoutAiAnalyseBinding binding_aiAnalyse = LayoutAiAnalyseBinding.bind(aiAnalyse);
            id = R.id.container_allowance;
            LinearLayout allowanceContainer = ViewBindings.findChildViewById(rootView, id);
            if (allowanceContainer == null) {
                break missingId;
            }
            id = R.id.container_belongs_to_role_equip_info;
            FrameLayout belongsToRoleEquipInfo = ViewBindings.findChildViewById(rootView, id);
            if (belongsToRoleEquipInfo == null) {
                break missingId;
            }
            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }
            id = R.id.equip_platform_desc;
            TextView equipPlatformDesc = ViewBindings.findChildViewById(rootView, id);
            if (equipPlatformDesc == null) {
                break missingId;
            }
            // The root is not searched for: rootView is cast to LinearLayout, which throws
            // ClassCastException for any other root class. The cast sits after twelve lookups, so
            // a missing earlier child is reported before a wrong root type.
            LinearLayout rootContainer = (LinearLayout) rootView;
            id = R.id.highlight_container;
            LinearLayout highlightContainer = ViewBindings.findChildViewById(rootView, id);
            if (highlightContainer == null) {
                break missingId;
            }
            id = R.id.imageview_icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }
            id = R.id.iv_glass;
            ImageView glass = ViewBindings.findChildViewById(rootView, id);
            if (glass == null) {
                break missingId;
            }
            id = R.id.iv_promotion_price_tips;
            ImageView promotionPriceTips = ViewBindings.findChildViewById(rootView, id);
            if (promotionPriceTips == null) {
                break missingId;
            }
            id = R.id.iv_right_top_icon;
            ImageView rightTopIcon = ViewBindings.findChildViewById(rootView, id);
            if (rightTopIcon == null) {
                break missingId;
            }
            id = R.id.layout_equip_detail_top;
            LinearLayout equipDetailTop = ViewBindings.findChildViewById(rootView, id);
            if (equipDetailTop == null) {
                break missingId;
            }
            id = R.id.layout_fee_info;
            // The local is named after R.id.layout_fee_info, but after binding it is stored in the
            // buyerFeeInfo field.
            View feeInfo = ViewBindings.findChildViewById(rootView, id);
            if (feeInfo == null) {
                break missingId;
            }
            LayoutBuyerFeeInfoBinding binding_feeInfo = LayoutBuyerFeeInfoBinding.bind(feeInfo);
            id = R.id.layout_kol_info;
            View kolInfo = ViewBindings.findChildViewById(rootView, id);
            if (kolInfo == null) {
                break missingId;
            }
            // Same pattern as the other two nested bindings: find, null-check, then bind before
            // the next id is assigned, so a throwing nested bind stops the remaining lookups.
            LayoutEquipDetailInfoKolBinding binding_kolInfo = LayoutEquipDetailInfoKolBinding.bind(kolInfo);
            id = R.id.layout_platform_desc;
            LinearLayout platformDesc = ViewBindings.findChildViewById(rootView, id);
            if (platformDesc == null) {
                break missingId;
            }
            id = R.id.layout_promotion_price;
            LinearLayout promotionPriceLayout = ViewBindings.findChildViewById(rootView, id);
            if (promotionPriceLayout == null) {
                break missingId;
            }
            id = R.id.layout_promotion_tag;
            FlowLayout promotionTag = ViewBindings.findChildViewById(rootView, id);
            if (promotionTag == null) {
                break missingId;
            }
            id = R.id.layout_similar_price;
            LinearLayout similarPriceLayout = ViewBindings.findChildViewById(rootView, id);
            if (similarPriceLayout == null) {
                break missingId;
            }
            id = R.id.price_view;
            PriceTextView priceView = ViewBindings.findChildViewById(rootView, id);
            if (priceView == null) {
                break missingId;
            }
            id = R.id.tv_activity_price_tag;
            TextView activityPriceTag = ViewBindings.findChildViewById(rootView, id);
            if (activityPriceTag == null) {
                break missingId;
            }
            id = R.id.tv_multiple_main_title;
            TextView multipleMainTitle = ViewBindings.findChildViewById(rootView, id);
            if (multipleMainTitle == null) {
                break missingId;
            }
            id = R.id.tv_promotion_price;
            TextView promotionPrice = ViewBindings.findChildViewById(rootView, id);
            if (promotionPrice == null) {
                break missingId;
            }
            id = R.id.tv_promotion_price_label;
            TextView promotionPriceLabel = ViewBindings.findChildViewById(rootView, id);
            if (promotionPriceLabel == null) {
                break missingId;
            }
            id = R.id.tv_query_history;
            TextView queryHistory = ViewBindings.findChildViewById(rootView, id);
            if (queryHistory == null) {
                break missingId;
            }
            id = R.id.tv_query_history_desc;
            TextView queryHistoryDesc = ViewBindings.findChildViewById(rootView, id);
            if (queryHistoryDesc == null) {
                break missingId;
            }
            id = R.id.tv_query_history_main_title;
            TextView queryHistoryMainTitle = ViewBindings.findChildViewById(rootView, id);
            if (queryHistoryMainTitle == null) {
                break missingId;
            }
            id = R.id.tv_query_history_sub_title;
            TextView queryHistorySubTitle = ViewBindings.findChildViewById(rootView, id);
            if (queryHistorySubTitle == null) {
                break missingId;
            }
            id = R.id.tv_query_similar_history;
            TextView querySimilarHistory = ViewBindings.findChildViewById(rootView, id);
            if (querySimilarHistory == null) {
                break missingId;
            }
            id = R.id.tv_server_name;
            LinearLayout serverName = ViewBindings.findChildViewById(rootView, id);
            if (serverName == null) {
                break missingId;
            }
            id = R.id.tv_similar_price;
            TextView similarPrice = ViewBindings.findChildViewById(rootView, id);
            if (similarPrice == null) {
                break missingId;
            }
            id = R.id.tv_status_button;
            TextView statusButton = ViewBindings.findChildViewById(rootView, id);
            if (statusButton == null) {
                break missingId;
            }
            id = R.id.tv_status_button_time_lock;
            TextView statusButtonTimeLock = ViewBindings.findChildViewById(rootView, id);
            if (statusButtonTimeLock == null) {
                break missingId;
            }
            id = R.id.tv_video_task_coupon_label_multiple;
            TextView couponLabelMultiple = ViewBindings.findChildViewById(rootView, id);
            if (couponLabelMultiple == null) {
                break missingId;
            }
            id = R.id.tv_video_task_coupon_single;
            TextView couponSingle = ViewBindings.findChildViewById(rootView, id);
            if (couponSingle == null) {
                break missingId;
            }
            id = R.id.txt_collect_info;
            TextView collectInfo = ViewBindings.findChildViewById(rootView, id);
            if (collectInfo == null) {
                break missingId;
            }
            id = R.id.txt_desc;
            TextView desc = ViewBindings.findChildViewById(rootView, id);
            if (desc == null) {
                break missingId;
            }
            id = R.id.txt_divider;
            TextView divider2 = ViewBindings.findChildViewById(rootView, id);
            if (divider2 == null) {
                break missingId;
            }
            id = R.id.txt_equip_name;
            TextView equipName = ViewBindings.findChildViewById(rootView, id);
            if (equipName == null) {
                break missingId;
            }
            id = R.id.txt_extra_desc;
            TextView extraDesc = ViewBindings.findChildViewById(rootView, id);
            if (extraDesc == null) {
                break missingId;
            }
            id = R.id.txt_server_info;
            TextView serverInfo = ViewBindings.findChildViewById(rootView, id);
            if (serverInfo == null) {
                break missingId;
            }
            id = R.id.txt_sub_title;
            TextView subTitle = ViewBindings.findChildViewById(rootView, id);
            if (subTitle == null) {
                break missingId;
            }
            // All lookups succeeded. rootContainer fills both the root and the rootContainer
            // parameters, and the three nested bindings take the places of their views; the
            // argument order must match the constructor exactly.
            return new ActivityEquipDetailTopBinding(rootContainer, belongsToRole, pkContainer, pkImage, pkTips, quickSell, multipleEntrance, singleEntrance, binding_aiAnalyse, allowanceContainer, belongsToRoleEquipInfo, divider, equipPlatformDesc, rootContainer, highlightContainer, icon, glass, promotionPriceTips, rightTopIcon, equipDetailTop, binding_feeInfo, binding_kolInfo, platformDesc, promotionPriceLayout, promotionTag, similarPriceLayout, priceView, activityPriceTag, multipleMainTitle, promotionPrice, promotionPriceLabel, queryHistory, queryHistoryDesc, queryHistoryMainTitle, queryHistorySubTitle, querySimilarHistory, serverName, similarPrice, statusButton, statusButtonTimeLock, couponLabelMultiple, couponSingle, collectInfo, desc, divider2, equipName, extraDesc, serverInfo, subTitle);
        }
        // Reached only through a break, so id is the failing id. getResourceName turns it into the
        // full resource name whose entry part is that id's name, for example one ending in
        // id/iv_glass.
        String missingId = rootView.getResources().getResourceName(id);
        // The message is the fixed prefix followed by that resource name, so the caller learns
        // which view is missing but not which binding class asked for it.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
