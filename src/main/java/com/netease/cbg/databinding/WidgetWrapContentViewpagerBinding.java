/*
 * Exposes a WrapContentViewPager as the root view of a view binding, returned as is by getRoot.
 */
package com.netease.cbg.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.netease.cbg.widget.WrapContentViewPager;

public final class WidgetWrapContentViewpagerBinding implements ViewBinding {
    @NonNull
    private WrapContentViewPager rootView;

    @Override
    @NonNull
    public WrapContentViewPager getRoot() {
        return rootView;
    }
}
