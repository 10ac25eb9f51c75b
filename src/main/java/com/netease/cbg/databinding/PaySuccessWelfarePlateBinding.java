/*
 * Implements ViewBinding with only a FrameLayout root that getRoot returns as is; the class
 * declares no constructor, inflate or bind method.
 */
package com.netease.cbg.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class PaySuccessWelfarePlateBinding implements ViewBinding {
    @NonNull
    private FrameLayout root;

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }
}
