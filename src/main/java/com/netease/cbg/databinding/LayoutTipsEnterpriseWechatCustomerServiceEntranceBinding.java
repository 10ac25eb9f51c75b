/*
 * Binds a LinearLayout-rooted dialog-style layout with cancel and confirm buttons and a tip
 * TextView. inflate with only an inflater forwards to the three-argument inflate. That method
 * inflates the layout, adds it to parent when asked, and calls bind, which resolves the three
 * children by ID and builds the instance. While thunderState is non-null, each static method first
 * lets ThunderUtil.canDrop choose to return the ThunderUtil.drop result instead.
 */
package com.netease.cbg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;

public final class LayoutTipsEnterpriseWechatCustomerServiceEntranceBinding implements ViewBinding {
    /**
     * Checked at the start of every static method; null means the methods always run their own
     * bodies.
     */
    public static Thunder thunderState;
    @NonNull
    public final Button buttonCancel;
    @NonNull
    public final Button buttonConfirm;
    /**
     * The root view handed to bind, cast to LinearLayout; returned by getRoot.
     */
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final TextView tvTip;

    private LayoutTipsEnterpriseWechatCustomerServiceEntranceBinding(@NonNull LinearLayout rootLayout, @NonNull Button buttonCancel, @NonNull Button buttonConfirm, @NonNull TextView tvTip) {
        this.rootLayout = rootLayout;
        this.buttonCancel = buttonCancel;
        this.buttonConfirm = buttonConfirm;
        this.tvTip = tvTip;
    }

    @NonNull
    public static LayoutTipsEnterpriseWechatCustomerServiceEntranceBinding inflate(@NonNull LayoutInflater inflater) {
        if (thunderState != null) {
            Class clsArr[] = new Class[]{LayoutInflater.class};
            // On a true result the ThunderUtil.drop value is returned and the three-argument
            // inflate is not called.
            if (ThunderUtil.canDrop(new Object[]{inflater}, clsArr, null, thunderState, true, 18984)) {
                return (LayoutTipsEnterpriseWechatCustomerServiceEntranceBinding) ThunderUtil.drop(new Object[]{inflater}, clsArr, null, thunderState, true, 18984);
            }
        }
        ThunderUtil.canTrace(18984);
        // A null parent with false means the root is left detached and without parent layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutTipsEnterpriseWechatCustomerServiceEntranceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        if (thunderState != null) {
            Class clsArr[] = new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE};
            if (ThunderUtil.canDrop(new Object[]{inflater, parent, new Boolean(attachToParent)}, clsArr, null, thunderState, true, 18985)) {
                return (LayoutTipsEnterpriseWechatCustomerServiceEntranceBinding) ThunderUtil.drop(new Object[]{inflater, parent, new Boolean(attachToParent)}, clsArr, null, thunderState, true, 18985);
            }
        }
        ThunderUtil.canTrace(18985);
        // Passing parent with false gives the root layout params from parent, while attaching
        // stays under the control of attachToParent.
        View root = inflater.inflate(R.layout.layout_tips_enterprise_wechat_customer_service_entrance, parent, false);
        // attachToParent true requires a non-null parent, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutTipsEnterpriseWechatCustomerServiceEntranceBinding bind(@NonNull View rootView) {
        if (thunderState != null) {
            Class clsArr[] = new Class[]{View.class};
            if (ThunderUtil.canDrop(new Object[]{rootView}, clsArr, null, thunderState, true, 18986)) {
                return (LayoutTipsEnterpriseWechatCustomerServiceEntranceBinding) ThunderUtil.drop(new Object[]{rootView}, clsArr, null, thunderState, true, 18986);
            }
        }
        ThunderUtil.canTrace(18986);
        // id is set before each lookup (buttonCancel, buttonConfirm, tvTip in that order), so the
        // exception names the first ID findChildViewById could not find.
        int id = R.id.button_cancel;
        Button buttonCancel = (Button) ViewBindings.findChildViewById(rootView, id);
        if (buttonCancel != null) {
            id = R.id.button_confirm;
            Button buttonConfirm = (Button) ViewBindings.findChildViewById(rootView, id);
            if (buttonConfirm != null) {
                id = R.id.tv_tip;
                TextView tvTip = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (tvTip != null) {
                    // The root cast happens only once all three children exist; a root of another
                    // type throws ClassCastException here.
                    return new LayoutTipsEnterpriseWechatCustomerServiceEntranceBinding((LinearLayout) rootView, buttonCancel, buttonConfirm, tvTip);
                }
            }
        }
        // Reached only when a lookup returned null; the message holds the full resource name of
        // that ID.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootLayout;
    }
}
