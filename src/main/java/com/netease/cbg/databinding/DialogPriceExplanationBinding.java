/*
 * View binding for the dialog_price_explanation layout: a LinearLayout root holding a
 * layoutPriceItem LinearLayout and a PriceTextView. inflate builds the tree with the parent only
 * supplying layout params, optionally attaches it, then calls bind to look up both children. Both
 * static factories first test the shared thunder field and may return the result of
 * ThunderUtil.drop in place of the normal work.
 */
package com.netease.cbg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.xyqcbg.widget.PriceTextView;

public final class DialogPriceExplanationBinding implements ViewBinding {
    /**
     * Shared by bind and inflate; while it is null, neither calls ThunderUtil.canDrop.
     */
    public static Thunder thunder;
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final LinearLayout layoutPriceItem;
    @NonNull
    public final PriceTextView tvActivityPrice;

    private DialogPriceExplanationBinding(@NonNull LinearLayout linearLayout,
            @NonNull LinearLayout linearLayout2, @NonNull PriceTextView priceTextView) {
        this.rootView = linearLayout;
        this.layoutPriceItem = linearLayout2;
        this.tvActivityPrice = priceTextView;
    }

    @NonNull
    public static DialogPriceExplanationBinding bind(@NonNull View view) {
        // A registered Thunder hook may replace this call
        Thunder hook = thunder;
        if (hook != null) {
            Class[] classes = {View.class};
            if (ThunderUtil.canDrop(new Object[]{view}, classes, null, hook, true, 16823)) {
                return (DialogPriceExplanationBinding) ThunderUtil.drop(new Object[]{view}, classes, null, thunder, true, 16823);
            }
        }
        ThunderUtil.canTrace(16823);
        // i tracks the current id, so a missing tv_activity_price, with layout_price_item found,
        // produces a message naming tv_activity_price.
        int i = R.id.layout_price_item;
        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.layout_price_item);
        if (linearLayout != null) {
            i = R.id.tv_activity_price;
            // The view under tv_activity_price must be a PriceTextView; any other class there
            // fails this cast with a ClassCastException.
            PriceTextView priceTextView = (PriceTextView) ViewBindings.findChildViewById(view, R.id.tv_activity_price);
            if (priceTextView != null) {
                return new DialogPriceExplanationBinding((LinearLayout) view, linearLayout, priceTextView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static DialogPriceExplanationBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        if (thunder != null) {
            Class[] classes = {LayoutInflater.class, ViewGroup.class, boolean.class};
            if (ThunderUtil.canDrop(new Object[]{layoutInflater, viewGroup, new Boolean(z)}, classes, null, thunder, true, 16822)) {
                return (DialogPriceExplanationBinding) ThunderUtil.drop(new Object[]{layoutInflater, viewGroup, new Boolean(z)}, classes, null, thunder, true, 16822);
            }
        }
        ThunderUtil.canTrace(16822);
        // attachToRoot stays false so that the returned binding's root is always the inflated view
        // itself, not the parent.
        View inflate = layoutInflater.inflate(R.layout.dialog_price_explanation, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public LinearLayout getRoot() {
        // This is the view given to bind, which is the same object inflate produced.
        return this.rootView;
    }
}
