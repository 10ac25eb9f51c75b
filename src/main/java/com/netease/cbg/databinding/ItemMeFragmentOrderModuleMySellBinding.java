/*
 * Creates a view binding for the item_me_fragment_order_module_my_sell layout, whose root is a
 * VerticalItem exposed both through getRoot and the item field. Control flows from the
 * one-argument inflate to the three-argument inflate and then to bind, where the root is cast and
 * the instance built. Each of the three factories may be answered early by ThunderUtil.drop when
 * the shared static thunder is set and canDrop accepts its arguments, using ids 17831 to 17833.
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

public final class ItemMeFragmentOrderModuleMySellBinding implements ViewBinding {
    // When set, ThunderUtil may take over the static factories below.
    public static Thunder thunder;
    @NonNull
    private final VerticalItem rootView;

    /**
     * Not a child lookup: bind casts the root itself, so item and rootView are the same reference.
     */
    @NonNull
    public final VerticalItem item;

    private ItemMeFragmentOrderModuleMySellBinding(@NonNull VerticalItem rootView,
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
    public static ItemMeFragmentOrderModuleMySellBinding inflate(
            @NonNull LayoutInflater inflater) {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{inflater}, new Class[]{
                LayoutInflater.class}, null, thunder, true, 17831)) {
            return (ItemMeFragmentOrderModuleMySellBinding) ThunderUtil.drop(new Object[]{inflater}, new Class[]{LayoutInflater.class}, null, thunder, true, 17831);
        }
        ThunderUtil.canTrace(17831);
        // Delegates with a null parent and attachToParent false, so the new view comes back
        // detached and its layout attributes are not resolved against any parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemMeFragmentOrderModuleMySellBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The Boolean wrapper and the Boolean.TYPE entry let the primitive flag travel in the same
        // Object array that canDrop and drop both receive.
        if (thunder != null && ThunderUtil.canDrop(
                new Object[]{inflater, parent, new Boolean(attachToParent)}, new Class[]{
                        LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, null, thunder,
                true, 17832)) {
            return (ItemMeFragmentOrderModuleMySellBinding) ThunderUtil.drop(
                    new Object[]{inflater, parent, new Boolean(attachToParent)}, new Class[]{
                            LayoutInflater.class, ViewGroup.class,
                            Boolean.TYPE}, null, thunder, true, 17832);
        }
        ThunderUtil.canTrace(17832);
        View root = inflater.inflate(R.layout.item_me_fragment_order_module_my_sell, parent, false);
        // The view is added only after a detached inflate, so bind always sees the layout root;
        // parent must be non-null when this flag is true, or addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemMeFragmentOrderModuleMySellBinding bind(@NonNull View rootView) {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{rootView}, new Class[]{
                View.class}, null, thunder, true, 17833)) {
            return (ItemMeFragmentOrderModuleMySellBinding) ThunderUtil.drop(new Object[]{rootView}, new Class[]{View.class}, null, thunder, true, 17833);
        }
        ThunderUtil.canTrace(17833);
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException if rootView is not a VerticalItem.
        VerticalItem item = (VerticalItem) rootView;

        return new ItemMeFragmentOrderModuleMySellBinding((VerticalItem) rootView, item);
    }
}
