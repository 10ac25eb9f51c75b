/*
 * Wraps the layout R.layout.layout_cross_server_rule_tip, whose root is a LinearLayout, and
 * exposes only that root. The one-argument inflate delegates to the three-argument one. That
 * overload inflates the layout, optionally attaches it and hands the root to bind, which wraps it.
 * Each of the three methods checks the static thunder hook on its own, so a call that the outer
 * hook declines is offered again at each later step.
 */
package com.netease.cbg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;

public final class LayoutCrossServerRuleTipBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    private LayoutCrossServerRuleTipBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutCrossServerRuleTipBinding inflate(@NonNull LayoutInflater inflater) {
        if (thunder != null) {
            Class[] clsArr = {LayoutInflater.class};
            if (ThunderUtil.canDrop(new Object[]{inflater}, clsArr, null, thunder, true, 18260)) {
                return (LayoutCrossServerRuleTipBinding) ThunderUtil.drop(new Object[]{inflater}, clsArr, null, thunder, true, 18260);
            }
        }
        ThunderUtil.canTrace(18260);

        // Passing no parent means LayoutInflater cannot turn the XML root's layout attributes into
        // layout params. The call still goes through the three-argument overload's own hook check.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutCrossServerRuleTipBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        if (thunder != null) {
            Class[] clsArr = {LayoutInflater.class, ViewGroup.class, Boolean.TYPE};
            if (ThunderUtil.canDrop(new Object[]{inflater, parent, new Boolean(attachToParent)}, clsArr, null, thunder, true, 18261)) {
                return (LayoutCrossServerRuleTipBinding) ThunderUtil.drop(new Object[]{inflater, parent, new Boolean(attachToParent)}, clsArr, null, thunder, true, 18261);
            }
        }
        ThunderUtil.canTrace(18261);

        // Inflating with attachToRoot false makes inflate return the inflated root rather than the
        // parent, so bind always gets the layout's own root. Adding it by hand afterwards keeps
        // the attach option. If attachToParent is true, parent must be non-null, since addView is
        // called on it.
        View root = inflater.inflate(R.layout.layout_cross_server_rule_tip, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutCrossServerRuleTipBinding bind(@NonNull View rootView) {
        if (thunder != null) {
            Class[] clsArr = {View.class};
            if (ThunderUtil.canDrop(new Object[]{rootView}, clsArr, null, thunder, true, 18262)) {
                return (LayoutCrossServerRuleTipBinding) ThunderUtil.drop(new Object[]{rootView}, clsArr, null, thunder, true, 18262);
            }
        }
        ThunderUtil.canTrace(18262);
        // This check comes after the hook, so a null view is still offered to ThunderUtil before
        // the exception is thrown.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // No child lookups are needed because the binding holds nothing but the root, which must
        // be a LinearLayout for this cast.
        return new LayoutCrossServerRuleTipBinding((LinearLayout) rootView);
    }

    // When set, ThunderUtil may take over the calls of this class.
    public static Thunder thunder;

}
