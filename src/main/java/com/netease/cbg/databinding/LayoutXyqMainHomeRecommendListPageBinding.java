/*
 * Exposes a ConsecutiveScrollerLayout as the root view through getRoot, the only method this
 * binding declares.
 */
package com.netease.cbg.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout;

public final class LayoutXyqMainHomeRecommendListPageBinding implements ViewBinding

{
    @Override
    @NonNull
    public ConsecutiveScrollerLayout getRoot() {
        return this.root;
    }

    @NonNull
    private ConsecutiveScrollerLayout root;
}
