/*
 * Holds typed references to the children of one on-sale distribution layout so callers can reach
 * them without their own findViewById calls. The static bind method is the only way to get an
 * instance. It first lets an installed Thunder patch supply the result. Otherwise it looks up each
 * required child by ID in a fixed order, stops at the first one that is absent, and throws with
 * that ID's resource name. The LinearLayout root also serves as the layoutOnsaleDistribution
 * field, and every field is final, so a binding never changes after bind returns.
 */
package com.netease.cbg.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.xyqcbg.widget.DecimalEditText;
import com.netease.cbg.widget.RoundLinearLayout;
import com.netease.cbgbase.widget.RatioFitImageView;

/**
 * Implements ViewBinding so generic code can reach the root through getRoot. Of the twenty public
 * fields, nineteen are found by ID under the root and one is the root itself.
 */
public final class ItemOnsaleDistributionBinding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot; bind stores this same object in
     * layoutOnsaleDistribution as well.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Typed as DecimalEditText, so the view with ID et_distribution_price must be that class or a
     * subclass, or the cast inside bind fails with ClassCastException.
     */
    @NonNull
    public final DecimalEditText etDistributionPrice;

    @NonNull
    public final RatioFitImageView imageviewBack;

    @NonNull
    public final ImageView ivDistributionFeeInputArrow;

    @NonNull
    public final ImageView ivQuestion;

    @NonNull
    public final ImageView ivTitleDistribution;

    @NonNull
    public final LinearLayout layoutDistributionFeeInput;

    /**
     * As with the other custom view types here, the view found under
     * layout_distribution_fee_input_inner must be a RoundLinearLayout for bind to succeed.
     */
    @NonNull
    public final RoundLinearLayout layoutDistributionFeeInputInner;

    @NonNull
    public final LinearLayout layoutDistributionPrice;

    /**
     * Never looked up by ID: bind assigns the root view here, so this field and getRoot() return
     * the same object.
     */
    @NonNull
    public final LinearLayout layoutOnsaleDistribution;

    @NonNull
    public final LinearLayout layoutOnsaleDistributionContent;

    @NonNull
    public final ToggleButton tgOnsaleDistribution;

    @NonNull
    public final ToggleButton toggleButton;

    @NonNull
    public final TextView tvDistributionErrorTips;

    @NonNull
    public final TextView tvDistributionPrice1;

    @NonNull
    public final TextView tvDistributionPrice2;

    @NonNull
    public final TextView tvDistributionPrice3;

    @NonNull
    public final TextView tvLicense;

    @NonNull
    public final TextView tvOnsaleDistributionPromotionWill;

    @NonNull
    public final TextView tvToggleLabel;

    @NonNull
    public final TextView tvTvOnsaleLabelDistributionSubDesc;

    /**
     * Private so that only bind can build a binding, and only after every lookup has succeeded.
     * The parameter order differs from the field order (layoutOnsaleDistributionContent comes
     * before layoutOnsaleDistribution), and the call in bind follows the parameter order, so keep
     * both in step when adding a view.
     */
    private ItemOnsaleDistributionBinding(@NonNull LinearLayout rootView,
            @NonNull DecimalEditText etDistributionPrice, @NonNull RatioFitImageView imageviewBack,
            @NonNull ImageView ivDistributionFeeInputArrow, @NonNull ImageView ivQuestion,
            @NonNull ImageView ivTitleDistribution, @NonNull LinearLayout layoutDistributionFeeInput,
            @NonNull RoundLinearLayout layoutDistributionFeeInputInner,
            @NonNull LinearLayout layoutDistributionPrice,
            @NonNull LinearLayout layoutOnsaleDistributionContent,
            @NonNull LinearLayout layoutOnsaleDistribution,
            @NonNull ToggleButton tgOnsaleDistribution, @NonNull ToggleButton toggleButton,
            @NonNull TextView tvDistributionErrorTips, @NonNull TextView tvDistributionPrice1,
            @NonNull TextView tvDistributionPrice2, @NonNull TextView tvDistributionPrice3,
            @NonNull TextView tvLicense, @NonNull TextView tvOnsaleDistributionPromotionWill,
            @NonNull TextView tvToggleLabel, @NonNull TextView tvTvOnsaleLabelDistributionSubDesc) {
        this.rootView = rootView;
        this.etDistributionPrice = etDistributionPrice;
        this.imageviewBack = imageviewBack;
        this.ivDistributionFeeInputArrow = ivDistributionFeeInputArrow;
        this.ivQuestion = ivQuestion;
        this.ivTitleDistribution = ivTitleDistribution;
        this.layoutDistributionFeeInput = layoutDistributionFeeInput;
        this.layoutDistributionFeeInputInner = layoutDistributionFeeInputInner;
        this.layoutDistributionPrice = layoutDistributionPrice;
        this.layoutOnsaleDistributionContent = layoutOnsaleDistributionContent;
        this.layoutOnsaleDistribution = layoutOnsaleDistribution;
        this.tgOnsaleDistribution = tgOnsaleDistribution;
        this.toggleButton = toggleButton;
        this.tvDistributionErrorTips = tvDistributionErrorTips;
        this.tvDistributionPrice1 = tvDistributionPrice1;
        this.tvDistributionPrice2 = tvDistributionPrice2;
        this.tvDistributionPrice3 = tvDistributionPrice3;
        this.tvLicense = tvLicense;
        this.tvOnsaleDistributionPromotionWill = tvOnsaleDistributionPromotionWill;
        this.tvToggleLabel = tvToggleLabel;
        this.tvTvOnsaleLabelDistributionSubDesc = tvTvOnsaleLabelDistributionSubDesc;
    }

    /**
     * Returns the LinearLayout given to bind, a narrower type than the View that ViewBinding
     * declares, so callers need no cast.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * rootView must be a LinearLayout whose descendants carry all nineteen IDs below, or a
     * ClassCastException or NullPointerException results. Nothing is cached, so each call repeats
     * every lookup and returns a new binding.
     */
    @NonNull
    public static ItemOnsaleDistributionBinding bind(@NonNull View rootView) {
        // An installed patch may supply this method's result instead.
        Thunder patch = thunder;
        // With no patch installed the field is null and control goes straight to the lookups; a
        // patch that declines in canDrop also falls through to them.
        if (patch != null) {
            java.lang.Class[] argTypes = new java.lang.Class[] {View.class};
            // canDrop and drop receive the same arguments, type list and constant, so the patch
            // decides about and answers the exact call. Whatever drop returns is cast and returned
            // without any of the lookups below.
            if (ThunderUtil.canDrop(new Object[]{rootView}, argTypes, null, patch, true, 17893)) {
                return (ItemOnsaleDistributionBinding) ThunderUtil.drop(new Object[]{rootView}, argTypes, null, patch, true, 17893);
            }
        }
        // Reached only when no patch answered; it gets the same constant as the patch calls, and
        // its result is not used.
        ThunderUtil.canTrace(17893);
        // Declared outside the labeled block so that, after a break, it still holds the ID whose
        // lookup failed and can be named in the exception.
        int id;
        // Any failed lookup breaks out of this block, skipping the return at its end and falling
        // through to the throw. Because lookups run in a fixed order, the first absent view is the
        // one reported. For example, if et_distribution_price is found but imageview_back is not,
        // id is left at R.id.imageview_back and the message names that resource.
        missingId: {
            id = R.id.et_distribution_price;
            // findChildViewById searches the descendants of rootView, not rootView itself, and
            // yields null when no view has the ID; the result is cast to the declared local type.
            DecimalEditText etDistributionPrice = ViewBindings.findChildViewById(rootView, id);
            if (etDistributionPrice == null) {
                break missingId;
            }

            id = R.id.imageview_back;
            RatioFitImageView imageviewBack = ViewBindings.findChildViewById(rootView, id);
            if (imageviewBack == null) {
                break missingId;
            }

            id = R.id.iv_distribution_fee_input_arrow;
            ImageView ivDistributionFeeInputArrow = ViewBindings.findChildViewById(rootView, id);
            if (ivDistributionFeeInputArrow == null) {
                break missingId;
            }

            id = R.id.iv_question;
            ImageView ivQuestion = ViewBindings.findChildViewById(rootView, id);
            if (ivQuestion == null) {
                break missingId;
            }

            id = R.id.iv_title_distribution;
            ImageView ivTitleDistribution = ViewBindings.findChildViewById(rootView, id);
            if (ivTitleDistribution == null) {
                break missingId;
            }

            id = R.id.layout_distribution_fee_input;
            LinearLayout layoutDistributionFeeInput = ViewBindings.findChildViewById(rootView, id);
            if (layoutDistributionFeeInput == null) {
                break missingId;
            }

            id = R.id.layout_distribution_fee_input_inner;
            RoundLinearLayout layoutDistributionFeeInputInner = ViewBindings.findChildViewById(rootView, id);
            if (layoutDistributionFeeInputInner == null) {
                break missingId;
            }

            id = R.id.layout_distribution_price;
            LinearLayout layoutDistributionPrice = ViewBindings.findChildViewById(rootView, id);
            if (layoutDistributionPrice == null) {
                break missingId;
            }

            id = R.id.layout_onsale_distribution_content;
            LinearLayout layoutOnsaleDistributionContent = ViewBindings.findChildViewById(rootView, id);
            if (layoutOnsaleDistributionContent == null) {
                break missingId;
            }

            // The root is used directly instead of being searched for, so this step needs no null
            // check. The cast throws ClassCastException if the root is not a LinearLayout.
            LinearLayout layoutOnsaleDistribution = (LinearLayout) rootView;

            id = R.id.tg_onsale_distribution;
            ToggleButton tgOnsaleDistribution = ViewBindings.findChildViewById(rootView, id);
            if (tgOnsaleDistribution == null) {
                break missingId;
            }

            id = R.id.toggle_button;
            // A second ToggleButton, separate from tgOnsaleDistribution; both IDs must be present
            // for bind to succeed.
            ToggleButton toggleButton = ViewBindings.findChildViewById(rootView, id);
            if (toggleButton == null) {
                break missingId;
            }

            id = R.id.tv_distribution_error_tips;
            TextView tvDistributionErrorTips = ViewBindings.findChildViewById(rootView, id);
            if (tvDistributionErrorTips == null) {
                break missingId;
            }

            id = R.id.tv_distribution_price1;
            TextView tvDistributionPrice1 = ViewBindings.findChildViewById(rootView, id);
            if (tvDistributionPrice1 == null) {
                break missingId;
            }

            id = R.id.tv_distribution_price2;
            TextView tvDistributionPrice2 = ViewBindings.findChildViewById(rootView, id);
            if (tvDistributionPrice2 == null) {
                break missingId;
            }

            id = R.id.tv_distribution_price3;
            TextView tvDistributionPrice3 = ViewBindings.findChildViewById(rootView, id);
            if (tvDistributionPrice3 == null) {
                break missingId;
            }

            id = R.id.tv_license;
            TextView tvLicense = ViewBindings.findChildViewById(rootView, id);
            if (tvLicense == null) {
                break missingId;
            }

            id = R.id.tv_onsale_distribution_promotion_will;
            TextView tvOnsaleDistributionPromotionWill = ViewBindings.findChildViewById(rootView, id);
            if (tvOnsaleDistributionPromotionWill == null) {
                break missingId;
            }

            id = R.id.tv_toggle_label;
            TextView tvToggleLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvToggleLabel == null) {
                break missingId;
            }

            id = R.id.tv_tv_onsale_label_distribution_sub_desc;
            TextView tvTvOnsaleLabelDistributionSubDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvTvOnsaleLabelDistributionSubDesc == null) {
                break missingId;
            }

            // Reached only when all nineteen lookups found a view, so every argument meets the
            // @NonNull contract of the fields.
            return new ItemOnsaleDistributionBinding((LinearLayout) rootView, etDistributionPrice,
                    imageviewBack, ivDistributionFeeInputArrow, ivQuestion, ivTitleDistribution,
                    layoutDistributionFeeInput, layoutDistributionFeeInputInner,
                    layoutDistributionPrice, layoutOnsaleDistributionContent,
                    layoutOnsaleDistribution, tgOnsaleDistribution, toggleButton,
                    tvDistributionErrorTips, tvDistributionPrice1, tvDistributionPrice2,
                    tvDistributionPrice3, tvLicense, tvOnsaleDistributionPromotionWill,
                    tvToggleLabel, tvTvOnsaleLabelDistributionSubDesc);
        }
        // getResourceName turns the numeric ID into its package:type/name form, so the message
        // names the layout ID rather than a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        // An unchecked exception, so callers are not forced to catch it; it means the inflated
        // layout lacks a view this binding requires.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Public, static and shared by every bind call; nothing in this class assigns it, and while it
     * is null, bind does its own lookups.
     */
    public static Thunder thunder;
}
