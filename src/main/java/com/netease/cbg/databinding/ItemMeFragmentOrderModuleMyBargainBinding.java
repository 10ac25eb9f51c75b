/*
 * Binds a layout whose root is a VerticalItem, inflated from
 * item_me_fragment_order_module_my_bargain or supplied to bind. It exposes the root twice, as root
 * and as item. Both inflate overloads end in bind. The one-argument form passes a null parent and
 * false, and the three-argument form inflates detached and then optionally adds the view to
 * parent. Each static method first lets ThunderUtil return a result through the static thunder
 * field, under its own id.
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

public final class ItemMeFragmentOrderModuleMyBargainBinding implements ViewBinding {
    public static Thunder thunder;
    @NonNull
    private final VerticalItem root;

    /**
     * Refers to the same VerticalItem as root, because bind passes the one cast view for both.
     */
    @NonNull
    public final VerticalItem item;

    private ItemMeFragmentOrderModuleMyBargainBinding(@NonNull VerticalItem root,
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
    public static ItemMeFragmentOrderModuleMyBargainBinding inflate(
            @NonNull LayoutInflater inflater) {
        if (thunder != null) {
            Class[] argClz = new Class[]{LayoutInflater.class};
            if(ThunderUtil.canDrop(new Object[]{inflater},argClz,null,thunder,true,17819)){
               return (ItemMeFragmentOrderModuleMyBargainBinding) ThunderUtil.drop(new Object[]{inflater},argClz,null, thunder,true,17819);
            }
        }
        ThunderUtil.canTrace(17819);
        // Delegates with no parent and no attach, so the returned root is detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemMeFragmentOrderModuleMyBargainBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        if (thunder != null) {
            Class[] argClz = new Class[]{LayoutInflater.class,ViewGroup.class,boolean.class};
            if(ThunderUtil.canDrop(new Object[]{inflater,parent,new Boolean(attachToParent)},argClz,null,thunder,true,17820)){
               return (ItemMeFragmentOrderModuleMyBargainBinding) ThunderUtil.drop(new Object[]{inflater,parent,new Boolean(attachToParent)},argClz,null, thunder,true,17820);
            }
        }
        ThunderUtil.canTrace(17820);
        // Inflating with attach false still takes layout params from parent; attaching happens
        // explicitly. attachToParent true needs a non-null parent, or addView throws.
        View root = inflater.inflate(R.layout.item_me_fragment_order_module_my_bargain, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemMeFragmentOrderModuleMyBargainBinding bind(@NonNull View rootView) {
        if (thunder != null) {
            Class[] argClz = new Class[]{View.class};
            if(ThunderUtil.canDrop(new Object[]{rootView},argClz,null,thunder,true,17821)){
               return (ItemMeFragmentOrderModuleMyBargainBinding) ThunderUtil.drop(new Object[]{rootView},argClz,null, thunder,true,17821);
            }
        }
        ThunderUtil.canTrace(17821);
        // Casting null does not throw, so this check keeps a null root out of both fields.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }


        // One cast fills both root and item; a root that is not a VerticalItem throws
        // ClassCastException.
        return new ItemMeFragmentOrderModuleMyBargainBinding((VerticalItem) rootView,
                (VerticalItem) rootView);
    }
}
