/*
 * Binds the idle-equipment ad layout, whose LinearLayout root holds a button TextView and a
 * content TextView. inflate inflates R.layout.layout_idle_equip_ad, attaches it to the parent on
 * request, and passes the root to bind. bind looks up btn_button and then tv_content, and throws a
 * NullPointerException naming the first missing one. The optional thunderState hook is checked at
 * the start of both methods and may return a result in their place.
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

public final class LayoutIdleEquipAdBinding implements ViewBinding {
    // Patch hook consulted before each factory method runs
    public static Thunder thunderState;

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView btnButton;

    @NonNull
    public final TextView tvContent;

    private LayoutIdleEquipAdBinding(@NonNull LinearLayout rootView, @NonNull TextView btnButton,
            @NonNull TextView tvContent) {
        this.rootView = rootView;
        this.btnButton = btnButton;
        this.tvContent = tvContent;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * If attachToParent is true, parent must be non-null, because the method calls parent.addView
     * itself instead of letting the inflater attach the view.
     */
    @NonNull
    public static LayoutIdleEquipAdBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        if (thunderState != null) {
            Class[] paramTypes = {LayoutInflater.class, ViewGroup.class, Boolean.TYPE};
            if (ThunderUtil.canDrop(new Object[]{inflater, parent, new Boolean(attachToParent)}, paramTypes, null,
                    thunderState, true, 16210)) {
                return (LayoutIdleEquipAdBinding) ThunderUtil.drop(
                        new Object[]{inflater, parent, new Boolean(attachToParent)}, paramTypes, null, thunderState,
                        true, 16210);
            }
        }
        ThunderUtil.canTrace(16210);
        // Inflated unattached, so that bind always receives the layout's own root rather than the
        // parent.
        View view = inflater.inflate(R.layout.layout_idle_equip_ad, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static LayoutIdleEquipAdBinding bind(@NonNull View rootView) {
        if (thunderState != null) {
            Class[] paramTypes = {View.class};
            if (ThunderUtil.canDrop(new Object[]{rootView}, paramTypes, null, thunderState, true, 16211)) {
                return (LayoutIdleEquipAdBinding) ThunderUtil.drop(new Object[]{rootView}, paramTypes, null,
                        thunderState, true, 16211);
            }
        }
        ThunderUtil.canTrace(16211);
        // id is reassigned before each lookup, so if btn_button is found but tv_content is not,
        // the message names tv_content.
        int id = R.id.btn_button;
        TextView button = (TextView) ViewBindings.findChildViewById(rootView, R.id.btn_button);
        if (button != null) {
            id = R.id.tv_content;
            TextView content = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_content);
            if (content != null) {
                // The root is cast to LinearLayout only here, after both children are found, so a
                // missing child is reported before any type mismatch of the root.
                return new LayoutIdleEquipAdBinding((LinearLayout) rootView, button, content);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
