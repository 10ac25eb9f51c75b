/*
 * Turns the item_me_fragment_order_module_receive_bargain layout into a ViewBinding whose root, a
 * VerticalItem, is also published as item. Callers normally start at inflate(inflater), which
 * calls the three-argument inflate with no parent. That method inflates, attaches on request, and
 * calls bind to cast the root and build the binding. The shared static thunder enables a
 * ThunderUtil check at the top of each factory, ids 17840 to 17842, which can return
 * ThunderUtil.drop's result and skip the rest.
 */
package com.netease.cbg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.xyqcbg.widget.VerticalItem;

public final class ItemMeFragmentOrderModuleReceiveBargainBinding implements ViewBinding {
    // When set, ThunderUtil may take over the static factories below.
    public static Thunder thunder;
    @NonNull
    private final VerticalItem rootView;

    /**
     * Aliases rootView, so item and getRoot give back the same VerticalItem.
     */
    @NonNull
    public final VerticalItem item;

    private ItemMeFragmentOrderModuleReceiveBargainBinding(@NonNull VerticalItem rootView,
                                                           @NonNull VerticalItem item) {
        this.rootView = rootView;
        this.item = item;
    }

    @Override
    @NonNull
    public VerticalItem getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemMeFragmentOrderModuleReceiveBargainBinding inflate(
            @NonNull LayoutInflater inflater) {
        // With thunder null, the && short-circuits and canDrop is never called.
        if (thunder != null && ThunderUtil.canDrop(new Object[]{inflater}, new Class[]{
                LayoutInflater.class}, null, thunder, true, 17840)) {
            return (ItemMeFragmentOrderModuleReceiveBargainBinding) ThunderUtil.drop(new Object[]{inflater}, new Class[]{LayoutInflater.class}, null, thunder, true, 17840);
        }
        ThunderUtil.canTrace(17840);
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemMeFragmentOrderModuleReceiveBargainBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The argument array carries parent even when it is null; each argument's declared type
        // comes from the parallel Class array, position by position.
        if (thunder != null && ThunderUtil.canDrop(
                new Object[]{inflater, parent, new Boolean(attachToParent)}, new Class[]{
                        LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, null, thunder,
                true, 17841)) {
            return (ItemMeFragmentOrderModuleReceiveBargainBinding) ThunderUtil.drop(
                    new Object[]{inflater, parent, new Boolean(attachToParent)}, new Class[]{
                            LayoutInflater.class, ViewGroup.class,
                            Boolean.TYPE}, null, thunder, true, 17841);
        }
        ThunderUtil.canTrace(17841);
        // Inflating against parent with attach false applies the parent's layout parameters while
        // keeping the return value the inflated root, which bind needs.
        View root = inflater.inflate(R.layout.item_me_fragment_order_module_receive_bargain, parent,
                false);
        // Attaching by hand needs a non-null parent; inflate(inflater, null, true) throws
        // NullPointerException here.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemMeFragmentOrderModuleReceiveBargainBinding bind(@NonNull View rootView) {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{rootView}, new Class[]{
                View.class}, null, thunder, true, 17842)) {
            return (ItemMeFragmentOrderModuleReceiveBargainBinding) ThunderUtil.drop(new Object[]{rootView}, new Class[]{View.class}, null, thunder, true, 17842);
        }
        ThunderUtil.canTrace(17842);
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Fails with ClassCastException for a root that is not a VerticalItem.
        VerticalItem item = (VerticalItem) rootView;

        return new ItemMeFragmentOrderModuleReceiveBargainBinding((VerticalItem) rootView, item);
    }
}
