/*
 * Holds a single root View and returns it from getRoot; it declares no child views or binder.
 */
package com.netease.cbg.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class IncludeCommonIntervalV2Binding implements ViewBinding {
    @NonNull
    private View rootView;

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
