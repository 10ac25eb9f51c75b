/*
 * Binds the install guide layout: a LinearLayout root with an ExposureView and three ImageViews
 * for a label, a picture and an icon. inflate builds the tree and hands the root to bind, and both
 * may return ThunderUtil.drop's result when the static thunder hook is set and canDrop agrees.
 * bind checks the four children in order and fails on the first one missing, so a returned binding
 * has every field set.
 */
package com.netease.cbg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.tracker.widget.ExposureView;

public final class LayoutGameApkDownloadInstallGuideBinding implements ViewBinding {
    public static Thunder thunder;
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ExposureView exposureView;

    @NonNull
    public final ImageView ivGuideLabel;

    @NonNull
    public final ImageView ivGuidePic;

    @NonNull
    public final ImageView ivIcon;

    private LayoutGameApkDownloadInstallGuideBinding(@NonNull LinearLayout rootView, @NonNull ExposureView exposureView, @NonNull ImageView ivGuideLabel, @NonNull ImageView ivGuidePic, @NonNull ImageView ivIcon) {
        this.rootView = rootView;
        this.exposureView = exposureView;
        this.ivGuideLabel = ivGuideLabel;
        this.ivGuidePic = ivGuidePic;
        this.ivIcon = ivIcon;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutGameApkDownloadInstallGuideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        if (thunder != null) {
            Class[] clsArr = {LayoutInflater.class, ViewGroup.class, Boolean.TYPE};
            // The arguments are packed into an array alongside their declared types, so canDrop
            // and drop receive the same call shape; a true canDrop ends the method here.
            if (ThunderUtil.canDrop(new Object[]{inflater, parent, new Boolean(attachToParent)}, clsArr, null, thunder, true, 18492)) {
                return (LayoutGameApkDownloadInstallGuideBinding) ThunderUtil.drop(new Object[]{inflater, parent, new Boolean(attachToParent)}, clsArr, null, thunder, true, 18492);
            }
        }
        ThunderUtil.canTrace(18492);
        // The layout is inflated detached and added afterwards only when attachToParent is true,
        // so bind always sees the layout's root view.
        View root = inflater.inflate(R.layout.layout_game_apk_download_install_guide, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutGameApkDownloadInstallGuideBinding bind(@NonNull View rootView) {
        Thunder thunder2 = thunder;
        if (thunder2 != null) {
            Class[] clsArr = {View.class};
            if (ThunderUtil.canDrop(new Object[]{rootView}, clsArr, null, thunder2, true, 18493)) {
                return (LayoutGameApkDownloadInstallGuideBinding) ThunderUtil.drop(new Object[]{rootView}, clsArr, null, thunder, true, 18493);
            }
        }
        ThunderUtil.canTrace(18493);
        // The lookup order is exposure_view, iv_guide_label, iv_guide_pic, iv_icon; a later id is
        // searched for only once all earlier ones were found.
        int i = R.id.exposure_view;
        ExposureView exposureView = (ExposureView) ViewBindings.findChildViewById(rootView, i);
        if (exposureView != null) {
            int i2 = R.id.iv_guide_label;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, i2);
            if (imageView != null) {
                int i3 = R.id.iv_guide_pic;
                ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(rootView, i3);
                if (imageView2 != null) {
                    int i4 = R.id.iv_icon;
                    ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(rootView, i4);
                    if (imageView3 != null) {
                        return new LayoutGameApkDownloadInstallGuideBinding((LinearLayout) rootView, exposureView, imageView, imageView2, imageView3);
                    }
                    // i is overwritten with the id that just failed; for example, a missing
                    // iv_guide_pic leaves i equal to R.id.iv_guide_pic for the message below.
                    i = i4;
                } else {
                    i = i3;
                }
            } else {
                i = i2;
            }
        }
        // When exposure_view is missing, i was never reassigned and still holds that id.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }
}
