/*
 * Holds a single RoundLinearLayout and returns it from getRoot as the root of this ViewBinding,
 * with no child view references.
 */
package com.netease.cbg.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.netease.cbg.widget.RoundLinearLayout;

public final class LayoutEquipDetailBuyerServiceAreaV3bBinding implements ViewBinding {
    @NonNull
    private RoundLinearLayout rootLayout;

    @Override
    @NonNull
    public RoundLinearLayout getRoot() {
        return rootLayout;
    }
}
