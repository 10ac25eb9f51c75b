/*
 * Gives typed access to R.layout.layout_custom_auth_options: a root LinearLayout, a bottom
 * divider, a toggle and two text views. inflate with only an inflater delegates to the
 * three-argument form, which inflates the layout, optionally attaches it and passes the root to
 * bind. bind checks the views in a fixed order inside a labeled block. Every failed lookup breaks
 * to one shared throw that reports the ID that was missing. Each public method first lets the
 * static thunder hook return its own result.
 */
package com.netease.cbg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;

public final class LayoutCustomAuthOptionsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Filled from the view with ID R.id.divider_bottom.
     */
    @NonNull
    public final View divider;

    /**
     * The same object as rootView, because bind passes the cast root for both.
     */
    @NonNull
    public final LinearLayout container;

    @NonNull
    public final ToggleButton toggleButton;

    @NonNull
    public final TextView tvLabel;

    @NonNull
    public final TextView tvTips;

    private LayoutCustomAuthOptionsBinding(@NonNull LinearLayout rootView, @NonNull View divider,
            @NonNull LinearLayout container, @NonNull ToggleButton toggleButton,
            @NonNull TextView tvLabel, @NonNull TextView tvTips) {
        this.rootView = rootView;
        this.divider = divider;
        this.container = container;
        this.toggleButton = toggleButton;
        this.tvLabel = tvLabel;
        this.tvTips = tvTips;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutCustomAuthOptionsBinding inflate(@NonNull LayoutInflater inflater) {
        if (thunder != null) {
            Class[] clsArr = {LayoutInflater.class};
            if (ThunderUtil.canDrop(new Object[]{inflater}, clsArr, null, thunder, true, 18263)) {
                return (LayoutCustomAuthOptionsBinding) ThunderUtil.drop(new Object[]{inflater}, clsArr, null, thunder, true, 18263);
            }
        }
        ThunderUtil.canTrace(18263);

        // Uses no parent and no attach, and is offered to the three-argument overload's hook as
        // well.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutCustomAuthOptionsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        if (thunder != null) {
            Class[] clsArr = {LayoutInflater.class, ViewGroup.class, Boolean.TYPE};
            if (ThunderUtil.canDrop(new Object[]{inflater, parent, new Boolean(attachToParent)}, clsArr, null, thunder, true, 18264)) {
                return (LayoutCustomAuthOptionsBinding) ThunderUtil.drop(new Object[]{inflater, parent, new Boolean(attachToParent)}, clsArr, null, thunder, true, 18264);
            }
        }
        ThunderUtil.canTrace(18264);

        // With attachToRoot false the inflater returns the layout root itself, which is what bind
        // expects. If attachToParent is true, parent must not be null because addView is called on
        // it.
        View root = inflater.inflate(R.layout.layout_custom_auth_options, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutCustomAuthOptionsBinding bind(@NonNull View rootView) {
        // A hook result that canDrop accepts is returned as is, and no view lookups run.
        if (thunder != null) {
            Class[] clsArr = {View.class};
            if (ThunderUtil.canDrop(new Object[]{rootView}, clsArr, null, thunder, true, 18265)) {
                return (LayoutCustomAuthOptionsBinding) ThunderUtil.drop(new Object[]{rootView}, clsArr, null, thunder, true, 18265);
            }
        }
        ThunderUtil.canTrace(18265);

        int id;
        // id is set before each lookup, so break missingId jumps past the return with id naming
        // the view that failed. For example, if divider_bottom and toggle_button are found but
        // tv_label is not, the message names R.id.tv_label.
        missingId: {
            id = R.id.divider_bottom;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            // The container is the root itself, not a looked-up child. This cast throws
            // ClassCastException for a non-LinearLayout root, and it runs after the divider lookup
            // but before the toggle lookup.
            LinearLayout container = (LinearLayout) rootView;

            id = R.id.toggle_button;
            ToggleButton toggleButton = ViewBindings.findChildViewById(rootView, id);
            if (toggleButton == null) {
                break missingId;
            }

            id = R.id.tv_label;
            TextView tvLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvLabel == null) {
                break missingId;
            }

            id = R.id.tv_tips;
            TextView tvTips = ViewBindings.findChildViewById(rootView, id);
            if (tvTips == null) {
                break missingId;
            }

            // The root is cast again and passed both as rootView and as container, so both fields
            // refer to one view.
            return new LayoutCustomAuthOptionsBinding((LinearLayout) rootView, divider, container,
                    toggleButton, tvLabel, tvTips);
        }
        // Runs only after a break. getResourceName turns the numeric ID into its resource name for
        // the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // When set, ThunderUtil may take over the calls of this class.
    public static Thunder thunder;

}
