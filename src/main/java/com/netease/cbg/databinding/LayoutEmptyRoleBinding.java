/*
 * Binds a one-message empty-state layout whose root LinearLayout is also exposed as container,
 * next to a single tip TextView. inflate passes no parent to inflateAttach, which inflates
 * R.layout.layout_empty_role, optionally attaches it and calls bind. bind needs only tv_empty_tip,
 * so it checks that one view directly instead of nesting lookups. Each static method first gives
 * the static thunder hook a chance to return its own result.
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

public final class LayoutEmptyRoleBinding implements ViewBinding {
    /**
     * Shared static hook. While it is null, none of the three static methods call canDrop or drop.
     */
    public static Thunder thunder;
    /**
     * The root view itself, as cast in bind.
     */
    @NonNull
    public final LinearLayout container;

    @NonNull
    public final TextView tvEmptyTip;

    @NonNull
    private final LinearLayout rootView;

    /**
     * Private, so only bind creates instances, once tv_empty_tip has been found.
     */
    private LayoutEmptyRoleBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
            @NonNull TextView tvEmptyTip) {
        this.rootView = rootView;
        this.container = container;
        this.tvEmptyTip = tvEmptyTip;
    }

    @NonNull
    public static LayoutEmptyRoleBinding bind(@NonNull View rootView) {
        Thunder thunder = LayoutEmptyRoleBinding.thunder;
        if (thunder != null) {
            Class[] argTypes = {View.class};
            if (ThunderUtil.canDrop(new Object[]{rootView}, argTypes, null, thunder, true, 18340)) {
                return (LayoutEmptyRoleBinding) ThunderUtil.drop(new Object[]{rootView}, argTypes, null, LayoutEmptyRoleBinding.thunder, true, 18340);
            }
        }
        ThunderUtil.canTrace(18340);
        TextView tvEmptyTip;
        // The root is cast before the tip lookup, so a root that is not a LinearLayout throws
        // ClassCastException even when tv_empty_tip exists.
        LinearLayout container = (LinearLayout) rootView;
        // Only one required child, so id never changes. The error path always names tv_empty_tip.
        int id = R.id.tv_empty_tip;
        tvEmptyTip = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_empty_tip);
        // Stops here with a NullPointerException that carries the full resource name, so the
        // constructor below never receives a null TextView.
        if (tvEmptyTip == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new LayoutEmptyRoleBinding((LinearLayout) rootView, container, tvEmptyTip);
    }

    @NonNull
    public static LayoutEmptyRoleBinding inflate(@NonNull LayoutInflater inflater) {
        Thunder thunder = LayoutEmptyRoleBinding.thunder;
        if (thunder != null) {
            Class[] argTypes = {LayoutInflater.class};
            if (ThunderUtil.canDrop(new Object[]{inflater}, argTypes, null, thunder, true, 18338)) {
                return (LayoutEmptyRoleBinding) ThunderUtil.drop(new Object[]{inflater}, argTypes, null, LayoutEmptyRoleBinding.thunder, true, 18338);
            }
        }
        ThunderUtil.canTrace(18338);
        // With null root and attach false, the result is a detached view with no parent layout
        // parameters.
        return inflateAttach(inflater, null, false);
    }

    @NonNull
    public static LayoutEmptyRoleBinding inflateAttach(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // The hook sees the inflater, the parent and the boxed attach flag. When it accepts them,
        // its result is returned without inflating.
        if (thunder != null) {
            Class[] argTypes = {LayoutInflater.class, ViewGroup.class, boolean.class};
            if (ThunderUtil.canDrop(new Object[]{inflater, root, new Boolean(attachToRoot)}, argTypes, null, thunder, true, 18339)) {
                return (LayoutEmptyRoleBinding) ThunderUtil.drop(new Object[]{inflater, root,
                        new Boolean(attachToRoot)}, argTypes, null, thunder, true, 18339);
            }
        }
        ThunderUtil.canTrace(18339);
        // Inflated without attaching so the returned view is the layout root. root, when given,
        // only supplies layout parameters.
        View rootView = inflater.inflate(R.layout.layout_empty_role, root, false);
        // A true attachToRoot with a null root throws NullPointerException from addView.
        if (attachToRoot) {
            root.addView(rootView);
        }
        // bind runs after any attach, so a layout lacking tv_empty_tip may already sit in root
        // when the exception is thrown.
        return bind(rootView);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
