/*
 * Builds a typed holder for the dialog_realname_auth layout, whose root is a RoundLinearLayout
 * with three TextView descendants and one ImageView descendant looked up by id. inflate creates
 * the tree, optionally adds it to parent, and passes the root to bind, which resolves the four
 * views and throws if any is absent. Both factories return ThunderUtil.drop's result early when
 * the static thunder field is set and canDrop allows it.
 */
package com.netease.cbg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.widget.RoundLinearLayout;

public final class DialogRealnameAuthBinding implements ViewBinding {
    @NonNull
    private final RoundLinearLayout rootView;

    @NonNull
    public final TextView btnCancel;

    @NonNull
    public final ImageView btnClose;

    @NonNull
    public final TextView btnConfirm;

    @NonNull
    public final TextView tvContent;

    private DialogRealnameAuthBinding(@NonNull RoundLinearLayout rootView,
            @NonNull TextView btnCancel, @NonNull ImageView btnClose, @NonNull TextView btnConfirm,
            @NonNull TextView tvContent) {
        this.rootView = rootView;
        this.btnCancel = btnCancel;
        this.btnClose = btnClose;
        this.btnConfirm = btnConfirm;
        this.tvContent = tvContent;
    }

    @Override
    @NonNull
    public RoundLinearLayout getRoot() {
        return rootView;
    }

    /**
     * Stays null unless assigned from outside this class; the same field gates the early return in
     * both inflate and bind.
     */
    public static Thunder thunder;

    @NonNull
    public static DialogRealnameAuthBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        if (thunder != null) {
            Class[] parameterTypes = {LayoutInflater.class, ViewGroup.class, boolean.class};
            if (ThunderUtil.canDrop(new Object[]{inflater, parent, new Boolean(attachToParent)}, parameterTypes, null, thunder, true, 16852)) {
                return (DialogRealnameAuthBinding) ThunderUtil.drop(new Object[]{inflater, parent, new Boolean(attachToParent)}, parameterTypes, null, thunder, true, 16852);
            }
        }
        ThunderUtil.canTrace(16852);
        // parent is given only so the inflater can create matching layout params; the view is
        // attached separately below, which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.dialog_realname_auth, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogRealnameAuthBinding bind(@NonNull View rootView) {
        if (thunder != null) {
            Class[] parameterTypes = {View.class};
            if (ThunderUtil.canDrop(new Object[]{rootView}, parameterTypes, null, thunder, true, 16853)) {
                return (DialogRealnameAuthBinding) ThunderUtil.drop(new Object[]{rootView}, parameterTypes, null, thunder, true, 16853);
            }
        }
        ThunderUtil.canTrace(16853);
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // The labeled block lets any failed lookup jump straight to the exception code with id
        // still holding the missing view's resource id; the order checked is btn_cancel,
        // btn_close, btn_confirm, tv_content.
        missingId: {
            id = R.id.btn_cancel;
            TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
            if (btnCancel == null) {
                break missingId;
            }

            id = R.id.btn_close;
            ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
            if (btnClose == null) {
                break missingId;
            }

            id = R.id.btn_confirm;
            TextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
            if (btnConfirm == null) {
                break missingId;
            }

            id = R.id.tv_content;
            TextView tvContent = ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }

            // The unchecked cast requires the layout root to be a RoundLinearLayout; otherwise
            // ClassCastException is thrown after all four lookups have succeeded.
            return new DialogRealnameAuthBinding((RoundLinearLayout) rootView, btnCancel, btnClose,
                    btnConfirm, tvContent);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
