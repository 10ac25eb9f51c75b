/*
 * Binds a view tree the caller has already inflated, whose root is a ConstraintLayout, by locating
 * eight required descendants by id and wrapping them with the root. The root is stored twice, as
 * the private rootLayout returned by getRoot and as the public rootContainer field, and both refer
 * to the same object. When thunder is non-null and canDrop returns true, bind returns
 * ThunderUtil.drop's value instead.
 */
package com.netease.cbg.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;

public final class DialogRecentFilterOperationBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final TextView btnCreateSubscribe;

    @NonNull
    public final TextView tvCancel;

    @NonNull
    public final LinearLayout layoutContent;

    @NonNull
    public final TextView tvDelete;

    @NonNull
    public final ConstraintLayout layoutDialog;

    @NonNull
    public final View divider;

    @NonNull
    public final View dividerSecond;

    @NonNull
    public final ImageView ivArrow;

    /**
     * Same object as the root returned by getRoot, exposed publicly under this name.
     */
    @NonNull
    public final ConstraintLayout rootContainer;

    private DialogRecentFilterOperationBinding(@NonNull ConstraintLayout rootLayout,
            @NonNull TextView btnCreateSubscribe, @NonNull TextView tvCancel,
            @NonNull LinearLayout layoutContent, @NonNull TextView tvDelete,
            @NonNull ConstraintLayout layoutDialog, @NonNull View divider,
            @NonNull View dividerSecond, @NonNull ImageView ivArrow,
            @NonNull ConstraintLayout rootContainer) {
        this.rootLayout = rootLayout;
        this.btnCreateSubscribe = btnCreateSubscribe;
        this.tvCancel = tvCancel;
        this.layoutContent = layoutContent;
        this.tvDelete = tvDelete;
        this.layoutDialog = layoutDialog;
        this.divider = divider;
        this.dividerSecond = dividerSecond;
        this.ivArrow = ivArrow;
        this.rootContainer = rootContainer;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    /**
     * Static, so setting it affects every later bind call for this class.
     */
    public static Thunder thunder;

    @NonNull
    public static DialogRecentFilterOperationBinding bind(@NonNull View rootView) {
        if (thunder != null) {
            Class[] parameterTypes = {View.class};
            if (ThunderUtil.canDrop(new Object[]{rootView}, parameterTypes, null, thunder, true, 16856)) {
                return (DialogRecentFilterOperationBinding) ThunderUtil.drop(new Object[]{rootView}, parameterTypes, null, thunder, true, 16856);
            }
        }
        ThunderUtil.canTrace(16856);
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Several field names differ from their ids: tvCancel, layoutContent, tvDelete,
        // layoutDialog and dividerSecond are read from R.id.cancel, content, delete, dialog and
        // divider2, so search by id, not by field name, when editing the layout.
        missingId: {
            id = R.id.btn_create_subscribe;
            TextView btnCreateSubscribe = ViewBindings.findChildViewById(rootView, id);
            if (btnCreateSubscribe == null) {
                break missingId;
            }

            id = R.id.cancel;
            TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
            if (tvCancel == null) {
                break missingId;
            }

            id = R.id.content;
            LinearLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
            if (layoutContent == null) {
                break missingId;
            }

            id = R.id.delete;
            TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
            if (tvDelete == null) {
                break missingId;
            }

            id = R.id.dialog;
            ConstraintLayout layoutDialog = ViewBindings.findChildViewById(rootView, id);
            if (layoutDialog == null) {
                break missingId;
            }

            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.divider2;
            View dividerSecond = ViewBindings.findChildViewById(rootView, id);
            if (dividerSecond == null) {
                break missingId;
            }

            id = R.id.iv_arrow;
            ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
            if (ivArrow == null) {
                break missingId;
            }

            // rootContainer needs no lookup because it is the root itself; this cast throws
            // ClassCastException if the root is not a ConstraintLayout, before the constructor is
            // reached.
            ConstraintLayout rootContainer = (ConstraintLayout) rootView;

            return new DialogRecentFilterOperationBinding((ConstraintLayout) rootView,
                    btnCreateSubscribe, tvCancel, layoutContent, tvDelete, layoutDialog, divider,
                    dividerSecond, ivArrow, rootContainer);
        }
        // id still holds the last id assigned, so if for example only R.id.divider2 is absent,
        // every earlier lookup has succeeded and the message ends with divider2's resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
