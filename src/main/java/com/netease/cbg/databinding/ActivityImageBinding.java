/*
 * Implements ViewBinding by handing out a single LinearLayout field as the root view.
 */
package com.netease.cbg.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivityImageBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Returns the stored reference itself, not a copy.
        return rootView;
    }
}
