/*
 * Satisfies the ViewBinding contract with one LinearLayout held privately and exposed as the root.
 */
package com.netease.cbg.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivityWalletPayBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Every call returns the same field value, so callers share one view object.
        return rootView;
    }

}
