/*
 * View binding for the dialog_price_explanation_item layout: a LinearLayout root with two
 * TextViews, a label and a lowest-price label, and a PriceTextView. inflate builds the tree,
 * attaches it to the parent only on request, and passes it to bind. bind resolves the three
 * children in a fixed order and throws a NullPointerException for the first missing one. Both
 * factories may be answered instead by ThunderUtil.drop when the shared thunder field is set and
 * canDrop accepts.
 */
package com.netease.cbg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.xyqcbg.widget.PriceTextView;

public final class DialogPriceExplanationItemBinding implements ViewBinding {
    /**
     * While null, no hook check happens and every call does the plain inflate or lookup.
     */
    public static Thunder thunder;
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView tvLabel;
    @NonNull
    public final TextView tvLowestLabel;
    @NonNull
    public final PriceTextView tvPrice;

    private DialogPriceExplanationItemBinding(@NonNull LinearLayout linearLayout,
            @NonNull TextView textView, @NonNull TextView textView2, @NonNull PriceTextView priceTextView) {
        this.rootView = linearLayout;
        this.tvLabel = textView;
        this.tvLowestLabel = textView2;
        this.tvPrice = priceTextView;
    }

    @NonNull
    public static DialogPriceExplanationItemBinding bind(@NonNull View view) {
        // A registered Thunder hook may replace this call
        Thunder hook = thunder;
        if (hook != null) {
            Class[] classes = {View.class};
            if (ThunderUtil.canDrop(new Object[]{view}, classes, null, hook, true, 16826)) {
                return (DialogPriceExplanationItemBinding) ThunderUtil.drop(new Object[]{view}, classes, null, thunder, true, 16826);
            }
        }
        ThunderUtil.canTrace(16826);
        // Lookups run in the order tv_label, tv_lowest_label, tv_price. For example, if the first
        // two exist and tv_price does not, i is R.id.tv_price when the exception is built.
        int i = R.id.tv_label;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.tv_label);
        if (textView != null) {
            i = R.id.tv_lowest_label;
            TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.tv_lowest_label);
            if (textView2 != null) {
                i = R.id.tv_price;
                PriceTextView priceTextView = (PriceTextView) ViewBindings.findChildViewById(view, R.id.tv_price);
                if (priceTextView != null) {
                    // All three children are non-null here, and the root is cast to LinearLayout,
                    // so a different root type throws a ClassCastException.
                    return new DialogPriceExplanationItemBinding((LinearLayout) view, textView, textView2, priceTextView);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static DialogPriceExplanationItemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        if (thunder != null) {
            Class[] classes = {LayoutInflater.class, ViewGroup.class, boolean.class};
            if (ThunderUtil.canDrop(new Object[]{layoutInflater, viewGroup, new Boolean(z)}, classes, null, thunder, true, 16825)) {
                return (DialogPriceExplanationItemBinding) ThunderUtil.drop(new Object[]{layoutInflater, viewGroup, new Boolean(z)}, classes, null, thunder, true, 16825);
            }
        }
        ThunderUtil.canTrace(16825);
        // The parent only supplies layout params here; when z is true it must be non-null, because
        // addView below is called on it.
        View inflate = layoutInflater.inflate(R.layout.dialog_price_explanation_item, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
