/*
 * Binds the views of the dialog_password_free_pay_final_pay_invitation layout, a LinearLayout root
 * holding the ImageView ivDesc and the TextView tvDesc. inflate builds the view tree and hands its
 * root to bind, which looks up each required child by id and builds the holder through the private
 * constructor. Both static methods first check the shared static thunderData field. When it is set
 * and ThunderUtil.canDrop accepts the arguments, they return the value from ThunderUtil.drop and
 * skip the normal path.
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

public final class DialogPasswordFreePayFinalPayInvitationBinding implements ViewBinding {
    /**
     * Shared by every call to bind and inflate. While it is null the ThunderUtil.canDrop check is
     * skipped and only the normal lookup runs.
     */
    public static Thunder thunderData;
    @NonNull
    public final ImageView ivDesc;
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView tvDesc;

    private DialogPasswordFreePayFinalPayInvitationBinding(@NonNull LinearLayout linearLayout, @NonNull ImageView imageView, @NonNull TextView textView) {
        this.rootView = linearLayout;
        this.ivDesc = imageView;
        this.tvDesc = textView;
    }

    @NonNull
    public static DialogPasswordFreePayFinalPayInvitationBinding bind(@NonNull View view) {
        // Holds the id of the lookup in progress, so a failed lookup is reported by its own id.
        // For example, if iv_desc is found but tv_desc is not, i2 is R.id.tv_desc when the throw
        // is reached.
        int i2;
        if (thunderData != null) {
            Class[] clsArr = {View.class};
            if (ThunderUtil.canDrop(new Object[]{view}, clsArr, null, thunderData, true, 16781)) {
                return (DialogPasswordFreePayFinalPayInvitationBinding) ThunderUtil.drop(new Object[]{view}, clsArr, null, thunderData, true, 16781);
            }
        }
        ThunderUtil.canTrace(16781);
        i2 = R.id.iv_desc;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, i2);
        if (imageView != null) {
            i2 = R.id.tv_desc;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, i2);
            if (textView != null) {
                // The root is cast to LinearLayout, so binding a view of another type throws
                // ClassCastException rather than the missing-view exception.
                return new DialogPasswordFreePayFinalPayInvitationBinding((LinearLayout) view, imageView, textView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i2)));
    }

    @NonNull
    public static DialogPasswordFreePayFinalPayInvitationBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        if (thunderData != null) {
            Class[] clsArr = {LayoutInflater.class, ViewGroup.class, Boolean.TYPE};
            if (ThunderUtil.canDrop(new Object[]{layoutInflater, viewGroup, new Boolean(z)}, clsArr, null, thunderData, true, 16780)) {
                return (DialogPasswordFreePayFinalPayInvitationBinding) ThunderUtil.drop(new Object[]{layoutInflater, viewGroup, new Boolean(z)}, clsArr, null, thunderData, true, 16780);
            }
        }
        ThunderUtil.canTrace(16780);
        // Inflates with attachToParent false so the returned view is the layout's own root, not
        // viewGroup, which bind needs. The z branch attaches it afterwards, so when z is true
        // viewGroup must be non-null.
        View inflate = layoutInflater.inflate(R.layout.dialog_password_free_pay_final_pay_invitation, viewGroup, false);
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
