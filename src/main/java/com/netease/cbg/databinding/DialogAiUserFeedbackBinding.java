/*
 * Holds a FrameLayout in rootView and hands it back from getRoot. No constructor or factory
 * methods are declared.
 */
package com.netease.cbg.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DialogAiUserFeedbackBinding implements ViewBinding {
    @NonNull
    private FrameLayout rootView;


    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
