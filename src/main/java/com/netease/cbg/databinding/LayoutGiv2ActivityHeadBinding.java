/*
 * Binds the activity header: a LinearLayout root with a buy button text, a price view and a title.
 * bind, the only factory, may return ThunderUtil.drop's value when the static thunder hook is set.
 * Otherwise it finds the three children in order and wraps them together with the root.
 */
package com.netease.cbg.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.xyqcbg.widget.PriceTextView;

public final class LayoutGiv2ActivityHeadBinding implements ViewBinding {
    public static Thunder thunder;
    @NonNull
    public final TextView btnGotoBuy;
    /**
     * bind casts the tv_activity_price view to PriceTextView, so the layout must declare that
     * widget class for this id.
     */
    @NonNull
    public final PriceTextView tvActivityPrice;
    @NonNull
    public final TextView tvActivityTitle;
    @NonNull
    private final LinearLayout rootView;

    private LayoutGiv2ActivityHeadBinding(@NonNull LinearLayout rootView, @NonNull TextView btnGotoBuy, @NonNull PriceTextView tvActivityPrice, @NonNull TextView tvActivityTitle) {
        this.rootView = rootView;
        this.btnGotoBuy = btnGotoBuy;
        this.tvActivityPrice = tvActivityPrice;
        this.tvActivityTitle = tvActivityTitle;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static LayoutGiv2ActivityHeadBinding bind(@NonNull View rootView) {
        Thunder thunder2 = thunder;
        if (thunder2 != null) {
            Class[] clsArr = {View.class};
            if (ThunderUtil.canDrop(new Object[]{rootView}, clsArr, null, thunder2, true, 16010)) {
                return (LayoutGiv2ActivityHeadBinding) ThunderUtil.drop(new Object[]{rootView}, clsArr, null, thunder, true, 16010);
            }
        }
        ThunderUtil.canTrace(16010);
        // i is reused for each lookup instead of a fresh variable, so at the throw it holds the id
        // searched last, which is the one found missing.
        int i = R.id.btn_goto_buy;
        TextView textView = (TextView) ViewBindings.findChildViewById(rootView, i);
        if (textView != null) {
            i = R.id.tv_activity_price;
            PriceTextView priceTextView = (PriceTextView) ViewBindings.findChildViewById(rootView, i);
            if (priceTextView != null) {
                i = R.id.tv_activity_title;
                TextView textView2 = (TextView) ViewBindings.findChildViewById(rootView, i);
                if (textView2 != null) {
                    return new LayoutGiv2ActivityHeadBinding((LinearLayout) rootView, textView, priceTextView, textView2);
                }
            }
        }
        // For example, if btn_goto_buy and tv_activity_price exist but tv_activity_title does not,
        // i equals R.id.tv_activity_title here.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }
}
