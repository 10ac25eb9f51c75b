/*
 * Wraps a LinearLayout-rooted sub-item with a check-state icon and five text views for price, fee
 * rate, fee-rate suffix, a no-discount label and real income. inflate inflates
 * item_onsale_discount_subsidies_sub against the given parent, adds it to that parent only when
 * attachToParent is true, and passes the root to bind. bind looks the six children up beneath the
 * root in a fixed order and throws NullPointerException naming the first missing ID. Both static
 * methods first check the shared static thunderState; when it is set and ThunderUtil.canDrop
 * accepts the arguments, the object from ThunderUtil.drop is returned and the rest of the method
 * is skipped.
 */
package com.netease.cbg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;

public final class ItemOnsaleDiscountSubsidiesSubBinding implements ViewBinding {
    /**
     * Read on every inflate and bind call, so setting it affects both methods.
     */
    public static Thunder thunderState;
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView checkStateIcon;

    @NonNull
    public final TextView discountPriceText;

    @NonNull
    public final TextView feeRateText;

    @NonNull
    public final TextView feeRateSuffixText;

    @NonNull
    public final TextView noDiscountLabelText;

    @NonNull
    public final TextView realIncomeText;

    private ItemOnsaleDiscountSubsidiesSubBinding(@NonNull LinearLayout rootView,
                                                  @NonNull ImageView checkStateIcon,
                                                  @NonNull TextView discountPriceText,
                                                  @NonNull TextView feeRateText,
                                                  @NonNull TextView feeRateSuffixText,
                                                  @NonNull TextView noDiscountLabelText,
                                                  @NonNull TextView realIncomeText) {
        this.rootView = rootView;
        this.checkStateIcon = checkStateIcon;
        this.discountPriceText = discountPriceText;
        this.feeRateText = feeRateText;
        this.feeRateSuffixText = feeRateSuffixText;
        this.noDiscountLabelText = noDiscountLabelText;
        this.realIncomeText = realIncomeText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * The only inflation entry point; a caller with no container must pass a null parent and
     * false.
     */
    @NonNull
    public static ItemOnsaleDiscountSubsidiesSubBinding inflate(@NonNull LayoutInflater inflater,
                                                                @Nullable ViewGroup parent, boolean attachToParent) {
        if (thunderState != null) {
            Class[] paramTypes = {LayoutInflater.class
                    , ViewGroup.class, boolean.class
            };
            // The boolean is boxed into the argument array so it travels alongside the object
            // parameters, while paramTypes still records it as the primitive boolean.
            if (ThunderUtil.canDrop(new Object[]{inflater, parent, new Boolean(attachToParent)}, paramTypes, null, thunderState, true, 17889)) {
                return (ItemOnsaleDiscountSubsidiesSubBinding) ThunderUtil.drop(new Object[]{inflater, parent, new Boolean(attachToParent)}, paramTypes, null, thunderState, true, 17889);
            }
        }
        ThunderUtil.canTrace(17889);
        // Passing false here and calling addView below means the root is attached at most once,
        // and only on request.
        View root = inflater.inflate(R.layout.item_onsale_discount_subsidies_sub, parent, false);
        // A true attachToParent with a null parent fails with NullPointerException at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        // The binding is returned whether or not the view was attached.
        return bind(root);
    }

    @NonNull
    public static ItemOnsaleDiscountSubsidiesSubBinding bind(@NonNull View rootView) {
        if (thunderState != null) {
            Class[] paramTypes = {View.class
            };
            if (ThunderUtil.canDrop(new Object[]{rootView}, paramTypes, null, thunderState, true, 17890)) {
                return (ItemOnsaleDiscountSubsidiesSubBinding) ThunderUtil.drop(new Object[]{rootView}, paramTypes, null, thunderState, true, 17890);
            }
        }
        ThunderUtil.canTrace(17890);
        // id holds the view being looked up, so a missing one can be reported.
        int id;
        // For example, if only tv_fee_rate_suffix is missing, the first three lookups succeed, id
        // becomes R.id.tv_fee_rate_suffix, the break skips the remaining two lookups and the
        // message names that ID.
        missingId:
        {
            id = R.id.iv_check_state;
            ImageView checkStateIcon = ViewBindings.findChildViewById(rootView, id);
            if (checkStateIcon == null) {
                break missingId;
            }

            id = R.id.tv_discount_price;
            TextView discountPriceText = ViewBindings.findChildViewById(rootView, id);
            if (discountPriceText == null) {
                break missingId;
            }

            id = R.id.tv_fee_rate;
            TextView feeRateText = ViewBindings.findChildViewById(rootView, id);
            if (feeRateText == null) {
                break missingId;
            }

            id = R.id.tv_fee_rate_suffix;
            TextView feeRateSuffixText = ViewBindings.findChildViewById(rootView, id);
            if (feeRateSuffixText == null) {
                break missingId;
            }

            id = R.id.tv_no_discount_label;
            TextView noDiscountLabelText = ViewBindings.findChildViewById(rootView, id);
            if (noDiscountLabelText == null) {
                break missingId;
            }

            id = R.id.tv_real_income;
            TextView realIncomeText = ViewBindings.findChildViewById(rootView, id);
            if (realIncomeText == null) {
                break missingId;
            }

            // The six found views are passed in lookup order, and the root is cast to LinearLayout
            // only here.
            return new ItemOnsaleDiscountSubsidiesSubBinding((LinearLayout) rootView, checkStateIcon,
                    discountPriceText, feeRateText, feeRateSuffixText, noDiscountLabelText, realIncomeText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
