/*
 * Provides a view binding for the item_me_fragment_order_module_my_split_ask layout, whose root is
 * a VerticalItem. Unlike the bindings with an item field, it exposes the view only through
 * getRoot. inflate(inflater) hands off to the parent-aware inflate, which inflates and, if asked,
 * attaches the view before passing it to bind. ThunderUtil is checked at the top of each factory
 * with the static thunder and ids 17837 to 17839, and a positive canDrop returns
 * ThunderUtil.drop's value in place of the normal result.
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

public final class ItemMeFragmentOrderModuleMySplitAskBinding implements ViewBinding {
    // When set, ThunderUtil may take over the static factories below.
    public static Thunder thunder;
    /**
     * The only view held; bind supplies it after a cast, and getRoot returns it.
     */
    @NonNull
    private final VerticalItem rootView;

    private ItemMeFragmentOrderModuleMySplitAskBinding(@NonNull VerticalItem rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public VerticalItem getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemMeFragmentOrderModuleMySplitAskBinding inflate(
            @NonNull LayoutInflater inflater) {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{inflater}, new Class[]{
                LayoutInflater.class}, null, thunder, true, 17837)) {
            return (ItemMeFragmentOrderModuleMySplitAskBinding) ThunderUtil.drop(new Object[]{inflater}, new Class[]{LayoutInflater.class}, null, thunder, true, 17837);
        }
        ThunderUtil.canTrace(17837);
        // Null parent and false attach: the caller receives a view with no parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemMeFragmentOrderModuleMySplitAskBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        if (thunder != null && ThunderUtil.canDrop(
                new Object[]{inflater, parent, new Boolean(attachToParent)}, new Class[]{
                        LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, null, thunder,
                true, 17838)) {
            return (ItemMeFragmentOrderModuleMySplitAskBinding) ThunderUtil.drop(
                    new Object[]{inflater, parent, new Boolean(attachToParent)}, new Class[]{
                            LayoutInflater.class, ViewGroup.class,
                            Boolean.TYPE}, null, thunder, true, 17838);
        }
        ThunderUtil.canTrace(17838);
        // Attach stays false even if attachToParent is true, so the returned view is always the
        // inflated root; the addView below then needs a non-null parent.
        View root = inflater.inflate(R.layout.item_me_fragment_order_module_my_split_ask, parent,
                false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemMeFragmentOrderModuleMySplitAskBinding bind(@NonNull View rootView) {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{rootView}, new Class[]{
                View.class}, null, thunder, true, 17839)) {
            return (ItemMeFragmentOrderModuleMySplitAskBinding) ThunderUtil.drop(new Object[]{rootView}, new Class[]{View.class}, null, thunder, true, 17839);
        }
        ThunderUtil.canTrace(17839);
        // Runs after the ThunderUtil hook; a null view reaching here throws NullPointerException
        // with the message rootView.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The cast throws ClassCastException when the root is not a VerticalItem.
        return new ItemMeFragmentOrderModuleMySplitAskBinding((VerticalItem) rootView);
    }
}
