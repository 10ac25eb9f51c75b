/*
 * Wraps an already inflated menu item layout with a LinearLayout root, a tip image and a menu
 * text. The only way to create one is bind, which finds both views by id and throws naming the
 * first one it cannot find. When the static thunder field is set and ThunderUtil.canDrop accepts
 * the view, bind returns ThunderUtil.drop's result instead.
 */
package com.netease.cbg.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;

public final class LayoutMenuOneClickPricingBinding implements ViewBinding {
    /**
     * Shared static field read at the start of bind; null leaves bind on its own lookup path.
     */
    public static Thunder thunder;
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final ImageView ivTip;

    @NonNull
    public final TextView tvMenu;

    private LayoutMenuOneClickPricingBinding(@NonNull LinearLayout root, @NonNull ImageView ivTip, @NonNull TextView tvMenu) {
        this.root = root;
        this.ivTip = ivTip;
        this.tvMenu = tvMenu;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.root;
    }

    /**
     * Callers inflate the layout themselves and pass its root here, since no inflate method is
     * provided.
     */
    @NonNull
    public static LayoutMenuOneClickPricingBinding bind(@NonNull View rootView) {
        Thunder thunder = LayoutMenuOneClickPricingBinding.thunder;
        if (thunder != null) {
            Class[] clsArr = {View.class};
            if (ThunderUtil.canDrop(new Object[]{rootView}, clsArr, null, thunder, true, 18677)) {
                return (LayoutMenuOneClickPricingBinding) ThunderUtil.drop(new Object[]{rootView}, clsArr, null, LayoutMenuOneClickPricingBinding.thunder, true, 18677);
            }
        }
        ThunderUtil.canTrace(18677);
        // i keeps the id last searched, so a missing tv_menu is reported as tv_menu and a missing
        // iv_tip stops the search before tv_menu is looked up.
        int i = R.id.iv_tip;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, i);
        if (imageView != null) {
            i = R.id.tv_menu;
            TextView textView = (TextView) ViewBindings.findChildViewById(rootView, i);
            if (textView != null) {
                // The cast to LinearLayout happens only after both lookups succeed, so a wrong
                // root type fails with ClassCastException.
                return new LayoutMenuOneClickPricingBinding((LinearLayout) rootView, imageView, textView);
            }
        }
        // Reached only when a lookup returned null; the id in i becomes the resource name in the
        // message.
        String resourceName = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
