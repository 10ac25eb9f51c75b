package com.netease.cbg.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbg.R;
import com.netease.xyqcbg.widget.PriceTextView;

/**
 * The views of custom_order_fee.xml (a custom fee row of an order's payment detail).
 */
public final class CustomOrderFeeBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ImageView customFeeTips;
    @NonNull
    public final TextView customFeeTitle;
    @NonNull
    public final TextView customFeeTitleDesc;
    @NonNull
    public final PriceTextView customFeePriceTextView;
    @NonNull
    public final TextView customFeePriceTextViewRemark;

    private CustomOrderFeeBinding(@NonNull LinearLayout rootView, @NonNull ImageView customFeeTips,
            @NonNull TextView customFeeTitle, @NonNull TextView customFeeTitleDesc,
            @NonNull PriceTextView customFeePriceTextView, @NonNull TextView customFeePriceTextViewRemark) {
        this.rootView = rootView;
        this.customFeeTips = customFeeTips;
        this.customFeeTitle = customFeeTitle;
        this.customFeeTitleDesc = customFeeTitleDesc;
        this.customFeePriceTextView = customFeePriceTextView;
        this.customFeePriceTextViewRemark = customFeePriceTextViewRemark;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /** Finds the row's views under its root; a missing one throws with its id name. */
    @NonNull
    public static CustomOrderFeeBinding bind(View rootView) {
        int id = R.id.custom_fee_tips;
        ImageView customFeeTips = ViewBindings.findChildViewById(rootView, id);
        if (customFeeTips != null) {
            id = R.id.custom_fee_title;
            TextView customFeeTitle = ViewBindings.findChildViewById(rootView, id);
            if (customFeeTitle != null) {
                id = R.id.custom_fee_title_desc;
                TextView customFeeTitleDesc = ViewBindings.findChildViewById(rootView, id);
                if (customFeeTitleDesc != null) {
                    id = R.id.custom_fee_price_text_view;
                    PriceTextView customFeePriceTextView = ViewBindings.findChildViewById(rootView, id);
                    if (customFeePriceTextView != null) {
                        id = R.id.custom_fee_price_text_view_remark;
                        TextView customFeePriceTextViewRemark = ViewBindings.findChildViewById(rootView, id);
                        if (customFeePriceTextViewRemark != null) {
                            return new CustomOrderFeeBinding((LinearLayout) rootView, customFeeTips, customFeeTitle,
                                    customFeeTitleDesc, customFeePriceTextView, customFeePriceTextViewRemark);
                        }
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
