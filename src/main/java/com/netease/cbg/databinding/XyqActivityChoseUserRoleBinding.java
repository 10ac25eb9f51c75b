/*
 * Binds a LinearLayout role-selection layout to typed fields for a TextView with the
 * btn_select_other_server ID, a LinearLayout roles container and a TextView under tv_urs. inflate
 * builds R.layout.xyq_activity_chose_user_role and hands its root to bind. bind looks up the three
 * children by ID and constructs the binding. Both methods may instead return the result of
 * ThunderUtil.drop when the static thunder field is set and canDrop accepts the call.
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

public final class XyqActivityChoseUserRoleBinding implements ViewBinding {
    public static Thunder thunder;
    @NonNull
    private final LinearLayout rootView;
    /**
     * Typed as TextView even though its ID is btn_select_other_server, so callers get only
     * TextView methods from this field.
     */
    @NonNull
    public final TextView selectOtherServerButton;
    @NonNull
    public final LinearLayout rolesContainer;
    @NonNull
    public final TextView ursText;

    private XyqActivityChoseUserRoleBinding(@NonNull LinearLayout rootView, @NonNull TextView selectOtherServerButton, @NonNull LinearLayout rolesContainer, @NonNull TextView ursText) {
        this.rootView = rootView;
        this.selectOtherServerButton = selectOtherServerButton;
        this.rolesContainer = rolesContainer;
        this.ursText = ursText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static XyqActivityChoseUserRoleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Checked before any inflation, so when drop supplies the result, no view is inflated by
        // this method.
        if (thunder != null) {
            Class[] clsArr = {LayoutInflater.class, ViewGroup.class, Boolean.TYPE};
            if (ThunderUtil.canDrop(new Object[]{inflater, parent, new Boolean(attachToParent)}, clsArr, null, thunder, true, 19387)) {
                return (XyqActivityChoseUserRoleBinding) ThunderUtil.drop(new Object[]{inflater, parent, new Boolean(attachToParent)}, clsArr, null, thunder, true, 19387);
            }
        }
        ThunderUtil.canTrace(19387);
        // attachToRoot is false so that the inflater returns the inflated root rather than the
        // parent, and bind needs that root. Attaching is done below only when asked for.
        View root = inflater.inflate(R.layout.xyq_activity_chose_user_role, parent, false);
        if (attachToParent) {
            // attachToParent true with a null parent throws NullPointerException here.
            parent.addView(root);
        }
        // Every path through inflate that skips drop ends in bind. An inflated layout missing a
        // child therefore fails the same way as a view passed to bind directly.
        return bind(root);
    }

    @NonNull
    public static XyqActivityChoseUserRoleBinding bind(@NonNull View rootView) {
        if (thunder != null) {
            Class[] clsArr = {View.class};
            if (ThunderUtil.canDrop(new Object[]{rootView}, clsArr, null, thunder, true, 19388)) {
                return (XyqActivityChoseUserRoleBinding) ThunderUtil.drop(new Object[]{rootView}, clsArr, null, thunder, true, 19388);
            }
        }
        ThunderUtil.canTrace(19388);
        // Lookup order is btn_select_other_server, layout_roles_container, then tv_urs. If the
        // button is found but the roles container is not, id holds layout_roles_container and the
        // error names it.
        int id = R.id.btn_select_other_server;
        TextView selectOtherServerButton = ViewBindings.findChildViewById(rootView, id);
        if (selectOtherServerButton != null) {
            id = R.id.layout_roles_container;
            LinearLayout rolesContainer = ViewBindings.findChildViewById(rootView, id);
            if (rolesContainer != null) {
                id = R.id.tv_urs;
                TextView ursText = ViewBindings.findChildViewById(rootView, id);
                if (ursText != null) {
                    // The root is cast to LinearLayout only after all three lookups succeed. A
                    // root of another type throws ClassCastException at this point.
                    return new XyqActivityChoseUserRoleBinding((LinearLayout) rootView, selectOtherServerButton, rolesContainer, ursText);
                }
            }
        }
        // Converts the numeric ID that failed into its resource name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
