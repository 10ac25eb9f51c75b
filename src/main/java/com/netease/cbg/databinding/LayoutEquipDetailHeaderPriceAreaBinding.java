/*
 * Wraps an already inflated view tree with a RoundRectLayout root so that callers reach its
 * seventeen child views through typed final fields instead of repeated id lookups. The constructor
 * is private, so the static bind is the only way to get an instance. bind first offers the call to
 * the static thunderPatch hook. Otherwise it looks up each child by id in a fixed order inside a
 * labeled block. Every lookup must succeed: the first id that finds no view ends the search and is
 * named in the NullPointerException that is thrown.
 */
package com.netease.cbg.databinding;

import android.view.View;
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
import com.netease.cbg.widget.RoundRectLayout;
import com.netease.xyqcbg.widget.AdaptTableLayout;
import com.netease.cbgbase.widget.FlowLayout;
import com.netease.xyqcbg.widget.PriceTextView;

public final class LayoutEquipDetailHeaderPriceAreaBinding implements ViewBinding {
    /**
     * Static hook read by every call to bind; while it is null the patch checks are skipped and
     * bind goes straight to the id lookups.
     */
    public static Thunder thunderPatch;
    /**
     * Root of the bound tree, exposed only through getRoot; it is typed as RoundRectLayout because
     * bind casts the root view to that class.
     */
    @NonNull
    private final RoundRectLayout rootLayout;

    @NonNull
    public final FrameLayout containerSingleActivityTag;

    @NonNull
    public final FlowLayout multiActivityTags;

    @NonNull
    public final ImageView priceActionBg;

    @NonNull
    public final LinearLayout actionContainer;

    @NonNull
    public final FlowLayout feeDiscountContainer;

    @NonNull
    public final LinearLayout originPrice;

    @NonNull
    public final LinearLayout priceModuleContent;

    @NonNull
    public final AdaptTableLayout sellerInfoTable;

    @NonNull
    public final TextView actionPriceLabel;

    @NonNull
    public final TextView collect1;

    @NonNull
    public final TextView collect2;

    @NonNull
    public final TextView feeDesc;

    @NonNull
    public final PriceTextView finalPrice;

    @NonNull
    public final TextView freeChargeExposure;

    @NonNull
    public final PriceTextView oldPrice;

    @NonNull
    public final TextView oldPriceLabel;

    /**
     * Kept as a plain View because bind needs this child only to exist, with no narrower widget
     * type.
     */
    @NonNull
    public final View dividerBeforeOldPrice;

    /**
     * Private so that instances come only from bind, which has already checked that every view is
     * present; the constructor stores the references as given, with no checks of its own.
     */
    private LayoutEquipDetailHeaderPriceAreaBinding(@NonNull RoundRectLayout rootVie,
            @NonNull FrameLayout containerSingleActivityTag,
            @NonNull FlowLayout multiActivityTags, @NonNull ImageView priceActionBg,
            @NonNull LinearLayout actionContainer, @NonNull FlowLayout feeDiscountContainer,
            @NonNull LinearLayout originPrice, @NonNull LinearLayout priceModuleContent,
            @NonNull AdaptTableLayout sellerInfoTable, @NonNull TextView actionPriceLabel,
            @NonNull TextView collect1, @NonNull TextView collect2, @NonNull TextView feeDesc,
            @NonNull PriceTextView finalPrice, @NonNull TextView freeChargeExposure,
            @NonNull PriceTextView oldPrice, @NonNull TextView oldPriceLabel,
            @NonNull View dividerBeforeOldPrice) {
        this.rootLayout = rootVie;
        this.containerSingleActivityTag = containerSingleActivityTag;
        this.multiActivityTags = multiActivityTags;
        this.priceActionBg = priceActionBg;
        this.actionContainer = actionContainer;
        this.feeDiscountContainer = feeDiscountContainer;
        this.originPrice = originPrice;
        this.priceModuleContent = priceModuleContent;
        this.sellerInfoTable = sellerInfoTable;
        this.actionPriceLabel = actionPriceLabel;
        this.collect1 = collect1;
        this.collect2 = collect2;
        this.feeDesc = feeDesc;
        this.finalPrice = finalPrice;
        this.freeChargeExposure = freeChargeExposure;
        this.oldPrice = oldPrice;
        this.oldPriceLabel = oldPriceLabel;
        this.dividerBeforeOldPrice = dividerBeforeOldPrice;
    }

    @Override
    @NonNull
    public RoundRectLayout getRoot() {
        return rootLayout;
    }

    /**
     * rootView must be the root of the price-area tree; a missing child id or a root that is not a
     * RoundRectLayout ends in an exception, never a null result.
     */
    @NonNull
    public static LayoutEquipDetailHeaderPriceAreaBinding bind(@NonNull View rootView) {
        // Hand the call to the patch if it takes over this method.
        if (thunderPatch != null
                && ThunderUtil.canDrop(new Object[]{rootView}, new Class[]{View.class}, null,
                thunderPatch, true, 18373)) {
            return (LayoutEquipDetailHeaderPriceAreaBinding) ThunderUtil.drop(new Object[]{rootView},
                    new Class[]{View.class}, null, thunderPatch, true, 18373);
        }
        // The same integer key is passed to canDrop, drop and canTrace, which ties all three calls
        // to this one method.
        ThunderUtil.canTrace(18373);
        // id holds the last id tried, so after a break it names exactly the view that was not
        // found.
        int id;
        // Each lookup breaks out of this block on null, which skips the return at its end and
        // falls through to the throw; the block returns only when all lookups succeed.
        missingId:
        {
            id = R.id.container_single_activity_tag;
            // findChildViewById searches the descendants of rootView for the id and yields null
            // when none matches; the result is cast to the declared type, so a view of another
            // class fails with ClassCastException.
            FrameLayout containerSingleActivityTag = ViewBindings.findChildViewById(rootView, id);
            if (containerSingleActivityTag == null) {
                break missingId;
            }

            id = R.id.fl_multi_activity_tags;
            FlowLayout multiActivityTags = ViewBindings.findChildViewById(rootView, id);
            if (multiActivityTags == null) {
                break missingId;
            }

            id = R.id.iv_price_action_bg;
            ImageView priceActionBg = ViewBindings.findChildViewById(rootView, id);
            if (priceActionBg == null) {
                break missingId;
            }

            id = R.id.layout_action_container;
            LinearLayout actionContainer = ViewBindings.findChildViewById(rootView, id);
            if (actionContainer == null) {
                break missingId;
            }

            id = R.id.layout_fee_discount_container;
            FlowLayout feeDiscountContainer = ViewBindings.findChildViewById(rootView, id);
            if (feeDiscountContainer == null) {
                break missingId;
            }

            id = R.id.layout_origin_price;
            LinearLayout originPrice = ViewBindings.findChildViewById(rootView, id);
            if (originPrice == null) {
                break missingId;
            }

            id = R.id.layout_price_module_content;
            LinearLayout priceModuleContent = ViewBindings.findChildViewById(rootView, id);
            if (priceModuleContent == null) {
                break missingId;
            }

            id = R.id.table_seller_info;
            AdaptTableLayout sellerInfoTable = ViewBindings.findChildViewById(rootView, id);
            if (sellerInfoTable == null) {
                break missingId;
            }

            id = R.id.tv_action_price_label;
            TextView actionPriceLabel = ViewBindings.findChildViewById(rootView, id);
            if (actionPriceLabel == null) {
                break missingId;
            }

            id = R.id.tv_collect1;
            TextView collect1 = ViewBindings.findChildViewById(rootView, id);
            if (collect1 == null) {
                break missingId;
            }

            id = R.id.tv_collect2;
            TextView collect2 = ViewBindings.findChildViewById(rootView, id);
            if (collect2 == null) {
                break missingId;
            }

            // For example, if the layout lacks tv_fee_desc, the eleven lookups before it succeed,
            // id is left at R.id.tv_fee_desc, and the exception message ends with that resource's
            // name.
            id = R.id.tv_fee_desc;
            TextView feeDesc = ViewBindings.findChildViewById(rootView, id);
            if (feeDesc == null) {
                break missingId;
            }

            id = R.id.tv_final_price;
            PriceTextView finalPrice = ViewBindings.findChildViewById(rootView, id);
            if (finalPrice == null) {
                break missingId;
            }

            id = R.id.tv_free_charge_for_pass_fail_show_exposure;
            TextView freeChargeExposure = ViewBindings.findChildViewById(rootView, id);
            if (freeChargeExposure == null) {
                break missingId;
            }

            id = R.id.tv_old_price;
            PriceTextView oldPrice = ViewBindings.findChildViewById(rootView, id);
            if (oldPrice == null) {
                break missingId;
            }

            id = R.id.tv_old_price_label;
            TextView oldPriceLabel = ViewBindings.findChildViewById(rootView, id);
            if (oldPriceLabel == null) {
                break missingId;
            }

            id = R.id.v_divider_before_old_price;
            View dividerBeforeOldPrice = ViewBindings.findChildViewById(rootView, id);
            if (dividerBeforeOldPrice == null) {
                break missingId;
            }

            // The root is cast only after every child has been found, so a wrong root type shows
            // up as ClassCastException only once all the ids check out.
            return new LayoutEquipDetailHeaderPriceAreaBinding((RoundRectLayout) rootView,
                    containerSingleActivityTag, multiActivityTags, priceActionBg, actionContainer,
                    feeDiscountContainer, originPrice, priceModuleContent, sellerInfoTable,
                    actionPriceLabel, collect1, collect2, feeDesc, finalPrice, freeChargeExposure,
                    oldPrice, oldPriceLabel, dividerBeforeOldPrice);
        }
        // Reached only through a break; getResourceName turns the numeric id into its full
        // package:type/entry resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // The failure is a NullPointerException, so a caller that wants to handle a binding
        // failure must catch that type; no partial binding is ever returned.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
