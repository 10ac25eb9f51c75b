/*
 * Exposes the single message flipper of the layout_me_message_view layout, with a FrameLayout as
 * the root. inflate(inflater) delegates to inflateWithParent with no parent and no attaching, and
 * inflateWithParent passes the inflated root to bind. bind finds the flipper by id or throws
 * naming it. Each of the three static methods separately checks the shared thunder field and
 * returns ThunderUtil.drop's result when canDrop accepts the call.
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

public final class LayoutMeMessageViewBinding implements ViewBinding {
    /**
     * Shared static field; null means all three factory methods take their normal path.
     */
    public static Thunder thunder;
    @NonNull
    private final FrameLayout root;

    @NonNull
    public final ViewFlipper messageFlipper;

    private LayoutMeMessageViewBinding(@NonNull FrameLayout root, @NonNull ViewFlipper messageFlipper) {
        this.root = root;
        this.messageFlipper = messageFlipper;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return this.root;
    }

    /**
     * Its own thunder check uses a different number from inflateWithParent's, so both checks can
     * run on one call if the first does not return early.
     */
    @NonNull
    public static LayoutMeMessageViewBinding inflate(@NonNull LayoutInflater inflater) {
        Thunder thunder = LayoutMeMessageViewBinding.thunder;
        if (thunder != null) {
            Class[] clsArr = {LayoutInflater.class};
            if (ThunderUtil.canDrop(new Object[]{inflater}, clsArr, null, thunder, true, 18660)) {
                return (LayoutMeMessageViewBinding) ThunderUtil.drop(new Object[]{inflater}, clsArr, null, LayoutMeMessageViewBinding.thunder, true, 18660);
            }
        }
        ThunderUtil.canTrace(18660);
        // Passing null with attach false gives a detached view, inflated without parent-derived
        // layout parameters.
        return inflateWithParent(inflater, null, false);
    }

    /**
     * parent may be null only when attach is false, since addView is called on parent otherwise.
     */
    @NonNull
    public static LayoutMeMessageViewBinding inflateWithParent(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attach) {
        View root;
        Thunder thunder = LayoutMeMessageViewBinding.thunder;
        if (thunder != null) {
            Class[] clsArr = {LayoutInflater.class, ViewGroup.class, Boolean.TYPE};
            if (ThunderUtil.canDrop(new Object[]{inflater, parent, new Boolean(attach)}, clsArr, null, thunder, true, 18661)) {
                return (LayoutMeMessageViewBinding) ThunderUtil.drop(new Object[]{inflater, parent, new Boolean(attach)}, clsArr, null, LayoutMeMessageViewBinding.thunder, true, 18661);
            }
        }
        ThunderUtil.canTrace(18661);
        // attach is forced to false here so inflate returns the layout's own root, which bind
        // needs; attaching happens through addView below.
        root = inflater.inflate(R.layout.layout_me_message_view, parent, false);
        if (attach) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutMeMessageViewBinding bind(@NonNull View rootView) {
        Thunder thunder = LayoutMeMessageViewBinding.thunder;
        if (thunder != null) {
            Class[] clsArr = {View.class};
            if (ThunderUtil.canDrop(new Object[]{rootView}, clsArr, null, thunder, true, 18662)) {
                return (LayoutMeMessageViewBinding) ThunderUtil.drop(new Object[]{rootView}, clsArr, null, LayoutMeMessageViewBinding.thunder, true, 18662);
            }
        }
        ThunderUtil.canTrace(18662);
        // With a single view there is no id tracking; the same constant is used both for the
        // lookup and for the error message.
        ViewFlipper viewFlipper = (ViewFlipper) ViewBindings.findChildViewById(rootView, R.id.message_flipper);
        if (viewFlipper != null) {
            return new LayoutMeMessageViewBinding((FrameLayout) rootView, viewFlipper);
        }
        // Reached only when the flipper was not found under rootView.
        String resourceName = rootView.getResources().getResourceName(R.id.message_flipper);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
