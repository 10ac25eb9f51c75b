/*
 * Holds a RoundRectLayout as the binding root and returns it from getRoot. The class declares no
 * child view fields and does no lookup.
 */
package com.netease.cbg.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.netease.cbg.widget.RoundRectLayout;

public final class XyqRedPocketTopicBinding implements ViewBinding {
    @NonNull
    private RoundRectLayout rootLayout;

    @NonNull
    @Override
    public RoundRectLayout getRoot() {
        return rootLayout;
    }

}
