package com.netease.cbg.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * This binding has no inflate, no bind and no constructor, so rootLayout is never assigned here
 * and getRoot returns null despite its annotation.
 */
public final class MeFragmentMyOrderLayoutBinding implements ViewBinding {
    @NonNull
    private ConstraintLayout rootLayout;

    @Override
    @NonNull
    public ConstraintLayout getRoot() { return rootLayout; }

    /** The binding of an included layout whose root is the given view (as NewMeFragmentLayoutBinding includes it). */
    @NonNull
    public static MeFragmentMyOrderLayoutBinding bind(@NonNull View view) {
        MeFragmentMyOrderLayoutBinding binding = new MeFragmentMyOrderLayoutBinding();
        binding.rootLayout = (ConstraintLayout) view;
        return binding;
    }
}
