/*
 * Binds a dialog layout that holds a title TextView and a CustomWebView under a LinearLayout root.
 * inflate delegates to inflateWithParent, which inflates the layout and hands its root to bind,
 * and bind looks up both children and builds the instance. Each static entry point first asks
 * ThunderUtil.canDrop whether to return ThunderUtil.drop's result instead of running its own body,
 * and only asks while the static thunder field is set.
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
import com.netease.cbgbase.web.CustomWebView;

public final class DialogCommonWebBinding implements ViewBinding {
    /**
     * While this is null, every static entry point skips the ThunderUtil.canDrop check and runs
     * its own body.
     */
    public static Thunder thunder;
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final CustomWebView webView;

    private DialogCommonWebBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout linearLayout, @NonNull TextView tvTitle, @NonNull CustomWebView webView) {
        this.rootView = rootView;
        this.titleView = tvTitle;
        this.webView = webView;
    }

    @NonNull
    public static DialogCommonWebBinding bind(@NonNull View rootView) {
        Thunder thunder2 = thunder;
        if (thunder2 != null) {
            Class[] clsArr = {View.class};
            if (ThunderUtil.canDrop(new Object[]{rootView}, clsArr, null, thunder2, true, 6199)) {
                return (DialogCommonWebBinding) ThunderUtil.drop(new Object[]{rootView}, clsArr, null, thunder, true, 6199);
            }
        }
        ThunderUtil.canTrace(6199);
        LinearLayout linearLayout = (LinearLayout) rootView;
        // i always holds the ID of the view being looked up, so a failed lookup names that view:
        // with tv_title present but webview missing, i is R.id.webview at the throw.
        int i = R.id.tv_title;
        TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_title);
        if (tvTitle != null) {
            i = R.id.webview;
            CustomWebView webView = (CustomWebView) ViewBindings.findChildViewById(rootView, R.id.webview);
            if (webView != null) {
                return new DialogCommonWebBinding((LinearLayout) rootView, linearLayout, tvTitle, webView);
            }
        }
        // Reached only when a required child is absent; getResourceName turns the ID in i into its
        // resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }

    @NonNull
    public static DialogCommonWebBinding inflate(@NonNull LayoutInflater inflater) {
        Thunder thunder2 = thunder;
        if (thunder2 != null) {
            Class[] clsArr = {LayoutInflater.class};
            if (ThunderUtil.canDrop(new Object[]{inflater}, clsArr, null, thunder2, true, 6197)) {
                return (DialogCommonWebBinding) ThunderUtil.drop(new Object[]{inflater}, clsArr, null, thunder, true, 6197);
            }
        }
        ThunderUtil.canTrace(6197);
        // A null parent with attachToParent false inflates the layout without a parent and leaves
        // it unattached.
        return inflateWithParent(inflater, null, false);
    }

    @NonNull
    public static DialogCommonWebBinding inflateWithParent(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        if (thunder != null) {
            Class[] clsArr = {LayoutInflater.class, ViewGroup.class, Boolean.TYPE};
            if (ThunderUtil.canDrop(new Object[]{inflater, parent, new Boolean(attachToParent)}, clsArr, null, thunder, true, 6198)) {
                return (DialogCommonWebBinding) ThunderUtil.drop(new Object[]{inflater, parent, new Boolean(attachToParent)}, clsArr, null, thunder, true, 6198);
            }
        }
        ThunderUtil.canTrace(6198);
        // attachToParent is fixed to false here and the view is added afterwards, so inflate
        // always returns the layout's own root, which bind casts to LinearLayout; passing
        // attachToParent true requires a non-null parent.
        View rootView = inflater.inflate(R.layout.dialog_common_web, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
