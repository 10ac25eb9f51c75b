/*
 * Implements the ViewBinding contract for a LinearLayout-rooted item; getRoot returns the stored
 * rootView, and the class exposes no child views.
 */
package com.netease.cbg.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemPaySuccessWelfareBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
