/*
 * Wraps an inflated LinearLayout-rooted tree that contains three HorizontalItem children, which
 * bind finds by id and holds in an immutable binding. bind is the only factory, so the caller
 * inflates the layout and hands over its root. The container field receives rootView itself, the
 * same object as the root. A non-null static thunder field lets ThunderUtil.canDrop divert the
 * call to ThunderUtil.drop before any lookup.
 */
package com.netease.cbg.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.xyqcbg.widget.HorizontalItem;

public final class FragmentPaySettingPasswordFreePaymentBinding implements ViewBinding {

    public static Thunder thunder;

    @NonNull
    public final HorizontalItem itemPasswordFreeLimit;

    @NonNull
    public final HorizontalItem itemPasswordFreeOrder;

    @NonNull
    public final HorizontalItem itemPasswordPayFree;

    /**
     * Same object as the private root; bind passes rootView for both.
     */
    @NonNull
    public final LinearLayout container;

    @NonNull
    private final LinearLayout root;

    /**
     * Takes the root first and the container last, and bind supplies the one rootView for both
     * positions.
     */
    private FragmentPaySettingPasswordFreePaymentBinding(
            @NonNull LinearLayout root,
            @NonNull HorizontalItem itemPasswordFreeLimit,
            @NonNull HorizontalItem itemPasswordFreeOrder,
            @NonNull HorizontalItem itemPasswordPayFree,
            @NonNull LinearLayout container) {
        this.root = root;
        this.itemPasswordFreeLimit = itemPasswordFreeLimit;
        this.itemPasswordFreeOrder = itemPasswordFreeOrder;
        this.itemPasswordPayFree = itemPasswordPayFree;
        this.container = container;
    }

    @Override
    

    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static FragmentPaySettingPasswordFreePaymentBinding bind(@NonNull View rootView) {
        Thunder thunder = FragmentPaySettingPasswordFreePaymentBinding.thunder;
        // Patch hook: an installed Thunder may take over this call
        if (thunder != null) {
            Class[] paramTypes = {View.class};
            // When canDrop accepts, the hook's return value is cast to this binding type and
            // returned as is, so none of the id lookups below run.
            if (ThunderUtil.canDrop(new Object[]{rootView}, paramTypes, null, thunder, true, 17303)) {
                return (FragmentPaySettingPasswordFreePaymentBinding) ThunderUtil.drop(new Object[]{rootView},
                        paramTypes, null, FragmentPaySettingPasswordFreePaymentBinding.thunder, true, 17303);
            }
        }
        ThunderUtil.canTrace(17303);
        // A missing view breaks out with its id for the error message
        int id;
// Lookups go item_password_free_limit, then item_password_free_order, then item_password_pay_free.
// With all three present the block returns; otherwise the first absent id is the one reported.
missingId: {
            id = R.id.item_password_free_limit;
            HorizontalItem itemPasswordFreeLimit = ViewBindings.findChildViewById(rootView, id);
            if (itemPasswordFreeLimit == null) {
                break missingId;
            }

            id = R.id.item_password_free_order;
            HorizontalItem itemPasswordFreeOrder = ViewBindings.findChildViewById(rootView, id);
            if (itemPasswordFreeOrder == null) {
                break missingId;
            }

            id = R.id.item_password_pay_free;
            HorizontalItem itemPasswordPayFree = ViewBindings.findChildViewById(rootView, id);
            if (itemPasswordPayFree == null) {
                break missingId;
            }

            return new FragmentPaySettingPasswordFreePaymentBinding(((LinearLayout) rootView),
                    itemPasswordFreeLimit, itemPasswordFreeOrder, itemPasswordPayFree,
                    ((LinearLayout) rootView));
        }
        // id holds the last R.id value assigned before the break, which is the resource whose
        // lookup returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
