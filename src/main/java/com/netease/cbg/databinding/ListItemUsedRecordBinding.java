/*
 * Implements ViewBinding for a layout rooted in a ConstraintLayout; getRoot just returns the
 * stored rootView field.
 */
package com.netease.cbg.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ListItemUsedRecordBinding implements ViewBinding {
    @NonNull
    private ConstraintLayout rootView;

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
