/*
 * Gives ViewBinding access to a FrameLayout root kept in mRootView. The class has no factory
 * methods, no child-view fields and nothing in it that assigns mRootView.
 */
package com.netease.cbg.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LayoutDiyTagNewItemBinding implements ViewBinding {
    @NonNull
    private FrameLayout mRootView;

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return mRootView;
    }
}
