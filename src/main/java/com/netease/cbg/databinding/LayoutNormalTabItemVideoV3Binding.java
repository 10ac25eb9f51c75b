/*
 * Exposes a LinearLayout root through getRoot, which is the single method this ViewBinding
 * implementation provides to callers.
 */
package com.netease.cbg.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LayoutNormalTabItemVideoV3Binding implements ViewBinding {

    @NonNull
    private LinearLayout rootView;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

}
