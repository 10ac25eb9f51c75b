/*
 * Binds the children of one red-pocket sub item, two ImageViews and three TextViews under a
 * LinearLayout root, and can also inflate that layout. inflate builds the view from
 * item_onsale_red_pocket_sub, attaches it to the parent if asked, and hands it to bind. bind does
 * the ID lookups in order and throws on the first one missing. Both inflate and bind first let an
 * installed Thunder patch supply the result, and both read the one static thunder field.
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

public final class ItemOnsaleRedPocketSubBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivCheckState;

    /**
     * Declared as ImageView despite its prefix, and bind casts to that type, so the view under
     * tv_no_discount_label must be an ImageView.
     */
    @NonNull
    public final ImageView tvNoDiscountLabel;

    @NonNull
    public final TextView tvRedPocketFee;

    @NonNull
    public final TextView tvRedPocketPercent;

    @NonNull
    public final TextView tvSuffix;

    /**
     * Private; inflate and bind reach it only through bind's successful path.
     */
    private ItemOnsaleRedPocketSubBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView ivCheckState, @NonNull ImageView tvNoDiscountLabel,
            @NonNull TextView tvRedPocketFee, @NonNull TextView tvRedPocketPercent,
            @NonNull TextView tvSuffix) {
        this.rootView = rootView;
        this.ivCheckState = ivCheckState;
        this.tvNoDiscountLabel = tvNoDiscountLabel;
        this.tvRedPocketFee = tvRedPocketFee;
        this.tvRedPocketPercent = tvRedPocketPercent;
        this.tvSuffix = tvSuffix;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * When attachToParent is true, parent must not be null, because addView is called on it. With
     * parent null and attachToParent false, the view is inflated without layout params from a
     * parent.
     */
    @NonNull
    public static ItemOnsaleRedPocketSubBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // An installed patch may supply this method's result instead.
        if (thunder != null) {
            java.lang.Class[] argTypes = new java.lang.Class[] {LayoutInflater.class, ViewGroup.class, boolean.class};
            if (ThunderUtil.canDrop(new Object[]{inflater, parent, attachToParent}, argTypes,
                    null, thunder, true, 17907)) {
                return (ItemOnsaleRedPocketSubBinding) ThunderUtil.drop(new Object[]{inflater, parent, attachToParent}, argTypes,
                        null, thunder, true, 17907);
            }
        }
        ThunderUtil.canTrace(17907);
        // Inflating with attachToRoot false makes inflate return the new item view rather than
        // parent, and it still applies parent's layout params when parent is given; passing true
        // would return parent, which bind would then search instead.
        View root = inflater.inflate(R.layout.item_onsale_red_pocket_sub, parent, false);
        if (attachToParent) {
            // Attaching here, after inflation, keeps root pointing at the item view so that bind
            // below binds the item and not the parent.
            parent.addView(root);
        }
        // Delegates to bind, so the patch check in bind runs again on this path, and a missing ID
        // throws from there.
        return bind(root);
    }

    /**
     * rootView must be a LinearLayout whose descendants carry all five IDs; each call looks them
     * up again and returns a new binding.
     */
    @NonNull
    public static ItemOnsaleRedPocketSubBinding bind(@NonNull View rootView) {
        // An installed patch may supply this method's result instead.
        Thunder patch = thunder;
        if (patch != null) {
            java.lang.Class[] argTypes = new java.lang.Class[] {View.class};
            if (ThunderUtil.canDrop(new Object[]{rootView}, argTypes, null, patch, true, 17908)) {
                return (ItemOnsaleRedPocketSubBinding) ThunderUtil.drop(new Object[]{rootView}, argTypes, null, thunder, true, 17908);
            }
        }
        ThunderUtil.canTrace(17908);
        int id;
        // A failed lookup breaks out with id still set to the ID that failed. For example, if
        // iv_check_state and tv_no_discount_label are found but tv_red_pocket_fee is not, the
        // throw names tv_red_pocket_fee.
        missingId: {
            id = R.id.iv_check_state;
            ImageView ivCheckState = ViewBindings.findChildViewById(rootView, id);
            if (ivCheckState == null) {
                break missingId;
            }

            id = R.id.tv_no_discount_label;
            ImageView tvNoDiscountLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvNoDiscountLabel == null) {
                break missingId;
            }

            id = R.id.tv_red_pocket_fee;
            TextView tvRedPocketFee = ViewBindings.findChildViewById(rootView, id);
            if (tvRedPocketFee == null) {
                break missingId;
            }

            id = R.id.tv_red_pocket_percent;
            TextView tvRedPocketPercent = ViewBindings.findChildViewById(rootView, id);
            if (tvRedPocketPercent == null) {
                break missingId;
            }

            id = R.id.tv_suffix;
            TextView tvSuffix = ViewBindings.findChildViewById(rootView, id);
            if (tvSuffix == null) {
                break missingId;
            }

            // Reached only after all five views were found; the root cast fails with
            // ClassCastException if the root is not a LinearLayout.
            return new ItemOnsaleRedPocketSubBinding((LinearLayout) rootView, ivCheckState,
                    tvNoDiscountLabel, tvRedPocketFee, tvRedPocketPercent, tvSuffix);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Consulted by both inflate and bind; while it is null, neither defers to a patch.
     */
    public static Thunder thunder;
}
