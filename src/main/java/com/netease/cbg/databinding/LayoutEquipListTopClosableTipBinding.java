/*
 * Exposes a LinearLayout root through getRoot and declares no child view fields; getRoot returns
 * the field as is.
 */
package com.netease.cbg.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LayoutEquipListTopClosableTipBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
