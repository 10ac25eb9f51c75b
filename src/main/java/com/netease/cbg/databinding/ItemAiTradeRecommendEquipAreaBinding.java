/*
 * Exposes a stored RoundLinearLayout as the binding root through getRoot, narrowing the return
 * type from View.
 */
package com.netease.cbg.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.netease.cbg.widget.RoundLinearLayout;

public final class ItemAiTradeRecommendEquipAreaBinding implements ViewBinding {
    /**
     * Typed as RoundLinearLayout, so getRoot hands callers that type without a cast.
     */
    @NonNull
    private RoundLinearLayout rootView;

    @Override
    @NonNull
    public RoundLinearLayout getRoot() {
        return rootView;
    }
}
