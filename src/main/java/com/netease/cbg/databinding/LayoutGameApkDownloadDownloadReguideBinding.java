/*
 * Wraps the reguide layout, a LinearLayout root holding one required ExposureView, so callers
 * reach that child through a field instead of repeated lookups. inflate builds the view tree and
 * hands it to bind, which finds the child and constructs the binding. Both methods first give the
 * static thunder hook a chance to supply the result.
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
import com.netease.cbg.tracker.widget.ExposureView;

public final class LayoutGameApkDownloadDownloadReguideBinding implements ViewBinding {
    /**
     * Shared by every call of inflate and bind; while it is null, both methods run their own
     * bodies.
     */
    public static Thunder thunder;
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ExposureView exposureView;

    private LayoutGameApkDownloadDownloadReguideBinding(@NonNull LinearLayout rootView, @NonNull ExposureView exposureView) {
        this.rootView = rootView;
        this.exposureView = exposureView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutGameApkDownloadDownloadReguideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        if (thunder != null) {
            Class[] clsArr = {LayoutInflater.class, ViewGroup.class, Boolean.TYPE};
            // When canDrop accepts these arguments, the value from ThunderUtil.drop is returned as
            // it is and no layout is inflated.
            if (ThunderUtil.canDrop(new Object[]{inflater, parent, new Boolean(attachToParent)}, clsArr, null, thunder, true, 18480)) {
                return (LayoutGameApkDownloadDownloadReguideBinding) ThunderUtil.drop(new Object[]{inflater, parent, new Boolean(attachToParent)}, clsArr, null, thunder, true, 18480);
            }
        }
        ThunderUtil.canTrace(18480);
        // The layout is inflated with attach false so that bind receives the layout root, not the
        // parent; attaching is done next by hand, and a null parent with attachToParent true fails
        // at addView.
        View root = inflater.inflate(R.layout.layout_game_apk_download_download_reguide, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutGameApkDownloadDownloadReguideBinding bind(@NonNull View rootView) {
        Thunder thunder2 = thunder;
        if (thunder2 != null) {
            Class[] clsArr = {View.class};
            if (ThunderUtil.canDrop(new Object[]{rootView}, clsArr, null, thunder2, true, 18481)) {
                return (LayoutGameApkDownloadDownloadReguideBinding) ThunderUtil.drop(new Object[]{rootView}, clsArr, null, thunder, true, 18481);
            }
        }
        ThunderUtil.canTrace(18481);
        int i = R.id.exposure_view;
        ExposureView exposureView = (ExposureView) ViewBindings.findChildViewById(rootView, i);
        if (exposureView != null) {
            return new LayoutGameApkDownloadDownloadReguideBinding((LinearLayout) rootView, exposureView);
        }
        // Reached only when the lookup returns null; the message carries the full resource name of
        // the missing id.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }
}
