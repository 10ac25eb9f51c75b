package com.netease.cbg.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Only the root is declared, and it is never assigned in this class, so getRoot returns null
 * unless it is set elsewhere.
 */
public final class LayoutCouponChannelEntranceBinding implements ViewBinding {
    @NonNull
    private ConstraintLayout rootView;

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

}
