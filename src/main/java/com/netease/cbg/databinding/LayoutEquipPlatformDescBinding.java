/*
 * Binds a LinearLayout-rooted layout holding a nested DividerLineContentBinding and one TextView.
 * bind optionally defers to ThunderUtil through the static thunderHolder and otherwise finds the
 * divider child and binds it. It then finds the description text and builds the instance. The root
 * view fills both rootView and container.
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

public final class LayoutEquipPlatformDescBinding implements ViewBinding {
    public static Thunder thunderHolder;
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final DividerLineContentBinding dividerLineContent;

    @NonNull
    public final TextView equipPlatformDesc;

    /**
     * Parameter order differs from field order: container comes last, and bind supplies the same
     * root view for both rootView and container.
     */
    private LayoutEquipPlatformDescBinding(@NonNull final LinearLayout rootView, @NonNull final DividerLineContentBinding dividerLineContent, @NonNull final TextView equipPlatformDesc, @NonNull final LinearLayout container) {
        this.rootView = rootView;
        this.dividerLineContent = dividerLineContent;
        this.equipPlatformDesc = equipPlatformDesc;
        this.container = container;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutEquipPlatformDescBinding bind(@NonNull final View view) {
        if (thunderHolder != null) {
            Class[] clsArr = {View.class};
            if (ThunderUtil.canDrop(new Object[]{view}, clsArr, null, thunderHolder, true, 18406)) {
                return (LayoutEquipPlatformDescBinding) ThunderUtil.drop(new Object[]{view}, clsArr, null, thunderHolder, true, 18406);
            }
        }
        ThunderUtil.canTrace(18406);
        int id = R.id.divider_line_content;
        View viewFindChildViewById = ViewBindings.findChildViewById(view, R.id.divider_line_content);
        if (viewFindChildViewById != null) {
            // The nested bind runs as soon as the divider child is found, so its own missing-view
            // error surfaces before equip_platform_desc is checked.
            DividerLineContentBinding dividerLineContentBindingBind = DividerLineContentBinding.bind(viewFindChildViewById);
            id = R.id.equip_platform_desc;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.equip_platform_desc);
            if (textView != null) {
                // Both casts of the root to LinearLayout happen only after both lookups succeed,
                // so a wrongly typed root surfaces here as ClassCastException.
                return new LayoutEquipPlatformDescBinding((LinearLayout) view, dividerLineContentBindingBind, textView, (LinearLayout) view);
            }
        }
        // id names the first absent child, e.g. equip_platform_desc when the divider is present
        // but the text is not, in package:id/entry form.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
