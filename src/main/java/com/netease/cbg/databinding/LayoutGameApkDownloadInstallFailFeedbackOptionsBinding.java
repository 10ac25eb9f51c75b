/*
 * Binds the feedback option item, a FrameLayout root wrapping a single required TextView for its
 * description. inflate creates the view tree and defers to bind, which finds tv_desc and builds
 * the binding, or throws an exception naming the missing id. When the static thunder field is set,
 * either method first asks ThunderUtil.canDrop whether to return ThunderUtil.drop's value instead.
 */
package com.netease.cbg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;

public final class LayoutGameApkDownloadInstallFailFeedbackOptionsBinding implements ViewBinding {
    public static Thunder thunder;
    /**
     * Typed as FrameLayout, so getRoot returns that type, and the cast in bind fails if the layout
     * root is anything else.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView tvDesc;

    private LayoutGameApkDownloadInstallFailFeedbackOptionsBinding(@NonNull FrameLayout rootView, @NonNull TextView tvDesc) {
        this.rootView = rootView;
        this.tvDesc = tvDesc;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutGameApkDownloadInstallFailFeedbackOptionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        if (thunder != null) {
            Class[] clsArr = {LayoutInflater.class, ViewGroup.class, Boolean.TYPE};
            // The boolean is boxed into the argument array, with Boolean.TYPE as its declared
            // class to match the primitive parameter.
            if (ThunderUtil.canDrop(new Object[]{inflater, parent, new Boolean(attachToParent)}, clsArr, null, thunder, true, 18489)) {
                return (LayoutGameApkDownloadInstallFailFeedbackOptionsBinding) ThunderUtil.drop(new Object[]{inflater, parent, new Boolean(attachToParent)}, clsArr, null, thunder, true, 18489);
            }
        }
        ThunderUtil.canTrace(18489);
        // Inflation never attaches; attachToParent only decides the addView below, which needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.layout_game_apk_download_install_fail_feedback_options, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutGameApkDownloadInstallFailFeedbackOptionsBinding bind(@NonNull View rootView) {
        Thunder thunder2 = thunder;
        if (thunder2 != null) {
            Class[] clsArr = {View.class};
            if (ThunderUtil.canDrop(new Object[]{rootView}, clsArr, null, thunder2, true, 18490)) {
                return (LayoutGameApkDownloadInstallFailFeedbackOptionsBinding) ThunderUtil.drop(new Object[]{rootView}, clsArr, null, thunder, true, 18490);
            }
        }
        ThunderUtil.canTrace(18490);
        int i = R.id.tv_desc;
        TextView textView = (TextView) ViewBindings.findChildViewById(rootView, i);
        if (textView != null) {
            return new LayoutGameApkDownloadInstallFailFeedbackOptionsBinding((FrameLayout) rootView, textView);
        }
        // Only reached when tv_desc is absent, so the message always names that id.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }
}
