/*
 * Binds the protocol text layout, a LinearLayout holding one TextView under R.id.tv_protocol. The
 * inflate methods build the view from R.layout.layout_protocal_text and pass it to bind. bind
 * checks for that one child and throws if it is missing. Every static method first offers the call
 * to ThunderUtil while the static thunder field is set.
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

/**
 * @描述：协议的ViewBinding，对应协议的布局为：R.layout.layout_protocal_text
 */
public final class LayoutProtocalTextBinding implements ViewBinding {
    /**
     * Shared by all three static methods; each one checks it before doing its own work.
     */
    public static Thunder thunder;
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final TextView protocolText;

    private LayoutProtocalTextBinding(@NonNull LinearLayout root, @NonNull TextView protocolText) {
        this.root = root;
        this.protocolText = protocolText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Passes a null parent and false to the three-argument inflate, so the view is not attached to
     * anything. With no parent, LayoutInflater does not apply the layout_ attributes of the root
     * element.
     */
    @NonNull
    public static LayoutProtocalTextBinding inflate(@NonNull LayoutInflater inflater) {
        if (thunder != null) {
            Class[] paramTypes = {LayoutInflater.class};
            if (ThunderUtil.canDrop(new Object[]{inflater}, paramTypes, null, thunder, true, 18834)) {
                return (LayoutProtocalTextBinding) ThunderUtil.drop(new Object[]{inflater}, paramTypes, null,
                        thunder, true, 18834);
            }
        }
        ThunderUtil.canTrace(18834);
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutProtocalTextBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent, boolean attachToParent) {
        if (thunder != null) {
            Class[] paramTypes = {LayoutInflater.class, ViewGroup.class, boolean.class};
            if (ThunderUtil.canDrop(new Object[]{inflater, parent, attachToParent}, paramTypes, null, thunder, true,
                    18835)) {
                return (LayoutProtocalTextBinding) ThunderUtil.drop(new Object[]{inflater, parent, attachToParent},
                        paramTypes, null, thunder, true, 18835);
            }
        }
        ThunderUtil.canTrace(18835);
        // Inflates with attachToRoot false even when attaching is requested. LayoutInflater would
        // otherwise return the parent rather than the new view, and bind needs the new view; the
        // parent still provides layout params.
        View root = inflater.inflate(R.layout.layout_protocal_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Expects rootView to be a LinearLayout holding R.id.tv_protocol; if that child is absent it
     * throws NullPointerException naming the ID.
     */
    @NonNull
    public static LayoutProtocalTextBinding bind(@NonNull View rootView) {
        if (thunder != null) {
            Class[] paramTypes = {View.class};
            if (ThunderUtil.canDrop(new Object[]{rootView}, paramTypes, null, thunder, true, 18836)) {
                return (LayoutProtocalTextBinding) ThunderUtil.drop(new Object[]{rootView}, paramTypes, null,
                        thunder, true, 18836);
            }
        }
        ThunderUtil.canTrace(18836);
        int id;
        missingId:
        {
            id = R.id.tv_protocol;
            TextView protocolText = ViewBindings.findChildViewById(rootView, id);
            if (protocolText == null) {
                break missingId;
            }

            // The cast assumes the layout root is a LinearLayout; any other type throws
            // ClassCastException here.
            return new LayoutProtocalTextBinding((LinearLayout) rootView, protocolText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
