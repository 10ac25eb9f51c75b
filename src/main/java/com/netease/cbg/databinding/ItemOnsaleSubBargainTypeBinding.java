/*
 * Binds a LinearLayout row holding a bargain-type selector container and the text that shows the
 * selected type. bind either takes a ready result from ThunderUtil when thunderHolder is set and
 * canDrop agrees, or it looks up the two children by id and builds the binding. If a child is
 * missing, it throws a NullPointerException naming the first missing id.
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

public final class ItemOnsaleSubBargainTypeBinding implements ViewBinding {
    /**
     * While this is null, bind skips the ThunderUtil branch entirely.
     */
    public static Thunder thunderHolder;
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout llBargainTypeSelect;

    @NonNull
    public final TextView tvBargainTypeSelected;

    private ItemOnsaleSubBargainTypeBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout llBargainTypeSelect,
            @NonNull TextView tvBargainTypeSelected) {
        this.rootView = rootView;
        this.llBargainTypeSelect = llBargainTypeSelect;
        this.tvBargainTypeSelected = tvBargainTypeSelected;
    }
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemOnsaleSubBargainTypeBinding bind(@NonNull View view) {
        if (thunderHolder != null && ThunderUtil.canDrop(new Object[]{view}, new Class[]{View.class}, null, thunderHolder, true, 17881)) {
            return (ItemOnsaleSubBargainTypeBinding) ThunderUtil.drop(new Object[]{view}, new Class[]{View.class}, null, thunderHolder, true, 17881);
        }
        ThunderUtil.canTrace(17881);
        // When a required child is missing, id holds the id that was not found.
        int id;
        // Two lookups are checked in order; if ll_bargain_type_select is missing,
        // tv_bargain_type_selected is never searched for, and the message names only the first.
        missingId: {
            id = R.id.ll_bargain_type_select;
            LinearLayout llBargainTypeSelect = ViewBindings.findChildViewById(view, id);
            if (llBargainTypeSelect == null) {
                break missingId;
            }

            id = R.id.tv_bargain_type_selected;
            TextView tvBargainTypeSelected = ViewBindings.findChildViewById(view, id);
            if (tvBargainTypeSelected == null) {
                break missingId;
            }

            // The view passed to bind must itself be the LinearLayout root of the layout, because
            // it is cast here rather than found by id.
            return new ItemOnsaleSubBargainTypeBinding((LinearLayout) view, llBargainTypeSelect,
                    tvBargainTypeSelected);
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
