/*
 * Wraps one LinearLayout so that code written against ViewBinding can reach it through getRoot.
 */
package com.netease.cbg.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class XyqActivityInstalmentPayBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;
    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Returns the field directly; the getter itself builds or inflates nothing.
        return rootView;
    }

}
