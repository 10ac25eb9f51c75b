/*
 * Binds the item_third_login_account_info layout, which is a LinearLayout root holding a single
 * TextView exposed as loginName. inflate inflates the layout, adds it to parent when asked, and
 * passes the root to bind. bind finds the TextView and builds the binding. Both factories first
 * check the static thunder through ThunderUtil and may return its result directly.
 */
package com.netease.cbg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;

public final class ItemThirdLoginAccountInfoBinding implements ViewBinding {
    public static Thunder thunder;
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView loginName;

    /**
     * This constructor is private, so only bind creates instances, and only after loginName has
     * been found.
     */
    private ItemThirdLoginAccountInfoBinding(@NonNull LinearLayout rootView,
                                             @NonNull TextView loginName) {
        this.rootView = rootView;
        this.loginName = loginName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemThirdLoginAccountInfoBinding inflate(@NonNull LayoutInflater inflater,
                                                           @Nullable ViewGroup parent, boolean attachToParent) {
        if (thunder != null) {
            Class[] clsArr = {LayoutInflater.class, ViewGroup.class, Boolean.TYPE};
            // The argument array and the type array line up by position. attachToParent is boxed,
            // and Boolean.TYPE marks it as a primitive boolean parameter.
            if (ThunderUtil.canDrop(new Object[]{inflater, parent, new Boolean(attachToParent)}, clsArr, null, thunder, true, 18036)) {
                return (ItemThirdLoginAccountInfoBinding) ThunderUtil.drop(new Object[]{inflater, parent, new Boolean(attachToParent)}, clsArr, null, thunder, true, 18036);
            }
        }
        ThunderUtil.canTrace(18036);
        // attach is false here. The addView call below does the attaching and needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.item_third_login_account_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemThirdLoginAccountInfoBinding bind(@NonNull View rootView) {
        if (thunder != null) {
            Class[] clsArr = {View.class};
            if (ThunderUtil.canDrop(new Object[]{rootView}, clsArr, null, thunder, true, 18037)) {
                return (ItemThirdLoginAccountInfoBinding) ThunderUtil.drop(new Object[]{rootView}, clsArr, null, thunder, true, 18037);
            }
        }
        ThunderUtil.canTrace(18037);
        int id;
        // With a single lookup, a break always means tv_third_login_name was absent, and the
        // exception names that resource.
        missingId: {
            id = R.id.tv_third_login_name;
            TextView loginName = ViewBindings.findChildViewById(rootView, id);
            if (loginName == null) {
                break missingId;
            }

            // The root must be a LinearLayout, otherwise this cast throws ClassCastException.
            return new ItemThirdLoginAccountInfoBinding((LinearLayout) rootView, loginName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
