/*
 * Binds the install-failure feedback layout, whose LinearLayout root holds one required
 * ExpandGridView. inflate builds the tree and passes its root to bind; bind finds the grid, wraps
 * both views and throws if the grid is absent. Either method may instead return what
 * ThunderUtil.drop yields when the static thunder hook is set and canDrop accepts the call.
 */
package com.netease.cbg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbgbase.widget.ExpandGridView;

public final class LayoutGameApkDownloadInstallFailFeedbackBinding implements ViewBinding {
    /**
     * Static and shared by all instances; when it is null, the interception checks are skipped
     * entirely.
     */
    public static Thunder thunder;
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ExpandGridView gridView;

    private LayoutGameApkDownloadInstallFailFeedbackBinding(@NonNull LinearLayout rootView, @NonNull ExpandGridView gridView) {
        this.rootView = rootView;
        this.gridView = gridView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutGameApkDownloadInstallFailFeedbackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        if (thunder != null) {
            Class[] clsArr = {LayoutInflater.class, ViewGroup.class, Boolean.TYPE};
            if (ThunderUtil.canDrop(new Object[]{inflater, parent, new Boolean(attachToParent)}, clsArr, null, thunder, true, 18486)) {
                return (LayoutGameApkDownloadInstallFailFeedbackBinding) ThunderUtil.drop(new Object[]{inflater, parent, new Boolean(attachToParent)}, clsArr, null, thunder, true, 18486);
            }
        }
        ThunderUtil.canTrace(18486);
        // Passing false and then calling addView keeps the inflated root as the view handed to
        // bind; attachToParent true requires a non-null parent.
        View root = inflater.inflate(R.layout.layout_game_apk_download_install_fail_feedback, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutGameApkDownloadInstallFailFeedbackBinding bind(@NonNull View rootView) {
        Thunder thunder2 = thunder;
        if (thunder2 != null) {
            Class[] clsArr = {View.class};
            if (ThunderUtil.canDrop(new Object[]{rootView}, clsArr, null, thunder2, true, 18487)) {
                return (LayoutGameApkDownloadInstallFailFeedbackBinding) ThunderUtil.drop(new Object[]{rootView}, clsArr, null, thunder, true, 18487);
            }
        }
        ThunderUtil.canTrace(18487);
        // R.id.gridView is the one required child; the root itself is cast to LinearLayout.
        int i = R.id.gridView;
        // findChildViewById searches under the root view; a null result means the layout lacks
        // this id.
        ExpandGridView expandGridView = (ExpandGridView) ViewBindings.findChildViewById(rootView, i);
        if (expandGridView != null) {
            return new LayoutGameApkDownloadInstallFailFeedbackBinding((LinearLayout) rootView, expandGridView);
        }
        // The exception names the missing id through getResourceName, here the gridView entry,
        // rather than its raw integer.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }
}
