/*
 * Gives typed access to three TextViews inside a layout whose root is a LinearLayout, found by
 * resource ID in a fixed order. It uses the same bind pattern as the other bindings here: first an
 * optional ThunderUtil takeover, then nested lookups. If a view is missing, it throws an exception
 * that names the first missing ID.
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

public final class ActivityCashRegisterPaytypeAdLayoutBinding implements ViewBinding {
    // When set, ThunderUtil may take over the calls of this class.
    public static Thunder thunder;

    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final TextView adEpayText;

    @NonNull
    public final TextView adOtherText;

    @NonNull
    public final TextView tipsText;

    private ActivityCashRegisterPaytypeAdLayoutBinding(@NonNull LinearLayout rootView,
                                                       @NonNull TextView adEpayText,
                                                       @NonNull TextView adOtherText,
                                                       @NonNull TextView tipsText) {
        this.rootLayout = rootView;
        this.adEpayText = adEpayText;
        this.adOtherText = adOtherText;
        this.tipsText = tipsText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ActivityCashRegisterPaytypeAdLayoutBinding bind(@NonNull View rootView) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{View.class};
            // When thunder is set and canDrop agrees, the result of drop is cast and returned
            // without any lookups, using the number 15827 for this method.
            if (ThunderUtil.canDrop(new Object[]{rootView}, argTypes, null, thunder, true, 15827)) {
                return (ActivityCashRegisterPaytypeAdLayoutBinding) ThunderUtil.drop(new Object[]{rootView}, argTypes, null, thunder, true, 15827);
            }
        }
        ThunderUtil.canTrace(15827);
        // id keeps the ID of the lookup in progress, so after a failure it names the missing view.
        // For example, a missing tvTips leaves id equal to R.id.tvTips.
        int id = R.id.tvAdEpay;
        TextView adEpayText = ViewBindings.findChildViewById(rootView, id);
        if (adEpayText != null) {
            id = R.id.tvAdOther;
            TextView adOtherText = ViewBindings.findChildViewById(rootView, id);
            if (adOtherText != null) {
                id = R.id.tvTips;
                TextView tipsText = ViewBindings.findChildViewById(rootView, id);
                if (tipsText != null) {
                    // The root is cast without a lookup, and a non-LinearLayout root throws
                    // ClassCastException here.
                    return new ActivityCashRegisterPaytypeAdLayoutBinding((LinearLayout) rootView, adEpayText,
                            adOtherText, tipsText);
                }
            }
        }
        // Control reaches this line only after a failed lookup. The resource name of id goes into
        // the NullPointerException message below.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
