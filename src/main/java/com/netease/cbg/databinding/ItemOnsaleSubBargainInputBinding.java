/*
 * Binds a LinearLayout row that holds a price EditText, a tips icon and three text labels, and
 * hands them out as final public fields. bind is the only shown entry point: it lets ThunderUtil
 * return a ready binding when thunderHolder is set and canDrop agrees. Otherwise it looks up the
 * five children by id in a fixed order and stops at the first one that is absent. On that failure
 * it throws a NullPointerException carrying the resource name of the missing id, instead of
 * building a binding with a null field.
 */
package com.netease.cbg.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;

public final class ItemOnsaleSubBargainInputBinding implements ViewBinding {
    /**
     * Static, so one value governs bind for every caller; while it is null, the id lookup path
     * always runs.
     */
    public static Thunder thunderHolder;
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final EditText etInputPrice;
    @NonNull
    public final ImageView ivInputTips;
    @NonNull
    public final TextView tvInputAmountTips;
    @NonNull
    public final TextView tvInputPrefix;
    @NonNull
    public final TextView tvInputSuffix;

    private ItemOnsaleSubBargainInputBinding(@NonNull LinearLayout rootView,
            @NonNull EditText etInputPrice, @NonNull ImageView ivInputTips,
            @NonNull TextView tvInputAmountTips,
            @NonNull TextView tvInputPrefix, @NonNull TextView tvInputSuffix) {
        this.rootView = rootView;
        this.etInputPrice = etInputPrice;
        this.ivInputTips = ivInputTips;
        this.tvInputAmountTips = tvInputAmountTips;
        this.tvInputPrefix = tvInputPrefix;
        this.tvInputSuffix = tvInputSuffix;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemOnsaleSubBargainInputBinding bind(@NonNull View view) {
        if (thunderHolder != null && ThunderUtil.canDrop(new Object[]{view}, new Class[]{View.class}, null, thunderHolder, true, 17878)) {
            return (ItemOnsaleSubBargainInputBinding) ThunderUtil.drop(new Object[]{view}, new Class[]{View.class}, null, thunderHolder, true, 17878);
        }
        ThunderUtil.canTrace(17878);
        // When a required child is missing, id holds the id that was not found.
        int id;
        // Each assignment to id happens before its lookup, so a break leaves id naming exactly the
        // child that failed; with et_input_price present but iv_input_tips absent, the exception
        // names iv_input_tips and the later three are never searched.
        missingId: {
            id = R.id.et_input_price;
            EditText etInputPrice = ViewBindings.findChildViewById(view, id);
            if (etInputPrice == null) {
                break missingId;
            }

            id = R.id.iv_input_tips;
            ImageView ivInputTips = ViewBindings.findChildViewById(view, id);
            if (ivInputTips == null) {
                break missingId;
            }

            id = R.id.tv_input_amount_tips;
            TextView tvInputAmountTips = ViewBindings.findChildViewById(view, id);
            if (tvInputAmountTips == null) {
                break missingId;
            }

            id = R.id.tv_input_prefix;
            TextView tvInputPrefix = ViewBindings.findChildViewById(view, id);
            if (tvInputPrefix == null) {
                break missingId;
            }

            id = R.id.tv_input_suffix;
            TextView tvInputSuffix = ViewBindings.findChildViewById(view, id);
            if (tvInputSuffix == null) {
                break missingId;
            }

            return new ItemOnsaleSubBargainInputBinding((LinearLayout) view, etInputPrice,
                    ivInputTips, tvInputAmountTips, tvInputPrefix, tvInputSuffix);
        }
        // getResourceName gives the package:type/entry form of the id, so the message identifies
        // the absent child by its resource entry name.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
