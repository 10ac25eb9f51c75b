/*
 * Binds the third-party-login entrance layout, whose root LinearLayout holds one required tips
 * TextView. inflate inflates R.layout.layout_high_permission_third_login_entrance, adds it to the
 * parent when asked, and passes the root to bind. bind checks for the single child and builds the
 * binding. Both methods first let the optional thunderState hook supply the result instead.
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

public final class LayoutHighPermissionThirdLoginEntranceBinding implements ViewBinding {
    // Patch hook consulted before each factory method runs
    public static Thunder thunderState;

    @NonNull
    private final LinearLayout rootView;

    /**
     * Refers to the same object as rootView, because bind passes the cast root for both arguments.
     */
    @NonNull
    public final LinearLayout container;

    @NonNull
    public final TextView tvThirdLoginTips;

    private LayoutHighPermissionThirdLoginEntranceBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout container, @NonNull TextView tvThirdLoginTips) {
        this.rootView = rootView;
        this.container = container;
        this.tvThirdLoginTips = tvThirdLoginTips;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * attachToParent set to true requires a non-null parent, since the view is added with
     * parent.addView rather than by the inflater.
     */
    @NonNull
    public static LayoutHighPermissionThirdLoginEntranceBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        if (thunderState != null) {
            Class[] paramTypes = {LayoutInflater.class, ViewGroup.class, Boolean.TYPE};
            if (ThunderUtil.canDrop(new Object[]{inflater, parent, new Boolean(attachToParent)}, paramTypes, null,
                    thunderState, true, 18521)) {
                return (LayoutHighPermissionThirdLoginEntranceBinding) ThunderUtil.drop(
                        new Object[]{inflater, parent, new Boolean(attachToParent)}, paramTypes,
                        null, thunderState, true, 18521);
            }
        }
        ThunderUtil.canTrace(18521);
        // Inflates without attaching, so the attach step below is the only place the view joins
        // the parent.
        View view = inflater.inflate(R.layout.layout_high_permission_third_login_entrance, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static LayoutHighPermissionThirdLoginEntranceBinding bind(@NonNull View rootView) {
        if (thunderState != null) {
            Class[] paramTypes = {View.class};
            if (ThunderUtil.canDrop(new Object[]{rootView}, paramTypes, null, thunderState, true, 18522)) {
                return (LayoutHighPermissionThirdLoginEntranceBinding) ThunderUtil.drop(new Object[]{rootView},
                        paramTypes, null, thunderState, true, 18522);
            }
        }
        ThunderUtil.canTrace(18522);
        // The cast runs before the lookup, so a wrong root type fails with ClassCastException
        // before the missing-view check.
        LinearLayout linearLayout = (LinearLayout) rootView;
        // There is only one required child, so the missing id is named directly in the throw and
        // needs no tracking variable.
        TextView title = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_third_login_tips);
        if (title == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(
                    rootView.getResources().getResourceName(R.id.tv_third_login_tips)));
        }
        // The single cast root fills both the rootView and container slots.
        return new LayoutHighPermissionThirdLoginEntranceBinding(linearLayout, linearLayout, title);
    }
}
