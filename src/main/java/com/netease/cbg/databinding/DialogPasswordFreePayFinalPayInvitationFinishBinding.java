/*
 * Binds the dialog_password_free_pay_final_pay_invitation_finish layout, a LinearLayout root with
 * one TextView tvDesc. inflate builds the tree and calls bind, which finds tvDesc and wraps it
 * with the root. Each static method checks the static thunderData field first, and when
 * ThunderUtil.canDrop returns true it returns ThunderUtil.drop's result in place of its own.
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

public final class DialogPasswordFreePayFinalPayInvitationFinishBinding implements ViewBinding {
    /**
     * Null unless set from outside. The null check keeps ThunderUtil.canDrop from being called at
     * all while it is unset.
     */
    public static Thunder thunderData;
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView tvDesc;

    private DialogPasswordFreePayFinalPayInvitationFinishBinding(@NonNull LinearLayout linearLayout, @NonNull TextView textView) {
        this.rootView = linearLayout;
        this.tvDesc = textView;
    }

    @NonNull
    public static DialogPasswordFreePayFinalPayInvitationFinishBinding bind(@NonNull View view) {
        if (thunderData != null) {
            Class[] clsArr = {View.class};
            if (ThunderUtil.canDrop(new Object[]{view}, clsArr, null, thunderData, true, 16787)) {
                return (DialogPasswordFreePayFinalPayInvitationFinishBinding) ThunderUtil.drop(new Object[]{view}, clsArr, null, thunderData, true, 16787);
            }
        }
        ThunderUtil.canTrace(16787);
        // The lookup id is kept in a variable so the same id can be turned into its resource name
        // in the exception message when tvDesc is absent.
        int i2 = R.id.tv_desc;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, i2);
        if (textView != null) {
            return new DialogPasswordFreePayFinalPayInvitationFinishBinding((LinearLayout) view, textView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i2)));
    }

    @NonNull
    public static DialogPasswordFreePayFinalPayInvitationFinishBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        if (thunderData != null) {
            Class[] clsArr = {LayoutInflater.class, ViewGroup.class, Boolean.TYPE};
            if (ThunderUtil.canDrop(new Object[]{layoutInflater, viewGroup, new Boolean(z)}, clsArr, null, thunderData, true, 16786)) {
                return (DialogPasswordFreePayFinalPayInvitationFinishBinding) ThunderUtil.drop(new Object[]{layoutInflater, viewGroup, new Boolean(z)}, clsArr, null, thunderData, true, 16786);
            }
        }
        ThunderUtil.canTrace(16786);
        // This class has no single-argument inflate, so callers without a parent pass null and
        // false. Passing true with a null parent fails at addView.
        View inflate = layoutInflater.inflate(R.layout.dialog_password_free_pay_final_pay_invitation_finish, viewGroup, false);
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
