/*
 * Holds typed references to the parts of an order list row whose root is a LinearLayout. The
 * static bind method looks up four children by id in order, stopping at the first one it cannot
 * find and throwing with that id's name. The root itself fills two slots: getRoot and
 * containerLayout. A non-null static thunder field lets ThunderUtil supply the result before any
 * lookup.
 */
package com.netease.cbg.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;

public final class OrderListItemBinding implements ViewBinding {
    public static Thunder thunder;
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final LinearLayout contentLayout;

    /**
     * Never searched for by id; bind passes the root view here, so it is the same object as
     * getRoot().
     */
    @NonNull
    public final LinearLayout containerLayout;

    @NonNull
    public final FrameLayout equipInfoLayout;

    @NonNull
    public final LinearLayout extraRightLayout;

    /**
     * Typed as plain View, so the view with this id may be of any class without a cast failure.
     */
    @NonNull
    public final View bottomOrderView;

    private OrderListItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout contentLayout,
            @NonNull FrameLayout equipInfoLayout, @NonNull LinearLayout extraRightLayout,
            @NonNull LinearLayout containerLayout, @NonNull View bottomOrderView) {
        this.root = rootView;
        this.contentLayout = contentLayout;
        this.equipInfoLayout = equipInfoLayout;
        this.extraRightLayout = extraRightLayout;
        this.containerLayout = containerLayout;
        this.bottomOrderView = bottomOrderView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static OrderListItemBinding bind(@NonNull View rootView) {
        // If canDrop accepts the arguments, drop's cast result is returned and the lookups below
        // are skipped.
        if (thunder != null) {
            Class[] parameterTypes = {View.class};
            if (ThunderUtil.canDrop(new Object[]{rootView}, parameterTypes, null, thunder, true, 15902)) {
                return (OrderListItemBinding) ThunderUtil.drop(new Object[]{rootView}, parameterTypes, null, thunder, true, 15902);
            }
        }
        ThunderUtil.canTrace(15902);
        // i tracks the id currently searched for, so the throw below names the first missing one,
        // such as layout_extra_right when only the first two lookups succeed.
        int i = R.id.content_layout_without_divider;
        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.content_layout_without_divider);
        if (linearLayout != null) {
            i = R.id.layout_equip_info;
            FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.layout_equip_info);
            if (frameLayout != null) {
                i = R.id.layout_extra_right;
                LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.layout_extra_right);
                if (linearLayout2 != null) {
                    // Cast only after three children are found, so a non-LinearLayout root fails
                    // with ClassCastException just when those lookups succeed.
                    LinearLayout linearLayout3 = (LinearLayout) rootView;
                    i = R.id.view_bottom_order;
                    View view = ViewBindings.findChildViewById(rootView, R.id.view_bottom_order);
                    if (view != null) {
                        // linearLayout3 is passed twice: once as the root and once as
                        // containerLayout.
                        return new OrderListItemBinding(linearLayout3,
                                linearLayout, frameLayout, linearLayout2, linearLayout3, view);
                    }
                }
            }
        }
        // getResourceName converts the int id left in i into its resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }
}
