/*
 * Binds a LinearLayout row whose only required child is the TextView tv_filter_name. There are
 * three entry points, chained: inflate(inflater) calls inflateWithParent with no parent, and
 * inflateWithParent builds item_commonly_used_filter, optionally attaches it, then calls bind.
 * Every method in the chain first lets the thunder hook return a result, so a hit at an outer
 * method skips the inner ones.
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

public final class ItemCommonlyUsedFilterBinding implements ViewBinding {
    /**
     * When non-null, each of bind, inflate and inflateWithParent asks ThunderUtil whether to
     * return a result from it, each under its own number.
     */
    public static Thunder thunder;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final TextView filterName;

    private ItemCommonlyUsedFilterBinding(@NonNull LinearLayout rootLayout, @NonNull TextView filterName) {
        this.rootLayout = rootLayout;
        this.filterName = filterName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ItemCommonlyUsedFilterBinding bind(@NonNull View rootView) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{View.class};
            if (ThunderUtil.canDrop(new Object[]{rootView}, argTypes, null, thunder, true, 17707)) {
                return (ItemCommonlyUsedFilterBinding) ThunderUtil.drop(new Object[]{rootView}, argTypes, null, thunder, true, 17707);
            }
        }
        ThunderUtil.canTrace(17707);
        int id = R.id.tv_filter_name;
        TextView filterName = ViewBindings.findChildViewById(rootView, id);
        // With a single lookup the check is inline, so the message can only name tv_filter_name.
        if (filterName == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The root is cast to LinearLayout; a root of another class throws ClassCastException.
        return new ItemCommonlyUsedFilterBinding((LinearLayout) rootView, filterName);

    }

    @NonNull
    public static ItemCommonlyUsedFilterBinding inflate(@NonNull LayoutInflater inflater) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{LayoutInflater.class};
            if (ThunderUtil.canDrop(new Object[]{inflater}, argTypes, null, thunder, true, 17705)) {
                return (ItemCommonlyUsedFilterBinding) ThunderUtil.drop(new Object[]{inflater}, argTypes, null, thunder,
                        true, 17705);
            }
        }
        ThunderUtil.canTrace(17705);
        // With a null parent, LayoutInflater has nothing to build layout params from, so the
        // root's layout_* attributes are dropped and whoever adds the view must supply params.
        return inflateWithParent(inflater, null, false);
    }

    @NonNull
    public static ItemCommonlyUsedFilterBinding inflateWithParent(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class};
            if (ThunderUtil.canDrop(new Object[]{inflater, parent, attachToParent}, argTypes, null, thunder, true, 17706)) {
                return (ItemCommonlyUsedFilterBinding) ThunderUtil.drop(new Object[]{inflater, parent, attachToParent}, argTypes, null, thunder, true, 17706);
            }
        }
        ThunderUtil.canTrace(17706);
        // attachToRoot is always false here, so the call returns the new root itself rather than
        // parent.
        View root = inflater.inflate(R.layout.item_commonly_used_filter, parent, false);
        // attachToParent true with a null parent throws NullPointerException at addView; inflate
        // avoids this by always passing false.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attaching, so a missing child throws with the root already inside
        // parent.
        return bind(root);

    }
}
