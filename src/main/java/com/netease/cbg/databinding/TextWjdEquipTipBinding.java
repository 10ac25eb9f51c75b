/*
 * Implements ViewBinding for a layout that is a single TextView; getRoot returns the stored
 * rootView field.
 */
package com.netease.cbg.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class TextWjdEquipTipBinding implements ViewBinding {
    @NonNull
    private TextView rootView;

    @Override
    @NonNull
    public TextView getRoot() {
        return this.rootView;
    }
}
