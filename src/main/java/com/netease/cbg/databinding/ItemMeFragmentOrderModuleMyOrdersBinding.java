/*
 * Binds a layout whose root is a VerticalItem, inflated from
 * item_me_fragment_order_module_my_orders or supplied to bind. It exposes that one view as both
 * root and item. The one-argument inflate calls the three-argument form with a null parent and
 * false. That form inflates detached, attaches to parent only on request, and hands the view to
 * bind. Each static method first offers its arguments to ThunderUtil through the shared thunder
 * field, under a distinct id.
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

public final class ItemMeFragmentOrderModuleMyOrdersBinding implements ViewBinding {
    public static Thunder thunder;
    @NonNull
    private final VerticalItem root;

    /**
     * Identical reference to root; bind supplies the same cast view to both fields.
     */
    @NonNull
    public final VerticalItem item;

    private ItemMeFragmentOrderModuleMyOrdersBinding(@NonNull VerticalItem root,
            @NonNull VerticalItem item) {
        this.root = root;
        this.item = item;
    }

    @Override
    @NonNull
    public VerticalItem getRoot() {
        return root;
    }

    @NonNull
    public static ItemMeFragmentOrderModuleMyOrdersBinding inflate(@NonNull LayoutInflater inflater) {
        if (thunder != null) {
            Class[] argClz = new Class[]{LayoutInflater.class};
            if(ThunderUtil.canDrop(new Object[]{inflater},argClz,null,thunder,true,17825)){
               return (ItemMeFragmentOrderModuleMyOrdersBinding) ThunderUtil.drop(new Object[]{inflater},argClz,null, thunder,true,17825);
            }
        }
        ThunderUtil.canTrace(17825);
        // Uses no parent and no attach, so the returned view stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemMeFragmentOrderModuleMyOrdersBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        if (thunder != null) {
            Class[] argClz = new Class[]{LayoutInflater.class,ViewGroup.class,boolean.class};
            if(ThunderUtil.canDrop(new Object[]{inflater,parent,new Boolean(attachToParent)},argClz,null,thunder,true,17826)){
               return (ItemMeFragmentOrderModuleMyOrdersBinding) ThunderUtil.drop(new Object[]{inflater,parent,new Boolean(attachToParent)},argClz,null, thunder,true,17826);
            }
        }
        ThunderUtil.canTrace(17826);
        // With attach false, parent contributes only layout params; addView below performs the
        // attach. attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.item_me_fragment_order_module_my_orders, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemMeFragmentOrderModuleMyOrdersBinding bind(@NonNull View rootView) {
        if (thunder != null) {
            Class[] argClz = new Class[]{View.class};
            if(ThunderUtil.canDrop(new Object[]{rootView},argClz,null,thunder,true,17827)){
               return (ItemMeFragmentOrderModuleMyOrdersBinding) ThunderUtil.drop(new Object[]{rootView},argClz,null, thunder,true,17827);
            }
        }
        ThunderUtil.canTrace(17827);
        // A null cast would pass silently, so this explicit check rejects a null root.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }


        // The same view fills both fields; a root that is not a VerticalItem throws
        // ClassCastException.
        return new ItemMeFragmentOrderModuleMyOrdersBinding((VerticalItem) rootView,
                (VerticalItem) rootView);
    }
}
