/*
 * Wraps a LinearLayout-rooted item holding a discount container, a HorizontalScrollView and a tips
 * icon. bind looks the three children up beneath the root in a fixed order and returns a new
 * instance only when all are found; otherwise it throws NullPointerException naming the first
 * missing ID. When the shared static thunderState is set and ThunderUtil.canDrop accepts the root,
 * the object from ThunderUtil.drop is returned instead and no lookup runs.
 */
package com.netease.cbg.databinding;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;

public final class ItemOnsaleDiscountSubsidiesBinding implements ViewBinding {
    public static Thunder thunderState;
    @NonNull
    private final LinearLayout rootView;

    /**
     * Looked up separately from discountParentScroll; bind does not check which of the two
     * contains the other.
     */
    @NonNull
    public final LinearLayout discountContainer;

    @NonNull
    public final HorizontalScrollView discountParentScroll;

    @NonNull
    public final ImageView discountTipsIcon;

    private ItemOnsaleDiscountSubsidiesBinding(@NonNull LinearLayout rootView,
                                               @NonNull LinearLayout discountContainer,
                                               @NonNull HorizontalScrollView discountParentScroll,
                                               @NonNull ImageView discountTipsIcon) {
        this.rootView = rootView;
        this.discountContainer = discountContainer;
        this.discountParentScroll = discountParentScroll;
        this.discountTipsIcon = discountTipsIcon;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemOnsaleDiscountSubsidiesBinding bind(@NonNull View rootView) {
        if (thunderState != null) {
            Class[] paramTypes = {View.class
            };
            if (ThunderUtil.canDrop(new Object[]{rootView}, paramTypes, null, thunderState, true, 17887)) {
                return (ItemOnsaleDiscountSubsidiesBinding) ThunderUtil.drop(new Object[]{rootView}, paramTypes, null, thunderState, true, 17887);
            }
        }
        ThunderUtil.canTrace(17887);
        // id holds the view being looked up, so a missing one can be reported.
        int id;
        // Order matters for the error: if both container_discount and iv_discount_tips are
        // missing, the break happens at the first lookup, so only container_discount is named.
        missingId:
        {
            id = R.id.container_discount;
            LinearLayout discountContainer = ViewBindings.findChildViewById(rootView, id);
            if (discountContainer == null) {
                break missingId;
            }

            id = R.id.container_discount_parent;
            HorizontalScrollView discountParentScroll = ViewBindings.findChildViewById(rootView, id);
            if (discountParentScroll == null) {
                break missingId;
            }

            id = R.id.iv_discount_tips;
            ImageView discountTipsIcon = ViewBindings.findChildViewById(rootView, id);
            if (discountTipsIcon == null) {
                break missingId;
            }

            // The root is cast here, after all lookups, so a root that is not a LinearLayout
            // throws ClassCastException only once every child was found.
            return new ItemOnsaleDiscountSubsidiesBinding((LinearLayout) rootView, discountContainer,
                    discountParentScroll, discountTipsIcon);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
