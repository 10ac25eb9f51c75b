/*
 * Binds a layout whose root is a VerticalItem, inflated from
 * item_me_fragment_order_module_cross_server_exchange or passed in. It exposes only that root,
 * with no child fields. The one-argument inflate delegates to the three-argument form with a null
 * parent and false. That form inflates detached, optionally adds the view to parent, then calls
 * bind. Each static method first gives ThunderUtil, via the static thunder field, the chance to
 * return a result under its own id.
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

public final class ItemMeFragmentOrderModuleCrossServerExchangeBinding implements ViewBinding {
    /**
     * Static, so one value governs all calls on this class; null means every method runs its own
     * body.
     */
    public static Thunder thunder;
    @NonNull
    private final VerticalItem root;

    private ItemMeFragmentOrderModuleCrossServerExchangeBinding(@NonNull VerticalItem root) {
        this.root = root;
    }

    @Override
    @NonNull
    public VerticalItem getRoot() {
        return root;
    }

    @NonNull
    public static ItemMeFragmentOrderModuleCrossServerExchangeBinding inflate(
            @NonNull LayoutInflater inflater) {
        if (thunder != null) {
            Class[] argClz = new Class[]{LayoutInflater.class};
            if(ThunderUtil.canDrop(new Object[]{inflater},argClz,null,thunder,true,17813)){
               return (ItemMeFragmentOrderModuleCrossServerExchangeBinding) ThunderUtil.drop(new Object[]{inflater},argClz,null, thunder,true,17813);
            }
        }
        ThunderUtil.canTrace(17813);
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemMeFragmentOrderModuleCrossServerExchangeBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        if (thunder != null) {
            Class[] argClz = new Class[]{LayoutInflater.class,ViewGroup.class,boolean.class};
            if(ThunderUtil.canDrop(new Object[]{inflater,parent,new Boolean(attachToParent)},argClz,null,thunder,true,17814)){
               return (ItemMeFragmentOrderModuleCrossServerExchangeBinding) ThunderUtil.drop(new Object[]{inflater,parent,new Boolean(attachToParent)},argClz,null, thunder,true,17814);
            }
        }
        ThunderUtil.canTrace(17814);
        // Passing parent with attach false lets it supply layout params; addView below does the
        // attaching. attachToParent true requires a non-null parent.
        View root = inflater.inflate(R.layout.item_me_fragment_order_module_cross_server_exchange, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemMeFragmentOrderModuleCrossServerExchangeBinding bind(@NonNull View rootView) {
        if (thunder != null) {
            Class[] argClz = new Class[]{View.class};
            if(ThunderUtil.canDrop(new Object[]{rootView},argClz,null,thunder,true,17815)){
               return (ItemMeFragmentOrderModuleCrossServerExchangeBinding) ThunderUtil.drop(new Object[]{rootView},argClz,null, thunder,true,17815);
            }
        }
        ThunderUtil.canTrace(17815);
        // Casting null would not throw, so this check keeps a null root from being wrapped.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }


        // rootView must be a VerticalItem, otherwise the cast throws ClassCastException.
        return new ItemMeFragmentOrderModuleCrossServerExchangeBinding((VerticalItem) rootView);
    }
}
