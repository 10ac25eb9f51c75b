package com.netease.cbg.databinding;

import android.view.View;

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

    /** The binding of an included layout whose root is the given view (as NewMeFragmentLayoutBinding includes it). */
    @NonNull
    public static LayoutCouponChannelEntranceBinding bind(@NonNull View view) {
        LayoutCouponChannelEntranceBinding binding = new LayoutCouponChannelEntranceBinding();
        binding.rootView = (ConstraintLayout) view;
        return binding;
    }
}
