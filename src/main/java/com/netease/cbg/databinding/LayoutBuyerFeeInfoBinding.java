/*
 * bind fills the fee block binding from an existing view tree. It checks the flow container and
 * description first, then the price and discount views, and throws with the first id it cannot
 * find. Four of the six lookups assign the generic result of findChildViewById directly, so each
 * cast comes from the variable's type. The static dispatchThunder hook can return its own binding
 * before any lookup.
 */
package com.netease.cbg.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.widget.RoundLinearLayout;
import com.netease.cbgbase.widget.FlowLayout;

/**
 * Typed view references for the buyer fee info block: a flow container for fee discounts and a
 * description text; the fee line (price) and its discount tag (layoutFeeDiscount with discountTag
 * and discountText) that XyqBuyerFeeViewHolder fills.
 */
public final class LayoutBuyerFeeInfoBinding implements ViewBinding {
    /**
     * Shared static hook; when it is non-null, ThunderUtil.canDrop decides for each call whether
     * bind returns the hook's object.
     */
    public static Thunder dispatchThunder;
    @NonNull
    public final TextView discountTag;
    @NonNull
    public final TextView discountText;
    @NonNull
    public final RoundLinearLayout layoutFeeDiscount;
    /**
     * Searched first in bind, though it sits fourth in the constructor.
     */
    @NonNull
    public final FlowLayout layoutFeeDiscountContainer;
    @NonNull
    public final TextView price;
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView tvFeeDesc;

    private LayoutBuyerFeeInfoBinding(@NonNull LinearLayout rootView2, @NonNull TextView discountTag2, @NonNull TextView discountText2, @NonNull RoundLinearLayout layoutFeeDiscount2, @NonNull FlowLayout layoutFeeDiscountContainer2, @NonNull TextView price2, @NonNull TextView tvFeeDesc2) {
        this.rootView = rootView2;
        this.discountTag = discountTag2;
        this.discountText = discountText2;
        this.layoutFeeDiscount = layoutFeeDiscount2;
        this.layoutFeeDiscountContainer = layoutFeeDiscountContainer2;
        this.price = price2;
        this.tvFeeDesc = tvFeeDesc2;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static LayoutBuyerFeeInfoBinding bind(@NonNull View rootView2) {
        Thunder thunder = dispatchThunder;
        if (thunder != null) {
            Class[] clsArr = {View.class};
            if (ThunderUtil.canDrop(new Object[]{rootView2}, clsArr, null, thunder, true, 15908)) {
                return (LayoutBuyerFeeInfoBinding) ThunderUtil.drop(new Object[]{rootView2}, clsArr, null, dispatchThunder, true, 15908);
            }
        }
        ThunderUtil.canTrace(15908);
        // Lookup order differs from field order. For example, with both discount_tag and
        // tv_fee_desc absent, the exception names tv_fee_desc, which is searched second.
        int id2 = R.id.layout_fee_discount_container;
        FlowLayout flowLayout = (FlowLayout) ViewBindings.findChildViewById(rootView2, R.id.layout_fee_discount_container);
        if (flowLayout != null) {
            id2 = R.id.tv_fee_desc;

            TextView textView = (TextView) ViewBindings.findChildViewById(rootView2, R.id.tv_fee_desc);
            if (textView != null) {
                id2 = R.id.price;
                // No explicit cast: findChildViewById is generic, so the result is cast to
                // TextView at this assignment, and a view of another class throws
                // ClassCastException.
                TextView price = ViewBindings.findChildViewById(rootView2, R.id.price);
                if (price != null) {
                    id2 = R.id.layout_fee_discount;
                    // The same inferred cast applies here, to RoundLinearLayout.
                    RoundLinearLayout layoutFeeDiscount = ViewBindings.findChildViewById(rootView2, R.id.layout_fee_discount);
                    if (layoutFeeDiscount != null) {
                        id2 = R.id.discount_tag;
                        TextView discountTag = ViewBindings.findChildViewById(rootView2, R.id.discount_tag);
                        if (discountTag != null) {
                            id2 = R.id.discount_text;
                            TextView discountText = ViewBindings.findChildViewById(rootView2, R.id.discount_text);
                            if (discountText != null) {
                                // discountTag, discountText, price and tvFeeDesc are all TextView,
                                // so the compiler cannot catch a reordering of these arguments.
                                // The LinearLayout cast of the root happens only here.
                                return new LayoutBuyerFeeInfoBinding((LinearLayout) rootView2, discountTag, discountText, layoutFeeDiscount, flowLayout, price, textView);
                            }
                        }
                    }
                }
            }
        }
        // id2 holds the last id searched, which is the absent one.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView2.getResources().getResourceName(id2)));
    }
}
