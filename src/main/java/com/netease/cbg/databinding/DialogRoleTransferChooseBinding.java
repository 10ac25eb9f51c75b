/*
 * Wraps an inflated view tree whose root is a LinearLayout, resolving four required descendants by
 * id and exposing the root both through getRoot and as the public rootContainer field. bind builds
 * instances and returns ThunderUtil.drop's value instead while the static thunder field is
 * non-null and canDrop returns true.
 */
package com.netease.cbg.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;

public final class DialogRoleTransferChooseBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView btnConfirm;

    /**
     * Same LinearLayout as rootView; it is not looked up by id.
     */
    @NonNull
    public final LinearLayout rootContainer;

    @NonNull
    public final LinearLayout containerRoles;

    @NonNull
    public final TextView tvDialogTitle;

    @NonNull
    public final TextView tvFeeDesc;

    @NonNull
    public final TextView tvWarningTips;

    private DialogRoleTransferChooseBinding(@NonNull LinearLayout rootView,
            @NonNull TextView btnConfirm, @NonNull LinearLayout rootContainer,
            @NonNull LinearLayout containerRoles, @NonNull TextView tvDialogTitle,
            @NonNull TextView tvFeeDesc, @NonNull TextView tvWarningTips) {
        this.rootView = rootView;
        this.btnConfirm = btnConfirm;
        this.rootContainer = rootContainer;
        this.containerRoles = containerRoles;
        this.tvDialogTitle = tvDialogTitle;
        this.tvFeeDesc = tvFeeDesc;
        this.tvWarningTips = tvWarningTips;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Checked on each bind call; while it is null the lookup path always runs.
     */
    public static Thunder thunder;

    @NonNull
    public static DialogRoleTransferChooseBinding bind(@NonNull View rootView) {
        if (thunder != null) {
            Class[] parameterTypes = {View.class};
            if (ThunderUtil.canDrop(new Object[]{rootView}, parameterTypes, null, thunder, true, 16868)) {
                return (DialogRoleTransferChooseBinding) ThunderUtil.drop(new Object[]{rootView}, parameterTypes, null, thunder, true, 16868);
            }
        }
        ThunderUtil.canTrace(16868);
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // A failed lookup breaks out with id set to that view's resource id; the checks run
        // btn_confirm, container_roles, tv_dialog_title, tv_fee_desc, tv_warning_tips in that
        // order.
        missingId: {
            id = R.id.btn_confirm;
            TextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
            if (btnConfirm == null) {
                break missingId;
            }

            // Taken before the remaining lookups, so a root that is not a LinearLayout throws
            // ClassCastException here even when later views are also missing.
            LinearLayout rootContainer = (LinearLayout) rootView;

            id = R.id.container_roles;
            LinearLayout containerRoles = ViewBindings.findChildViewById(rootView, id);
            if (containerRoles == null) {
                break missingId;
            }

            id = R.id.tv_dialog_title;
            TextView tvDialogTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvDialogTitle == null) {
                break missingId;
            }

            id = R.id.tv_fee_desc;
            TextView tvFeeDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvFeeDesc == null) {
                break missingId;
            }

            id = R.id.tv_warning_tips;
            TextView tvWarningTips = ViewBindings.findChildViewById(rootView, id);
            if (tvWarningTips == null) {
                break missingId;
            }

            return new DialogRoleTransferChooseBinding((LinearLayout) rootView, btnConfirm,
                    rootContainer, containerRoles, tvDialogTitle, tvFeeDesc, tvWarningTips);
        }
        // getResourceName turns the saved id into its package:type/entry form; for a missing
        // tv_fee_desc the message names id/tv_fee_desc.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
