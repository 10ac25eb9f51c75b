/*
 * Builds a view binding for the item_me_fragment_order_module_my_register layout, whose root view
 * is a VerticalItem. The one-argument inflate forwards to the three-argument inflate with no
 * parent. That method inflates the layout, adds it to the parent if asked, and passes the root to
 * bind, which casts it and constructs the binding. Before running its own body, each static
 * factory checks ThunderUtil using the shared static thunder field and its own id, 17828 to 17830,
 * and may return ThunderUtil.drop's result instead.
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

public final class ItemMeFragmentOrderModuleMyRegisterBinding implements ViewBinding {
    // When set, ThunderUtil may take over the static factories below.
    public static Thunder thunder;
    @NonNull
    private final VerticalItem rootView;

    /**
     * Holds the same object as rootView, since bind passes the one cast root view for both
     * arguments.
     */
    @NonNull
    public final VerticalItem item;

    private ItemMeFragmentOrderModuleMyRegisterBinding(@NonNull VerticalItem rootView,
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
    public static ItemMeFragmentOrderModuleMyRegisterBinding inflate(
            @NonNull LayoutInflater inflater) {
        // While thunder is null this branch is skipped; otherwise, if canDrop accepts the argument
        // and type arrays, the value from drop is cast and returned and nothing below runs.
        if (thunder != null && ThunderUtil.canDrop(new Object[]{inflater}, new Class[]{
                LayoutInflater.class}, null, thunder, true, 17828)) {
            return (ItemMeFragmentOrderModuleMyRegisterBinding) ThunderUtil.drop(new Object[]{inflater}, new Class[]{LayoutInflater.class}, null, thunder, true, 17828);
        }
        ThunderUtil.canTrace(17828);
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemMeFragmentOrderModuleMyRegisterBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        if (thunder != null && ThunderUtil.canDrop(
                new Object[]{inflater, parent, new Boolean(attachToParent)}, new Class[]{
                        LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, null, thunder,
                true, 17829)) {
            return (ItemMeFragmentOrderModuleMyRegisterBinding) ThunderUtil.drop(
                    new Object[]{inflater, parent, new Boolean(attachToParent)}, new Class[]{
                            LayoutInflater.class, ViewGroup.class,
                            Boolean.TYPE}, null, thunder, true, 17829);
        }
        ThunderUtil.canTrace(17829);
        // Passing parent with attach false lets the root take layout parameters from parent
        // without being added to it. Adding it by hand below means bind gets the inflated root,
        // not the parent that an attaching inflate would return.
        View root = inflater.inflate(R.layout.item_me_fragment_order_module_my_register, parent,
                false);
        // A true attachToParent needs a non-null parent, or addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemMeFragmentOrderModuleMyRegisterBinding bind(@NonNull View rootView) {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{rootView}, new Class[]{
                View.class}, null, thunder, true, 17830)) {
            return (ItemMeFragmentOrderModuleMyRegisterBinding) ThunderUtil.drop(new Object[]{rootView}, new Class[]{View.class}, null, thunder, true, 17830);
        }
        ThunderUtil.canTrace(17830);
        // This check comes after the ThunderUtil hook, so a dropped result can still be returned
        // for a null view.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root that is not a VerticalItem, such as a view from a different layout, fails here
        // with ClassCastException.
        VerticalItem item = (VerticalItem) rootView;

        return new ItemMeFragmentOrderModuleMyRegisterBinding((VerticalItem) rootView, item);
    }
}
