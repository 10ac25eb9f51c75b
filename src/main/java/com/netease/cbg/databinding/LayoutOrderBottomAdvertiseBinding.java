/*
 * Binds an inflated LinearLayout root to its two TextViews, content and label, found by id under
 * the root. bind first defers to ThunderUtil.drop when the static thunder field is set and canDrop
 * accepts the root. Otherwise it calls canTrace, looks up tv_content and then tv_label, and throws
 * a NullPointerException naming the first id not found.
 */
package com.netease.cbg.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;

public final class LayoutOrderBottomAdvertiseBinding implements ViewBinding {

    public static Thunder thunder;

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView content;

    @NonNull
    public final TextView label;

    private LayoutOrderBottomAdvertiseBinding(@NonNull LinearLayout rootView,
            @NonNull TextView content,
            @NonNull TextView label) {
        this.rootView = rootView;
        this.content = content;
        this.label = label;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutOrderBottomAdvertiseBinding bind(@NonNull View rootView) {
        if (thunder != null) {
            Class<?>[] parameterTypes ={View.class};
            if (ThunderUtil.canDrop(new Object[]{rootView}, parameterTypes, null, thunder, true, 15890)) {
                return (LayoutOrderBottomAdvertiseBinding) ThunderUtil.drop(new Object[]{rootView}, parameterTypes, null, thunder, true, 15890);
            }
        }
        ThunderUtil.canTrace(15890);
        int id;
        // Lookup order fixes which id is reported: with both views absent, the message names
        // tv_content, since the block exits before tv_label is searched.
        missingId: {
            id = R.id.tv_content;
            TextView content = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            id = R.id.tv_label;
            TextView label = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (label == null) {
                break missingId;
            }

            // rootView must be a LinearLayout, or this cast throws ClassCastException.
            return new LayoutOrderBottomAdvertiseBinding((LinearLayout) rootView, content, label);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
