/*
 * Binds the item_area_list_content_new layout, whose root holds a single required text view. Both
 * inflate overloads lead to bind, and bind either returns a binding or throws when tv_label is
 * absent. Each of the three methods first lets a non-null static thunder field route the call
 * through ThunderUtil.canDrop and ThunderUtil.drop.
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

public final class ItemAreaListContentNewBinding implements ViewBinding {
    public static Thunder thunder;
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final TextView tvLabel;

    private ItemAreaListContentNewBinding(@NonNull LinearLayout root, @NonNull TextView tvLabel) {
        this.root = root;
        this.tvLabel = tvLabel;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Inflates with no parent and no attachment by delegating to the overload below.
     */
    @NonNull
    public static ItemAreaListContentNewBinding inflate(@NonNull LayoutInflater inflater) {
        if (thunder != null) {
            Class[] type = {LayoutInflater.class};
            if (ThunderUtil.canDrop(new Object[]{inflater},type,null, thunder,true,17609)) {
                return (ItemAreaListContentNewBinding) ThunderUtil.drop(new Object[]{inflater},type,null,thunder,true,17609);
            }
        }
        ThunderUtil.canTrace(17609);
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemAreaListContentNewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        if (thunder != null) {
            Class[] type = {LayoutInflater.class, ViewGroup.class, boolean.class};
            if (ThunderUtil.canDrop(new Object[]{inflater,parent,new Boolean(attachToParent)},type,null, thunder,true,17610)) {
                return (ItemAreaListContentNewBinding) ThunderUtil.drop(new Object[]{inflater,parent,new Boolean(attachToParent)},type,null,thunder,true,17610);
            }
        }
        ThunderUtil.canTrace(17610);
        // The parent is used only for layout params here, so root is always the layout's own top
        // view, whatever the parent is.
        View root = inflater.inflate(R.layout.item_area_list_content_new, parent, false);
        // When this is true the parent must be non-null, or addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemAreaListContentNewBinding bind(@NonNull View rootView) {
        if (thunder != null) {
            Class[] type = {View.class};
            if (ThunderUtil.canDrop(new Object[]{rootView},type,null, thunder,true,17611)) {
                return (ItemAreaListContentNewBinding) ThunderUtil.drop(new Object[]{rootView},type,null,thunder,true,17611);
            }
        }
        ThunderUtil.canTrace(17611);

        // With only one view to find there is no labeled block. The id is resolved and thrown
        // inline, so the failure path reports tv_label whenever that view is missing.
        int id = R.id.tv_label;
        TextView tvLabel = ViewBindings.findChildViewById(rootView, id);
        if (tvLabel == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        return new ItemAreaListContentNewBinding((LinearLayout) rootView, tvLabel);
    }
}
