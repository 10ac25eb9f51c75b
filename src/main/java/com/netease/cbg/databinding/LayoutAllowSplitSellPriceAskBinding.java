/*
 * Binds a LinearLayout row holding one ToggleButton. bind finds the toggle by id under the given
 * root and returns a binding holding both, or throws naming that id. The static dispatchThunder
 * hook may supply the result first.
 */
package com.netease.cbg.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;

public final class LayoutAllowSplitSellPriceAskBinding implements ViewBinding {
    /**
     * Static hook checked at the top of bind; while it is null, bind always does the lookup.
     */
    public static Thunder dispatchThunder;
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ToggleButton toggleAllowAskSplitSellPrice;

    private LayoutAllowSplitSellPriceAskBinding(@NonNull LinearLayout rootView2, @NonNull ToggleButton toggleAllowAskSplitSellPrice2) {
        this.rootView = rootView2;
        this.toggleAllowAskSplitSellPrice = toggleAllowAskSplitSellPrice2;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static LayoutAllowSplitSellPriceAskBinding bind(@NonNull View rootView2) {
        Thunder thunder = dispatchThunder;
        if (thunder != null) {
            Class[] clsArr = {View.class};
            if (ThunderUtil.canDrop(new Object[]{rootView2}, clsArr, null, thunder, true, 18127)) {
                return (LayoutAllowSplitSellPriceAskBinding) ThunderUtil.drop(new Object[]{rootView2}, clsArr, null, dispatchThunder, true, 18127);
            }
        }
        ThunderUtil.canTrace(18127);
        // With only one child to find, no id variable is tracked; the exception names
        // toggle_allow_ask_split_sell_price directly.
        ToggleButton toggleButton = (ToggleButton) ViewBindings.findChildViewById(rootView2, R.id.toggle_allow_ask_split_sell_price);
        if (toggleButton != null) {
            // The root must be a LinearLayout; the cast runs only after the toggle is found.
            return new LayoutAllowSplitSellPriceAskBinding((LinearLayout) rootView2, toggleButton);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView2.getResources().getResourceName(R.id.toggle_allow_ask_split_sell_price)));
    }
}
