/*
 * Implements ViewBinding for a LinearLayout-rooted layout; getRoot simply returns the object
 * stored in the rootView field.
 */
package com.netease.cbg.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DialogReceiveCouponBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
