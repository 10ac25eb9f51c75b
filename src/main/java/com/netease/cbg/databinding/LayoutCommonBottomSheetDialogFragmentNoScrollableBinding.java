/*
 * Exposes a RoundLinearLayout as the binding root: getRoot returns the private rootView field, and
 * the class binds no child views.
 */
package com.netease.cbg.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.netease.cbg.widget.RoundLinearLayout;

public final class LayoutCommonBottomSheetDialogFragmentNoScrollableBinding implements ViewBinding {
    @NonNull
    private RoundLinearLayout rootView;

    @Override
    @NonNull
    public RoundLinearLayout getRoot() {
        return rootView;
    }

}
