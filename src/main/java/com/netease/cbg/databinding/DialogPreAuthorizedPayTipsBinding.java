/*
 * View binding for the dialog_pre_authorized_pay_tips layout: a LinearLayout root holding a
 * container LinearLayout and a title TextView. The one-argument inflate forwards to the
 * three-argument one with no parent. That overload inflates the layout and hands the tree to bind,
 * which looks up both children and throws a NullPointerException naming the first one missing.
 * Every static factory first consults the shared thunder field and may return the result of
 * ThunderUtil.drop instead.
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

public final class DialogPreAuthorizedPayTipsBinding implements ViewBinding {
    /**
     * Read at the start of all three static factories; while it is null, each one runs its own
     * normal path.
     */
    public static Thunder thunder;
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final LinearLayout layoutContainer;
    @NonNull
    public final TextView tvDialogTitle;

    private DialogPreAuthorizedPayTipsBinding(@NonNull LinearLayout linearLayout,
            @NonNull LinearLayout linearLayout2, @NonNull TextView textView) {
        this.rootView = linearLayout;
        this.layoutContainer = linearLayout2;
        this.tvDialogTitle = textView;
    }

    @NonNull
    public static DialogPreAuthorizedPayTipsBinding bind(@NonNull View view) {
        // A registered Thunder hook may replace this call
        Thunder hook = thunder;
        if (hook != null) {
            Class[] classes = {View.class};
            if (ThunderUtil.canDrop(new Object[]{view}, classes, null, hook, true, 16808)) {
                return (DialogPreAuthorizedPayTipsBinding) ThunderUtil.drop(new Object[]{view}, classes, null, thunder, true, 16808);
            }
        }
        ThunderUtil.canTrace(16808);
        // The id is set before each lookup. With layout_container present and tv_dialog_title
        // absent, i ends as R.id.tv_dialog_title and that name appears in the message.
        int i = R.id.layout_container;
        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.layout_container);
        if (linearLayout != null) {
            i = R.id.tv_dialog_title;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.tv_dialog_title);
            if (textView != null) {
                return new DialogPreAuthorizedPayTipsBinding((LinearLayout) view, linearLayout, textView);
            }
        }
        // getResourceName resolves the id through the root's Resources, so the message shows the
        // resource name rather than the raw integer.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static DialogPreAuthorizedPayTipsBinding inflate(@NonNull LayoutInflater layoutInflater) {
        Thunder hook = thunder;
        if (hook != null) {
            Class[] classes = {LayoutInflater.class};
            if (ThunderUtil.canDrop(new Object[]{layoutInflater}, classes, null, hook, true, 16806)) {
                return (DialogPreAuthorizedPayTipsBinding) ThunderUtil.drop(new Object[]{layoutInflater}, classes, null, thunder, true, 16806);
            }
        }
        ThunderUtil.canTrace(16806);
        // The result has no parent and is not attached. The three-argument overload then makes its
        // own canDrop check with a different constant, so a hook can step in at either level.
        return inflate(layoutInflater, null, false);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static DialogPreAuthorizedPayTipsBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        if (thunder != null) {
            Class[] classes = {LayoutInflater.class, ViewGroup.class, boolean.class};
            if (ThunderUtil.canDrop(new Object[]{layoutInflater, viewGroup, new Boolean(z)}, classes, null, thunder, true, 16807)) {
                return (DialogPreAuthorizedPayTipsBinding) ThunderUtil.drop(new Object[]{layoutInflater, viewGroup, new Boolean(z)}, classes, null, thunder, true, 16807);
            }
        }
        ThunderUtil.canTrace(16807);
        View inflate = layoutInflater.inflate(R.layout.dialog_pre_authorized_pay_tips, viewGroup, false);
        // When z is true the caller must supply a non-null viewGroup, because the root is added
        // here and not by the inflater.
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
