/*
 * Holds a FrameLayout in rootView and returns it from getRoot. No constructor, inflate or bind
 * method is declared.
 */
package com.netease.cbg.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class CbgRedPocketTopicBinding implements ViewBinding {
    @NonNull
    private FrameLayout rootView;


    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
