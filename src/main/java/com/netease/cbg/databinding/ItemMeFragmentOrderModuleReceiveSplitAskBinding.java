/*
 * Wraps the item_me_fragment_order_module_receive_split_ask layout, whose root is a VerticalItem,
 * in a ViewBinding that exposes only getRoot. The path runs from inflate(inflater) to
 * inflate(inflater, parent, attachToParent) to bind, and bind does the null check and cast. When
 * the static thunder is non-null, each factory first calls ThunderUtil.canDrop with its arguments,
 * their types and an id from 17843 to 17845, and returns ThunderUtil.drop's value if allowed.
 * Otherwise it calls canTrace with that id.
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

public final class ItemMeFragmentOrderModuleReceiveSplitAskBinding implements ViewBinding {
    // When set, ThunderUtil may take over the static factories below.
    public static Thunder thunder;
    @NonNull
    private final VerticalItem rootView;

    /**
     * Private; bind is the one place in this class that constructs a binding.
     */
    private ItemMeFragmentOrderModuleReceiveSplitAskBinding(@NonNull VerticalItem rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public VerticalItem getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemMeFragmentOrderModuleReceiveSplitAskBinding inflate(
            @NonNull LayoutInflater inflater) {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{inflater}, new Class[]{
                LayoutInflater.class}, null, thunder, true, 17843)) {
            return (ItemMeFragmentOrderModuleReceiveSplitAskBinding) ThunderUtil.drop(new Object[]{inflater}, new Class[]{LayoutInflater.class}, null, thunder, true, 17843);
        }
        ThunderUtil.canTrace(17843);
        // The result is detached, and the root's own layout parameters are not resolved against a
        // parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemMeFragmentOrderModuleReceiveSplitAskBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        if (thunder != null && ThunderUtil.canDrop(
                new Object[]{inflater, parent, new Boolean(attachToParent)}, new Class[]{
                        LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, null, thunder,
                true, 17844)) {
            return (ItemMeFragmentOrderModuleReceiveSplitAskBinding) ThunderUtil.drop(
                    new Object[]{inflater, parent, new Boolean(attachToParent)}, new Class[]{
                            LayoutInflater.class, ViewGroup.class,
                            Boolean.TYPE}, null, thunder, true, 17844);
        }
        ThunderUtil.canTrace(17844);
        // Always inflates detached, so the value handed to bind is the layout root and never
        // parent.
        View root = inflater.inflate(R.layout.item_me_fragment_order_module_receive_split_ask,
                parent, false);
        // Requires a non-null parent when true, or addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemMeFragmentOrderModuleReceiveSplitAskBinding bind(@NonNull View rootView) {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{rootView}, new Class[]{
                View.class}, null, thunder, true, 17845)) {
            return (ItemMeFragmentOrderModuleReceiveSplitAskBinding) ThunderUtil.drop(new Object[]{rootView}, new Class[]{View.class}, null, thunder, true, 17845);
        }
        ThunderUtil.canTrace(17845);
        // The hook above runs first, so only the path that is not dropped reaches this null check.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new ItemMeFragmentOrderModuleReceiveSplitAskBinding((VerticalItem) rootView);
    }
}
