/*
 * Implements ViewBinding with just a FrameLayout root returned by getRoot, holding no child views
 * and no static factory methods.
 */
package com.netease.cbg.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class GridItemId5CardBinding implements ViewBinding {

    @NonNull
    private FrameLayout rootFrameLayout;

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return this.rootFrameLayout;
    }
}
