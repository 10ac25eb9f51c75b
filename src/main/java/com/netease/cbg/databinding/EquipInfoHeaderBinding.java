/*
 * Binds a header layout whose root is a LinearLayout to typed references for its descendant views,
 * so callers reach each view through a final field instead of repeated id lookups. The static bind
 * method is the only way to build an instance. It may first hand the call to ThunderUtil through
 * the static thunder hook. Otherwise it looks up each id in a fixed order under the given root,
 * and either passes all results to the private constructor or stops at the first absent view and
 * throws. The fee-info block is wrapped in its own LayoutBuyerFeeInfoBinding rather than stored as
 * a raw view, and the root view is stored twice, as rootLayout and as layoutRoot.
 */
package com.netease.cbg.databinding;

import android.view.View;
import android.view.ViewStub;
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
import com.netease.cbgbase.widget.FlowLayout;
import com.netease.xyqcbg.widget.PriceTextView;

/**
 * Apart from getRoot and bind, the class holds only final view fields set once by the constructor,
 * so a binding keeps pointing at the views of the tree it was built from even if that tree later
 * changes.
 */
public final class EquipInfoHeaderBinding implements ViewBinding {
    /**
     * Static and mutable, so one value is shared by every bind call in the process; while it is
     * null, bind skips the ThunderUtil canDrop check entirely and goes straight to the lookups.
     */
    public static Thunder thunder;
    /**
     * The view passed to bind, already cast to LinearLayout; getRoot returns it, and it is the
     * same object as layoutRoot.
     */
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final TextView btnCanMigrateServer;
    @NonNull
    public final LinearLayout containerAllowance;
    @NonNull
    public final LinearLayout containerCustomDesc;
    @NonNull
    public final FrameLayout containerCustomEquipInfo;
    @NonNull
    public final TextView descSumup;
    @NonNull
    public final TextView descSumupExtra;
    @NonNull
    public final TextView equipDesc;
    @NonNull
    public final ImageView equipInfoImg;
    /**
     * A ViewStub reference: once the stub is inflated, Android removes it from its parent and puts
     * the inflated view in its place. This field then still points at the detached stub, so the
     * inflated view must be taken from inflate's return value or looked up again.
     */
    @NonNull
    public final ViewStub equipInfoImgTag;
    @NonNull
    public final TextView equipSubDesc;
    @NonNull
    public final ImageView equipTypeLabelInInfoImg;
    @NonNull
    public final ImageView ivChlServerTip;
    @NonNull
    public final ImageView ivPlatform;
    @NonNull
    public final ImageView ivPromotionPriceTips;
    @NonNull
    public final ImageView ivQaTip;
    @NonNull
    public final ImageView ivSplitInfo;
    @NonNull
    public final ImageView ivTimeServer;
    @NonNull
    public final FlowLayout layoutBasicAttrs;
    /**
     * Not found by an id lookup: bind fills it with the root view itself, so it is the same object
     * as rootLayout and as the result of getRoot.
     */
    @NonNull
    public final LinearLayout layoutRoot;
    @NonNull
    public final LinearLayout layoutEquipSubDesc;
    /**
     * A nested binding rather than a view; its root is the view found under R.id.layout_fee_info,
     * and its own fields expose the children of that block.
     */
    @NonNull
    public final LayoutBuyerFeeInfoBinding layoutFeeInfo;
    @NonNull
    public final FlowLayout layoutHighlight;
    @NonNull
    public final LinearLayout layoutPromotionPrice;
    @NonNull
    public final FlowLayout layoutPromotionTag;
    @NonNull
    public final LinearLayout layoutTitleAndGrade;
    @NonNull
    public final ImageView markAlipay;
    @NonNull
    public final ImageView markAppointed;
    @NonNull
    public final ImageView markBargain;
    @NonNull
    public final ImageView markDraw;
    @NonNull
    public final ImageView markDraw2;
    @NonNull
    public final ImageView markGongshi;
    @NonNull
    public final ImageView markGongshi2;
    @NonNull
    public final ImageView markMigrateLock;
    @NonNull
    public final ImageView markOnsaleProtection;
    @NonNull
    public final ImageView markSellWhilePlay;
    @NonNull
    public final ImageView markStzbFreeModifyName;
    @NonNull
    public final ImageView markStzbZhuan;
    @NonNull
    public final PriceTextView priceTextView;
    @NonNull
    public final PriceTextView priceTextViewNew;
    @NonNull
    public final ImageView rankDisplayIcon;
    @NonNull
    public final TextView status;
    @NonNull
    public final TextView tvActivityPriceTag;
    @NonNull
    public final TextView tvBargainPriceTip;
    @NonNull
    public final TextView tvChlServer;
    @NonNull
    public final TextView tvPromotionPrice;
    @NonNull
    public final TextView tvPromotionPriceLabel;
    @NonNull
    public final TextView tvTipsFreeCharge;
    @NonNull
    public final TextView txtClxSeasonTheme;
    @NonNull
    public final TextView txtCollectInfo;
    @NonNull
    public final TextView txtServerInfo;
    @NonNull
    public final ImageView violateHintIcon;

    /**
     * Private, so instances come only from bind, which has checked every argument for null before
     * calling; the constructor only stores the references and does no lookup or validation of its
     * own.
     */
    private EquipInfoHeaderBinding(@NonNull LinearLayout rootLayout,
        @NonNull TextView btnCanMigrateServer, @NonNull LinearLayout containerAllowance,
        @NonNull LinearLayout containerCustomDesc,
        @NonNull FrameLayout containerCustomEquipInfo, @NonNull TextView descSumup,
        @NonNull TextView descSumupExtra, @NonNull TextView equipDesc,
        @NonNull ImageView equipInfoImg, @NonNull ViewStub equipInfoImgTag,
        @NonNull TextView equipSubDesc, @NonNull ImageView equipTypeLabelInInfoImg,
        @NonNull ImageView ivChlServerTip, @NonNull ImageView ivPlatform,
        @NonNull ImageView ivPromotionPriceTips, @NonNull ImageView ivQaTip,
        @NonNull ImageView ivSplitInfo, @NonNull ImageView ivTimeServer,
        @NonNull FlowLayout layoutBasicAttrs, @NonNull LinearLayout layoutRoot,
        @NonNull LinearLayout layoutEquipSubDesc, @NonNull LayoutBuyerFeeInfoBinding layoutFeeInfo,
        @NonNull FlowLayout layoutHighlight, @NonNull LinearLayout layoutPromotionPrice,
        @NonNull FlowLayout layoutPromotionTag, @NonNull LinearLayout layoutTitleAndGrade,
        @NonNull ImageView markAlipay, @NonNull ImageView markAppointed,
        @NonNull ImageView markBargain, @NonNull ImageView markDraw,
        @NonNull ImageView markDraw2, @NonNull ImageView markGongshi,
        @NonNull ImageView markGongshi2, @NonNull ImageView markMigrateLock,
        @NonNull ImageView markOnsaleProtection, @NonNull ImageView markSellWhilePlay,
        @NonNull ImageView markStzbFreeModifyName, @NonNull ImageView markStzbZhuan,
        @NonNull PriceTextView priceTextView, @NonNull PriceTextView priceTextViewNew,
        @NonNull ImageView rankDisplayIcon, @NonNull TextView status,
        @NonNull TextView tvActivityPriceTag, @NonNull TextView tvBargainPriceTip,
        @NonNull TextView tvChlServer, @NonNull TextView tvPromotionPrice,
        @NonNull TextView tvPromotionPriceLabel, @NonNull TextView tvTipsFreeCharge,
        @NonNull TextView txtClxSeasonTheme, @NonNull TextView txtCollectInfo,
        @NonNull TextView txtServerInfo, @NonNull ImageView violateHintIcon) {
        // Many parameters share a type, so swapping two same-typed arguments in bind's constructor
        // call would still compile and bind the wrong views; keep the parameter list and that call
        // in step.
        this.rootLayout = rootLayout;
        this.btnCanMigrateServer = btnCanMigrateServer;
        this.containerAllowance = containerAllowance;
        this.containerCustomDesc = containerCustomDesc;
        this.containerCustomEquipInfo = containerCustomEquipInfo;
        this.descSumup = descSumup;
        this.descSumupExtra = descSumupExtra;
        this.equipDesc = equipDesc;
        this.equipInfoImg = equipInfoImg;
        this.equipInfoImgTag = equipInfoImgTag;
        this.equipSubDesc = equipSubDesc;
        this.equipTypeLabelInInfoImg = equipTypeLabelInInfoImg;
        this.ivChlServerTip = ivChlServerTip;
        this.ivPlatform = ivPlatform;
        this.ivPromotionPriceTips = ivPromotionPriceTips;
        this.ivQaTip = ivQaTip;
        this.ivSplitInfo = ivSplitInfo;
        this.ivTimeServer = ivTimeServer;
        this.layoutBasicAttrs = layoutBasicAttrs;
        this.layoutRoot = layoutRoot;
        this.layoutEquipSubDesc = layoutEquipSubDesc;
        this.layoutFeeInfo = layoutFeeInfo;
        this.layoutHighlight = layoutHighlight;
        this.layoutPromotionPrice = layoutPromotionPrice;
        this.layoutPromotionTag = layoutPromotionTag;
        this.layoutTitleAndGrade = layoutTitleAndGrade;
        this.markAlipay = markAlipay;
        this.markAppointed = markAppointed;
        this.markBargain = markBargain;
        this.markDraw = markDraw;
        this.markDraw2 = markDraw2;
        this.markGongshi = markGongshi;
        this.markGongshi2 = markGongshi2;
        this.markMigrateLock = markMigrateLock;
        this.markOnsaleProtection = markOnsaleProtection;
        this.markSellWhilePlay = markSellWhilePlay;
        this.markStzbFreeModifyName = markStzbFreeModifyName;
        this.markStzbZhuan = markStzbZhuan;
        this.priceTextView = priceTextView;
        this.priceTextViewNew = priceTextViewNew;
        this.rankDisplayIcon = rankDisplayIcon;
        this.status = status;
        this.tvActivityPriceTag = tvActivityPriceTag;
        this.tvBargainPriceTip = tvBargainPriceTip;
        this.tvChlServer = tvChlServer;
        this.tvPromotionPrice = tvPromotionPrice;
        this.tvPromotionPriceLabel = tvPromotionPriceLabel;
        this.tvTipsFreeCharge = tvTipsFreeCharge;
        this.txtClxSeasonTheme = txtClxSeasonTheme;
        this.txtCollectInfo = txtCollectInfo;
        this.txtServerInfo = txtServerInfo;
        this.violateHintIcon = violateHintIcon;
    }

    /**
     * Satisfies ViewBinding with the narrower LinearLayout return type, which Java allows as a
     * covariant override, so callers need no cast.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        // The same reference as layoutRoot, that is, the root view given to bind.
        return rootLayout;
    }

    /**
     * Expects rootView to be the inflated root of this header layout, and that root must be a
     * LinearLayout, because it is cast part way through the lookups. Each call makes a new binding
     * and repeats every lookup, so code that needs the views more than once should keep the
     * returned object.
     */
    @NonNull
    public static EquipInfoHeaderBinding bind(@NonNull View rootView) {
        // With the hook set, the argument and its declared type are offered to ThunderUtil.canDrop
        // along with the number 15911. If canDrop answers true, the result of ThunderUtil.drop
        // with the same inputs is cast and returned, and none of the lookups below run.
        if (thunder != null) {
            // argTypes describes the single parameter of bind, and the same array goes to both
            // canDrop and drop, while a new Object array wrapping rootView is built for each of
            // the two calls.
            Class[] argTypes = {View.class};
            if (ThunderUtil.canDrop(new Object[]{rootView}, argTypes, null, thunder, true, 15911)) {
                // The cast requires drop to hand back an EquipInfoHeaderBinding; an object of any
                // other type fails here with ClassCastException.
                return (EquipInfoHeaderBinding)ThunderUtil.drop(new Object[]{rootView}, argTypes, null, thunder, true, 15911);
            }
        }
        // Runs on every call that reaches the lookups, whether or not thunder is set, and its
        // return value is ignored, so it cannot stop the binding.
        ThunderUtil.canTrace(15911);
        // id holds the last looked-up view id, reported if that child is missing
        int id;
        // A labeled block used as a forward jump: each failed lookup breaks out of it, skipping
        // the constructor call and falling through to the exception after the block. Because the
        // block's last statement is the return, the code after it runs only after a break.
        missingId: {
            // id is reassigned before each lookup and never after, so at any break it holds the id
            // whose lookup returned null. The lookups run in this fixed order and stop at the
            // first missing view, so a layout that lacks several ids reports only the earliest one
            // in this sequence.
            id = R.id.btn_can_migrate_server;
            // findChildViewById searches the views below rootView and returns null when none has
            // the id. Its generic result is cast to the local's declared type on assignment, so a
            // view of the wrong class under a matching id throws ClassCastException rather than
            // taking the missing-id path.
            TextView btnCanMigrateServer = ViewBindings.findChildViewById(rootView, id);
            if (btnCanMigrateServer == null) {
                break missingId;
            }

            id = R.id.container_allowance;
            LinearLayout containerAllowance = ViewBindings.findChildViewById(rootView, id);
            if (containerAllowance == null) {
                break missingId;
            }

            id = R.id.container_custom_desc;
            LinearLayout containerCustomDesc = ViewBindings.findChildViewById(rootView, id);
            if (containerCustomDesc == null) {
                break missingId;
            }

            id = R.id.container_custom_equip_info;
            FrameLayout containerCustomEquipInfo = ViewBindings.findChildViewById(rootView, id);
            if (containerCustomEquipInfo == null) {
                break missingId;
            }

            id = R.id.desc_sumup;
            TextView descSumup = ViewBindings.findChildViewById(rootView, id);
            if (descSumup == null) {
                break missingId;
            }

            id = R.id.desc_sumup_extra;
            TextView descSumupExtra = ViewBindings.findChildViewById(rootView, id);
            if (descSumupExtra == null) {
                break missingId;
            }

            id = R.id.equip_desc;
            TextView equipDesc = ViewBindings.findChildViewById(rootView, id);
            if (equipDesc == null) {
                break missingId;
            }

            id = R.id.equip_info_img;
            ImageView equipInfoImg = ViewBindings.findChildViewById(rootView, id);
            if (equipInfoImg == null) {
                break missingId;
            }

            id = R.id.equip_info_img_tag;
            ViewStub equipInfoImgTag = ViewBindings.findChildViewById(rootView, id);
            if (equipInfoImgTag == null) {
                break missingId;
            }

            id = R.id.equip_sub_desc;
            TextView equipSubDesc = ViewBindings.findChildViewById(rootView, id);
            if (equipSubDesc == null) {
                break missingId;
            }

            id = R.id.equip_type_label_in_info_img;
            ImageView equipTypeLabelInInfoImg = ViewBindings.findChildViewById(rootView, id);
            if (equipTypeLabelInInfoImg == null) {
                break missingId;
            }

            id = R.id.iv_chl_server_tip;
            ImageView ivChlServerTip = ViewBindings.findChildViewById(rootView, id);
            if (ivChlServerTip == null) {
                break missingId;
            }

            id = R.id.iv_platform;
            ImageView ivPlatform = ViewBindings.findChildViewById(rootView, id);
            if (ivPlatform == null) {
                break missingId;
            }

            id = R.id.iv_promotion_price_tips;
            ImageView ivPromotionPriceTips = ViewBindings.findChildViewById(rootView, id);
            if (ivPromotionPriceTips == null) {
                break missingId;
            }

            id = R.id.iv_qa_tip;
            ImageView ivQaTip = ViewBindings.findChildViewById(rootView, id);
            if (ivQaTip == null) {
                break missingId;
            }

            id = R.id.iv_split_info;
            ImageView ivSplitInfo = ViewBindings.findChildViewById(rootView, id);
            if (ivSplitInfo == null) {
                break missingId;
            }

            id = R.id.iv_time_server;
            ImageView ivTimeServer = ViewBindings.findChildViewById(rootView, id);
            if (ivTimeServer == null) {
                break missingId;
            }

            id = R.id.layout_basic_attrs;
            FlowLayout layoutBasicAttrs = ViewBindings.findChildViewById(rootView, id);
            if (layoutBasicAttrs == null) {
                break missingId;
            }

            // The root is the view passed in, not a child found by id, so this step has no null
            // check and cannot break. It is where a root of another class fails with
            // ClassCastException, before layout_equip_sub_desc and the later ids are looked up.
            LinearLayout layoutRoot = (LinearLayout) rootView;

            id = R.id.layout_equip_sub_desc;
            LinearLayout layoutEquipSubDesc = ViewBindings.findChildViewById(rootView, id);
            if (layoutEquipSubDesc == null) {
                break missingId;
            }

            // Looked up as a plain View because only the nested binding needs its concrete type; a
            // null here is reported like any other missing id.
            id = R.id.layout_fee_info;
            View layoutFeeInfo = ViewBindings.findChildViewById(rootView, id);
            if (layoutFeeInfo == null) {
                break missingId;
            }
            // Builds the nested binding from the found subtree. Anything this call throws leaves
            // bind directly, without becoming this method's missing-id message.
            LayoutBuyerFeeInfoBinding binding_layoutFeeInfo = LayoutBuyerFeeInfoBinding.bind(layoutFeeInfo);

            id = R.id.layout_highlight;
            FlowLayout layoutHighlight = ViewBindings.findChildViewById(rootView, id);
            if (layoutHighlight == null) {
                break missingId;
            }

            id = R.id.layout_promotion_price;
            LinearLayout layoutPromotionPrice = ViewBindings.findChildViewById(rootView, id);
            if (layoutPromotionPrice == null) {
                break missingId;
            }

            id = R.id.layout_promotion_tag;
            FlowLayout layoutPromotionTag = ViewBindings.findChildViewById(rootView, id);
            if (layoutPromotionTag == null) {
                break missingId;
            }

            id = R.id.layout_title_and_grade;
            LinearLayout layoutTitleAndGrade = ViewBindings.findChildViewById(rootView, id);
            if (layoutTitleAndGrade == null) {
                break missingId;
            }

            id = R.id.mark_alipay;
            ImageView markAlipay = ViewBindings.findChildViewById(rootView, id);
            if (markAlipay == null) {
                break missingId;
            }

            id = R.id.mark_appointed;
            ImageView markAppointed = ViewBindings.findChildViewById(rootView, id);
            if (markAppointed == null) {
                break missingId;
            }

            id = R.id.mark_bargain;
            ImageView markBargain = ViewBindings.findChildViewById(rootView, id);
            if (markBargain == null) {
                break missingId;
            }

            id = R.id.mark_draw;
            ImageView markDraw = ViewBindings.findChildViewById(rootView, id);
            if (markDraw == null) {
                break missingId;
            }

            id = R.id.mark_draw2;
            ImageView markDraw2 = ViewBindings.findChildViewById(rootView, id);
            if (markDraw2 == null) {
                break missingId;
            }

            id = R.id.mark_gongshi;
            ImageView markGongshi = ViewBindings.findChildViewById(rootView, id);
            if (markGongshi == null) {
                break missingId;
            }

            id = R.id.mark_gongshi2;
            ImageView markGongshi2 = ViewBindings.findChildViewById(rootView, id);
            if (markGongshi2 == null) {
                break missingId;
            }

            id = R.id.mark_migrate_lock;
            ImageView markMigrateLock = ViewBindings.findChildViewById(rootView, id);
            if (markMigrateLock == null) {
                break missingId;
            }

            id = R.id.mark_onsale_protection;
            ImageView markOnsaleProtection = ViewBindings.findChildViewById(rootView, id);
            if (markOnsaleProtection == null) {
                break missingId;
            }

            id = R.id.mark_sell_while_play;
            ImageView markSellWhilePlay = ViewBindings.findChildViewById(rootView, id);
            if (markSellWhilePlay == null) {
                break missingId;
            }

            id = R.id.mark_stzb_free_modify_name;
            ImageView markStzbFreeModifyName = ViewBindings.findChildViewById(rootView, id);
            if (markStzbFreeModifyName == null) {
                break missingId;
            }

            id = R.id.mark_stzb_zhuan;
            ImageView markStzbZhuan = ViewBindings.findChildViewById(rootView, id);
            if (markStzbZhuan == null) {
                break missingId;
            }

            id = R.id.price_text_view;
            PriceTextView priceTextView = ViewBindings.findChildViewById(rootView, id);
            if (priceTextView == null) {
                break missingId;
            }

            id = R.id.price_text_view_new;
            PriceTextView priceTextViewNew = ViewBindings.findChildViewById(rootView, id);
            if (priceTextViewNew == null) {
                break missingId;
            }

            id = R.id.rank_display_icon;
            ImageView rankDisplayIcon = ViewBindings.findChildViewById(rootView, id);
            if (rankDisplayIcon == null) {
                break missingId;
            }

            id = R.id.status;
            TextView status = ViewBindings.findChildViewById(rootView, id);
            if (status == null) {
                break missingId;
            }

            id = R.id.tv_activity_price_tag;
            TextView tvActivityPriceTag = ViewBindings.findChildViewById(rootView, id);
            if (tvActivityPriceTag == null) {
                break missingId;
            }

            id = R.id.tv_bargain_price_tip;
            TextView tvBargainPriceTip = ViewBindings.findChildViewById(rootView, id);
            if (tvBargainPriceTip == null) {
                break missingId;
            }

            id = R.id.tv_chl_server;
            TextView tvChlServer = ViewBindings.findChildViewById(rootView, id);
            if (tvChlServer == null) {
                break missingId;
            }

            id = R.id.tv_promotion_price;
            TextView tvPromotionPrice = ViewBindings.findChildViewById(rootView, id);
            if (tvPromotionPrice == null) {
                break missingId;
            }

            id = R.id.tv_promotion_price_label;
            TextView tvPromotionPriceLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvPromotionPriceLabel == null) {
                break missingId;
            }

            id = R.id.tv_tips_free_charge;
            TextView tvTipsFreeCharge = ViewBindings.findChildViewById(rootView, id);
            if (tvTipsFreeCharge == null) {
                break missingId;
            }

            id = R.id.txt_clx_season_theme;
            TextView txtClxSeasonTheme = ViewBindings.findChildViewById(rootView, id);
            if (txtClxSeasonTheme == null) {
                break missingId;
            }

            id = R.id.txt_collect_info;
            TextView txtCollectInfo = ViewBindings.findChildViewById(rootView, id);
            if (txtCollectInfo == null) {
                break missingId;
            }

            id = R.id.txt_server_info;
            TextView txtServerInfo = ViewBindings.findChildViewById(rootView, id);
            if (txtServerInfo == null) {
                break missingId;
            }

            id = R.id.violate_hint_icon;
            ImageView violateHintIcon = ViewBindings.findChildViewById(rootView, id);
            if (violateHintIcon == null) {
                break missingId;
            }

            // Reached only when every lookup above returned non-null, so all constructor arguments
            // satisfy their @NonNull annotations; rootView is passed both as the first argument
            // and again as layoutRoot.
            return new EquipInfoHeaderBinding((LinearLayout) rootView, btnCanMigrateServer,
                containerAllowance, containerCustomDesc, containerCustomEquipInfo, descSumup,
                descSumupExtra, equipDesc, equipInfoImg, equipInfoImgTag, equipSubDesc,
                equipTypeLabelInInfoImg, ivChlServerTip, ivPlatform, ivPromotionPriceTips, ivQaTip,
                ivSplitInfo, ivTimeServer, layoutBasicAttrs, layoutRoot, layoutEquipSubDesc,
                binding_layoutFeeInfo, layoutHighlight, layoutPromotionPrice, layoutPromotionTag,
                layoutTitleAndGrade, markAlipay, markAppointed, markBargain, markDraw, markDraw2,
                markGongshi, markGongshi2, markMigrateLock, markOnsaleProtection, markSellWhilePlay,
                markStzbFreeModifyName, markStzbZhuan, priceTextView, priceTextViewNew,
                rankDisplayIcon, status, tvActivityPriceTag, tvBargainPriceTip, tvChlServer,
                tvPromotionPrice, tvPromotionPriceLabel, tvTipsFreeCharge, txtClxSeasonTheme,
                txtCollectInfo, txtServerInfo, violateHintIcon);
        }
        // Reached only through a break, with id equal to the lookup that failed. getResourceName
        // turns that id into a full resource name of the form package:id/entry, so a missing
        // desc_sumup view yields a message ending in id/desc_sumup. If the id is unknown to
        // rootView's Resources, getResourceName throws Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing here instead of returning null keeps the @NonNull return, so a caller gets
        // either a complete binding or an exception, never a partly filled one.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
