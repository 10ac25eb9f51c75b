/*
 * Binds the login-authorization fragment's layout: a LinearLayout root with a confirm button, a
 * checkbox image and two tip texts. bind looks these up by id in that order and builds the
 * binding, or throws NullPointerException naming the first missing id. The one-argument inflate
 * delegates to the three-argument one with no parent and no attachment, which inflates
 * R.layout.fragment_yhp_login_auth and then calls bind. Every one of the three factories first
 * checks the shared static thunder field with ThunderUtil and may return drop's result instead.
 */
package com.netease.cbg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

public final class FragmentYhpLoginAuthBinding implements ViewBinding {
    /**
     * Shared by the three factories. Each one checks it separately, so a single call chain may
     * consult it up to three times.
     */
    public static Thunder thunder;
    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final Button btnConfirm;

    @NonNull
    public final ImageView ivCheckbox;

    @NonNull
    public final TextView tvTips1;

    @NonNull
    public final TextView tvTips2;

    /**
     * Private. Instances come only from bind, after all four views are found.
     */
    private FragmentYhpLoginAuthBinding(@NonNull LinearLayout rootLayout, @NonNull Button btnConfirm, @NonNull ImageView ivCheckbox, @NonNull TextView tvTips1, @NonNull TextView tvTips2) {
        this.rootLayout = rootLayout;
        this.btnConfirm = btnConfirm;
        this.ivCheckbox = ivCheckbox;
        this.tvTips1 = tvTips1;
        this.tvTips2 = tvTips2;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static FragmentYhpLoginAuthBinding bind(@NonNull View view) {
        // When thunder is set and canDrop holds, drop's result is returned with no lookups
        // performed.
        if (thunder != null) {
            Class[] clsArr = {View.class};
            if (ThunderUtil.canDrop(new Object[]{view}, clsArr, null, thunder, true, 17414)) {
                return (FragmentYhpLoginAuthBinding) ThunderUtil.drop(new Object[]{view}, clsArr, null, thunder, true, 17414);
            }
        }
        ThunderUtil.canTrace(17414);
        // The id here is btnConfirm while the others are snake_case; the lookup uses exactly this
        // name. viewId tracks the id being sought, so that it can name the missing view afterward.
        int viewId = R.id.btnConfirm;
        Button btnConfirm = ViewBindings.findChildViewById(view, R.id.btnConfirm);
        if (btnConfirm != null) {
            viewId = R.id.iv_checkbox;
            ImageView ivCheckbox = ViewBindings.findChildViewById(view, R.id.iv_checkbox);
            if (ivCheckbox != null) {
                viewId = R.id.tv_tips1;
                TextView tvTips1 = ViewBindings.findChildViewById(view, R.id.tv_tips1);
                if (tvTips1 != null) {
                    viewId = R.id.tv_tips2;
                    TextView tvTips2 = ViewBindings.findChildViewById(view, R.id.tv_tips2);
                    if (tvTips2 != null) {
                        // Reached only when all four lookups succeed. The root is cast to
                        // LinearLayout here, which throws ClassCastException for any other root
                        // type.
                        return new FragmentYhpLoginAuthBinding((LinearLayout) view, btnConfirm, ivCheckbox, tvTips1, tvTips2);
                    }
                }
            }
        }
        // Example: if btnConfirm and iv_checkbox are found but tv_tips1 is not, viewId still holds
        // R.id.tv_tips1, and that resource name goes into the message.
        String missingId = view.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static FragmentYhpLoginAuthBinding inflate(@NonNull LayoutInflater inflater) {
        if (thunder != null) {
            Class[] clsArr = {LayoutInflater.class};
            // This overload has its own canDrop check. If it does not return here, the call passes
            // on to the three-argument overload, which runs its own check.
            if (ThunderUtil.canDrop(new Object[]{inflater}, clsArr, null, thunder, true, 17412)) {
                return (FragmentYhpLoginAuthBinding) ThunderUtil.drop(new Object[]{inflater}, clsArr, null, thunder, true, 17412);
            }
        }
        ThunderUtil.canTrace(17412);
        // With a null parent and false, the root gets no parent layout params and is not attached
        // anywhere. A call here runs the 17412 check, then the three-argument overload's 17413
        // check, then bind's 17414 check.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentYhpLoginAuthBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        if (thunder != null) {
            Class[] clsArr = {LayoutInflater.class, ViewGroup.class, boolean.class};
            if (ThunderUtil.canDrop(new Object[]{inflater, parent, new Boolean(attachToParent)}, clsArr, null, thunder, true, 17413)) {
                return (FragmentYhpLoginAuthBinding) ThunderUtil.drop(new Object[]{inflater, parent, new Boolean(attachToParent)}, clsArr, null, thunder, true, 17413);
            }
        }
        ThunderUtil.canTrace(17413);
        // The parent is used only for layout params. Attaching happens below, and needs a non-null
        // parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_yhp_login_auth, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs on the new root after any attachment. A missing id therefore throws while the
        // root stays added to parent.
        return bind(root);
    }
}
