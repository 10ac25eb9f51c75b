/*
 * Binds the dialog_pay_type_select layout: a LinearLayout root holding a close ImageView, the
 * LinearLayout layoutPayTypeOptions and a title TextView. The one-argument inflate forwards to the
 * three-argument one with no parent. That method inflates the layout, attaches it if asked and
 * passes the root to bind, which looks up the three children in order and wraps them. Each static
 * method first lets ThunderUtil decide, through canDrop and drop, whether to return a substitute
 * result when the static thunderData is set.
 */
package com.netease.cbg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;

public final class DialogPayTypeSelectBinding implements ViewBinding {
    public static Thunder thunderData;
    @NonNull
    public final ImageView ivCloseBtn;
    @NonNull
    public final LinearLayout layoutPayTypeOptions;
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView tvDialogTitle;

    private DialogPayTypeSelectBinding(@NonNull LinearLayout linearLayout, @NonNull ImageView imageView, @NonNull LinearLayout linearLayout2, @NonNull TextView textView) {
        this.rootView = linearLayout;
        this.ivCloseBtn = imageView;
        this.layoutPayTypeOptions = linearLayout2;
        this.tvDialogTitle = textView;
    }

    @NonNull
    public static DialogPayTypeSelectBinding bind(@NonNull View view) {
        // Records the current lookup id. With iv_close_btn and layout_pay_type_options present but
        // tv_dialog_title absent, the exception names tv_dialog_title.
        int i2;
        if (thunderData != null) {
            Class[] clsArr = {View.class};
            if (ThunderUtil.canDrop(new Object[]{view}, clsArr, null, thunderData, true, 16793)) {
                return (DialogPayTypeSelectBinding) ThunderUtil.drop(new Object[]{view}, clsArr, null, thunderData, true, 16793);
            }
        }
        ThunderUtil.canTrace(16793);
        i2 = R.id.iv_close_btn;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, i2);
        if (imageView != null) {
            i2 = R.id.layout_pay_type_options;
            LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, i2);
            if (linearLayout != null) {
                i2 = R.id.tv_dialog_title;
                TextView textView = (TextView) ViewBindings.findChildViewById(view, i2);
                if (textView != null) {
                    // The root is cast only after all three children are found, so a wrong root
                    // type surfaces as ClassCastException only when the children exist.
                    return new DialogPayTypeSelectBinding((LinearLayout) view, imageView, linearLayout, textView);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i2)));
    }

    @NonNull
    public static DialogPayTypeSelectBinding inflate(@NonNull LayoutInflater layoutInflater) {
        if (thunderData != null) {
            Class[] clsArr = {LayoutInflater.class};
            if (ThunderUtil.canDrop(new Object[]{layoutInflater}, clsArr, null, thunderData, true, 16791)) {
                return (DialogPayTypeSelectBinding) ThunderUtil.drop(new Object[]{layoutInflater}, clsArr, null, thunderData, true, 16791);
            }
        }
        ThunderUtil.canTrace(16791);
        // Delegates with a null parent and no attachment, so no parent layout params are applied
        // to the root. The caller adds getRoot() where it is needed.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static DialogPayTypeSelectBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        if (thunderData != null) {
            Class[] clsArr = {LayoutInflater.class, ViewGroup.class, Boolean.TYPE};
            if (ThunderUtil.canDrop(new Object[]{layoutInflater, viewGroup, new Boolean(z)}, clsArr, null, thunderData, true, 16792)) {
                return (DialogPayTypeSelectBinding) ThunderUtil.drop(new Object[]{layoutInflater, viewGroup, new Boolean(z)}, clsArr, null, thunderData, true, 16792);
            }
        }
        ThunderUtil.canTrace(16792);
        // attachToParent is false so inflate returns the layout root rather than viewGroup, which
        // bind needs. The z branch then attaches it, which requires a non-null viewGroup.
        View inflate = layoutInflater.inflate(R.layout.dialog_pay_type_select, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
