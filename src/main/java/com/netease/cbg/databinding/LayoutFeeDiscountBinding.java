/*
 * Binds a LinearLayout-rooted discount layout to a TextView and a CountDownTextView. bind
 * optionally defers to ThunderUtil through the static thunderHolder and otherwise casts the root.
 * It then looks up the two children and builds the instance. The root fills both rootView and
 * container.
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
import com.netease.cbgbase.widget.CountDownTextView;

public final class LayoutFeeDiscountBinding implements ViewBinding {
    public static Thunder thunderHolder;
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final TextView tvDiscountDesc;

    @NonNull
    public final CountDownTextView tvDiscountLabel;

    private LayoutFeeDiscountBinding(@NonNull final LinearLayout rootView, @NonNull final LinearLayout container, @NonNull final TextView tvDiscountDesc, @NonNull final CountDownTextView tvDiscountLabel) {
        this.rootView = rootView;
        this.container = container;
        this.tvDiscountDesc = tvDiscountDesc;
        this.tvDiscountLabel = tvDiscountLabel;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutFeeDiscountBinding bind(@NonNull final View view) {
        if (thunderHolder != null) {
            Class[] clsArr = {View.class};
            if (ThunderUtil.canDrop(new Object[]{view}, clsArr, null, thunderHolder, true, 15860)) {
                return (LayoutFeeDiscountBinding) ThunderUtil.drop(new Object[]{view}, clsArr, null, thunderHolder, true, 15860);
            }
        }
        ThunderUtil.canTrace(15860);
        // The cast comes before any lookup, so a root that is not a LinearLayout fails with
        // ClassCastException before a missing child could be reported.
        LinearLayout linearLayout = (LinearLayout) view;
        // id is moved ahead of each lookup: if tv_discount_desc exists but tv_discount_label does
        // not, the throw names tv_discount_label.
        int id = R.id.tv_discount_desc;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.tv_discount_desc);
        if (textView != null) {
            id = R.id.tv_discount_label;
            CountDownTextView countDownTextView = (CountDownTextView) ViewBindings.findChildViewById(view, R.id.tv_discount_label);
            if (countDownTextView != null) {
                // The same root object is passed for rootView and container, so both fields and
                // getRoot return one view.
                return new LayoutFeeDiscountBinding(linearLayout, linearLayout, textView, countDownTextView);
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
