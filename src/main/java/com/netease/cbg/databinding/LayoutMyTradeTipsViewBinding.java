/*
 * Binds a layout whose root is a FrameLayout holding one ViewFlipper, giving callers typed access
 * to that flipper. Control runs from inflate(inflater) to inflate(inflater, parent,
 * attachToParent) to bind. Each of the three first checks the shared static thunder field. When it
 * is set and ThunderUtil.canDrop accepts the arguments, the value from ThunderUtil.drop is
 * returned and the rest of the method is skipped. Otherwise ThunderUtil.canTrace is called with
 * that method's own integer constant and the normal path runs.
 */
package com.netease.cbg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;

public final class LayoutMyTradeTipsViewBinding implements ViewBinding {

    /**
     * Shared by all three static factories; while it is null, each of them always takes the normal
     * path.
     */
    public static Thunder thunder;

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ViewFlipper flipper;

    private LayoutMyTradeTipsViewBinding(@NonNull FrameLayout rootView,
            @NonNull ViewFlipper flipper
    ) {
        this.rootView = rootView;
        this.flipper = flipper;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutMyTradeTipsViewBinding inflate(@NonNull LayoutInflater inflater) {
        if (thunder != null) {
            Class<?>[] parameterTypes ={LayoutInflater.class};
            if (ThunderUtil.canDrop(new Object[]{inflater}, parameterTypes, null, thunder, true, 18720)) {
                return (LayoutMyTradeTipsViewBinding) ThunderUtil.drop(new Object[]{inflater}, parameterTypes, null, thunder, true, 18720);
            }
        }
        ThunderUtil.canTrace(18720);
        // A null parent means the root gets no layout params from a parent and is never attached
        // here.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutMyTradeTipsViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        if (thunder != null) {
            Class<?>[] parameterTypes ={LayoutInflater.class, ViewGroup.class, boolean.class};
            if (ThunderUtil.canDrop(new Object[]{inflater, parent, new Boolean(attachToParent)}, parameterTypes, null, thunder, true, 18721)) {
                return (LayoutMyTradeTipsViewBinding) ThunderUtil.drop(new Object[]{inflater, parent, new Boolean(attachToParent)}, parameterTypes, null, thunder, true, 18721);
            }
        }
        ThunderUtil.canTrace(18721);
        // Passing parent with false lets the inflater build layout params from the parent without
        // adding the view, so attaching happens only in the step below.
        View root = inflater.inflate(R.layout.layout_my_trade_tips_view, parent, false);
        // When this is true, parent must be non-null, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutMyTradeTipsViewBinding bind(@NonNull View rootView) {
        if (thunder != null) {
            Class<?>[] parameterTypes ={View.class};
            if (ThunderUtil.canDrop(new Object[]{rootView}, parameterTypes, null, thunder, true, 18722)) {
                return (LayoutMyTradeTipsViewBinding) ThunderUtil.drop(new Object[]{rootView}, parameterTypes, null, thunder, true, 18722);
            }
        }
        ThunderUtil.canTrace(18722);
        int id;
        // A failed lookup breaks out of this block with id still set to the view that was not
        // found.
        missingId: {
            id = R.id.flipper;
            ViewFlipper flipper = (ViewFlipper) ViewBindings.findChildViewById(rootView, id);
            if (flipper == null) {
                break missingId;
            }
            // rootView must be a FrameLayout, or this cast throws ClassCastException.
            return new LayoutMyTradeTipsViewBinding((FrameLayout) rootView, flipper);
        }
        // getResourceName gives the full name in package:type/entry form, so a missing flipper
        // yields a message ending in id/flipper.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
