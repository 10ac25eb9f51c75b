/*
 * Binds the dialog_password_free_pay_final_pay_invitation_bottom_extra layout, whose LinearLayout
 * root holds the TextView tvPrivacy. The one-argument inflate delegates to the three-argument form
 * with no parent and no attachment. That form inflates the layout and passes its root to bind,
 * which looks up tvPrivacy and wraps both views. Each static method first asks
 * ThunderUtil.canDrop, when the static thunderData is set, whether to return ThunderUtil.drop's
 * result instead. A call to the short inflate can therefore run this check up to three times along
 * the chain.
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

public final class DialogPasswordFreePayFinalPayInvitationBottomExtraBinding implements ViewBinding {
    public static Thunder thunderData;
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView tvPrivacy;

    private DialogPasswordFreePayFinalPayInvitationBottomExtraBinding(@NonNull LinearLayout linearLayout, @NonNull TextView textView) {
        this.rootView = linearLayout;
        this.tvPrivacy = textView;
    }

    @NonNull
    public static DialogPasswordFreePayFinalPayInvitationBottomExtraBinding bind(@NonNull View view) {
        if (thunderData != null) {
            Class[] clsArr = {View.class};
            if (ThunderUtil.canDrop(new Object[]{view}, clsArr, null, thunderData, true, 16784)) {
                return (DialogPasswordFreePayFinalPayInvitationBottomExtraBinding) ThunderUtil.drop(new Object[]{view}, clsArr, null, thunderData, true, 16784);
            }
        }
        ThunderUtil.canTrace(16784);
        // bind needs only one child, so the exception can name only R.id.tv_privacy. A root that
        // is not a LinearLayout fails at the cast below with ClassCastException instead.
        int i2 = R.id.tv_privacy;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, i2);
        if (textView != null) {
            return new DialogPasswordFreePayFinalPayInvitationBottomExtraBinding((LinearLayout) view, textView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i2)));
    }

    @NonNull
    public static DialogPasswordFreePayFinalPayInvitationBottomExtraBinding inflate(@NonNull LayoutInflater layoutInflater) {
        if (thunderData != null) {
            Class[] clsArr = {LayoutInflater.class};
            if (ThunderUtil.canDrop(new Object[]{layoutInflater}, clsArr, null, thunderData, true, 16782)) {
                return (DialogPasswordFreePayFinalPayInvitationBottomExtraBinding) ThunderUtil.drop(new Object[]{layoutInflater}, clsArr, null, thunderData, true, 16782);
            }
        }
        ThunderUtil.canTrace(16782);
        // Passing a null parent with false means the result is not attached anywhere and no parent
        // layout params are applied. The caller must add getRoot() itself.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static DialogPasswordFreePayFinalPayInvitationBottomExtraBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        if (thunderData != null) {
            Class[] clsArr = {LayoutInflater.class, ViewGroup.class, Boolean.TYPE};
            if (ThunderUtil.canDrop(new Object[]{layoutInflater, viewGroup, new Boolean(z)}, clsArr, null, thunderData, true, 16783)) {
                return (DialogPasswordFreePayFinalPayInvitationBottomExtraBinding) ThunderUtil.drop(new Object[]{layoutInflater, viewGroup, new Boolean(z)}, clsArr, null, thunderData, true, 16783);
            }
        }
        ThunderUtil.canTrace(16783);
        // The parent is passed only for layout params. attachToParent is false here and the z
        // branch below does the attaching, so the view is added at most once.
        View inflate = layoutInflater.inflate(R.layout.dialog_password_free_pay_final_pay_invitation_bottom_extra, viewGroup, false);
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
