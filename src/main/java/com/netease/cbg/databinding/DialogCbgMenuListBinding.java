/*
 * Binds the dialog_cbg_menu_list layout, whose root RoundLinearLayout is itself the only view the
 * binding exposes. inflate inflates the layout detached, attaches it to the parent if asked, then
 * calls bind. bind does no child lookups and only casts the root. Both methods first let the
 * static thunder field, through ThunderUtil, return a result instead.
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
import com.netease.cbg.widget.RoundLinearLayout;

public final class DialogCbgMenuListBinding implements ViewBinding {
    /**
     * Checked by inflate and bind before their own logic. While it is null, they always take the
     * normal path.
     */
    public static Thunder thunder;
    @NonNull
    private final RoundLinearLayout root;

    /**
     * The same object as root, because bind passes the single cast root view for both arguments.
     */
    @NonNull
    public final RoundLinearLayout container;

    private DialogCbgMenuListBinding(@NonNull RoundLinearLayout rootView,
            @NonNull RoundLinearLayout container) {
        this.root = rootView;
        this.container = container;
    }

    @Override
    @NonNull
    public RoundLinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static DialogCbgMenuListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        if (thunder != null) {
            Class[] clsArr = {LayoutInflater.class, ViewGroup.class, Boolean.TYPE};
            if (ThunderUtil.canDrop(new Object[]{inflater, parent, new Boolean(attachToParent)}, clsArr, null, thunder, true, 16630)) {
                return (DialogCbgMenuListBinding) ThunderUtil.drop(new Object[]{inflater, parent, new Boolean(attachToParent)}, clsArr, null, thunder, true, 16630);
            }
        }
        ThunderUtil.canTrace(16630);
        View root = inflater.inflate(R.layout.dialog_cbg_menu_list, parent, false);
        // A true flag requires a non-null parent, since the parent is used here without a check.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogCbgMenuListBinding bind(@NonNull View rootView) {
        if (thunder != null) {
            Class[] clsArr = {View.class};
            if (ThunderUtil.canDrop(new Object[]{rootView}, clsArr, null, thunder, true, 16631)) {
                return (DialogCbgMenuListBinding) ThunderUtil.drop(new Object[]{rootView}, clsArr, null, thunder, true, 16631);
            }
        }
        ThunderUtil.canTrace(16631);
        // No child is looked up, so a null rootView would otherwise pass the cast and yield a
        // binding with null fields. This check throws instead.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root that is not a RoundLinearLayout throws ClassCastException here.
        RoundLinearLayout container = (RoundLinearLayout) rootView;
        return new DialogCbgMenuListBinding((RoundLinearLayout) rootView, container);
    }
}
