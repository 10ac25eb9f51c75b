/*
 * Supplies a ViewBinding for the item_me_fragment_order_module_sell_skin layout, where the root
 * VerticalItem is returned by getRoot and also held in item. inflate(inflater) delegates with a
 * null parent. The three-argument inflate inflates the layout, adds it to parent when
 * attachToParent is true, and calls bind, which casts the root and constructs the binding. Every
 * factory starts with the same ThunderUtil check against the shared static thunder, using ids
 * 17846 to 17848, and returns ThunderUtil.drop's value when canDrop allows it.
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

public final class ItemMeFragmentOrderModuleSellSkinBinding implements ViewBinding {
    // When set, ThunderUtil may take over the static factories below.
    public static Thunder thunder;
    @NonNull
    private final VerticalItem rootView;

    /**
     * The same reference as rootView; bind passes one cast view for both.
     */
    @NonNull
    public final VerticalItem item;

    private ItemMeFragmentOrderModuleSellSkinBinding(@NonNull VerticalItem rootView,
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
    public static ItemMeFragmentOrderModuleSellSkinBinding inflate(
            @NonNull LayoutInflater inflater) {
        // Only when thunder is set and canDrop agrees does drop supply the result; otherwise
        // canTrace runs with the same id before the call is delegated.
        if (thunder != null && ThunderUtil.canDrop(new Object[]{inflater}, new Class[]{
                LayoutInflater.class}, null, thunder, true, 17846)) {
            return (ItemMeFragmentOrderModuleSellSkinBinding) ThunderUtil.drop(new Object[]{inflater}, new Class[]{LayoutInflater.class}, null, thunder, true, 17846);
        }
        ThunderUtil.canTrace(17846);
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemMeFragmentOrderModuleSellSkinBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        if (thunder != null && ThunderUtil.canDrop(
                new Object[]{inflater, parent, new Boolean(attachToParent)}, new Class[]{
                        LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, null, thunder,
                true, 17847)) {
            return (ItemMeFragmentOrderModuleSellSkinBinding) ThunderUtil.drop(
                    new Object[]{inflater, parent, new Boolean(attachToParent)}, new Class[]{
                            LayoutInflater.class, ViewGroup.class,
                            Boolean.TYPE}, null, thunder, true, 17847);
        }
        ThunderUtil.canTrace(17847);
        // Keeping attach false means bind receives the inflated root even when the caller asked to
        // attach.
        View root = inflater.inflate(R.layout.item_me_fragment_order_module_sell_skin, parent,
                false);
        // If this is true and parent is null, addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemMeFragmentOrderModuleSellSkinBinding bind(@NonNull View rootView) {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{rootView}, new Class[]{
                View.class}, null, thunder, true, 17848)) {
            return (ItemMeFragmentOrderModuleSellSkinBinding) ThunderUtil.drop(new Object[]{rootView}, new Class[]{View.class}, null, thunder, true, 17848);
        }
        ThunderUtil.canTrace(17848);
        // This check follows the hook, so a dropped result skips it.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // ClassCastException here means the root is not a VerticalItem.
        VerticalItem item = (VerticalItem) rootView;

        return new ItemMeFragmentOrderModuleSellSkinBinding((VerticalItem) rootView, item);
    }
}
