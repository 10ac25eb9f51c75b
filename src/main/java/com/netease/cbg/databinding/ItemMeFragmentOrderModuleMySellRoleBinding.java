/*
 * Binds the item_me_fragment_order_module_my_sell_role layout, whose root view is a single
 * VerticalItem, to a ViewBinding object. Inflation runs from inflate(inflater) through
 * inflate(inflater, parent, attachToParent) into bind, which checks for null, casts, and stores
 * the root twice. A non-null static thunder lets ThunderUtil intercept any of the three factories
 * by id, from 17834 to 17836. When it does not, canTrace is called with the same id and the normal
 * body runs.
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

public final class ItemMeFragmentOrderModuleMySellRoleBinding implements ViewBinding {
    // When set, ThunderUtil may take over the static factories below.
    public static Thunder thunder;
    @NonNull
    private final VerticalItem rootView;

    /**
     * Refers to the root view itself; this binding has no separate child view.
     */
    @NonNull
    public final VerticalItem item;

    private ItemMeFragmentOrderModuleMySellRoleBinding(@NonNull VerticalItem rootView,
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
    public static ItemMeFragmentOrderModuleMySellRoleBinding inflate(
            @NonNull LayoutInflater inflater) {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{inflater}, new Class[]{
                LayoutInflater.class}, null, thunder, true, 17834)) {
            return (ItemMeFragmentOrderModuleMySellRoleBinding) ThunderUtil.drop(new Object[]{inflater}, new Class[]{LayoutInflater.class}, null, thunder, true, 17834);
        }
        ThunderUtil.canTrace(17834);
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemMeFragmentOrderModuleMySellRoleBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Each hook passes the same id to canDrop and drop, and the drop result is cast to this
        // binding type, so any other type fails with ClassCastException.
        if (thunder != null && ThunderUtil.canDrop(
                new Object[]{inflater, parent, new Boolean(attachToParent)}, new Class[]{
                        LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, null, thunder,
                true, 17835)) {
            return (ItemMeFragmentOrderModuleMySellRoleBinding) ThunderUtil.drop(
                    new Object[]{inflater, parent, new Boolean(attachToParent)}, new Class[]{
                            LayoutInflater.class, ViewGroup.class,
                            Boolean.TYPE}, null, thunder, true, 17835);
        }
        ThunderUtil.canTrace(17835);
        View root = inflater.inflate(R.layout.item_me_fragment_order_module_my_sell_role, parent,
                false);
        // Example: inflate(inflater, list, true) inflates against list, adds the view to list,
        // then binds the view, while inflate(inflater, null, true) fails at addView with
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemMeFragmentOrderModuleMySellRoleBinding bind(@NonNull View rootView) {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{rootView}, new Class[]{
                View.class}, null, thunder, true, 17836)) {
            return (ItemMeFragmentOrderModuleMySellRoleBinding) ThunderUtil.drop(new Object[]{rootView}, new Class[]{View.class}, null, thunder, true, 17836);
        }
        ThunderUtil.canTrace(17836);
        // Reached only when the hook does not drop, so a null view can still receive a dropped
        // result.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A cast failure here means the view came from a layout whose root is not a VerticalItem.
        VerticalItem item = (VerticalItem) rootView;

        return new ItemMeFragmentOrderModuleMySellRoleBinding((VerticalItem) rootView, item);
    }
}
