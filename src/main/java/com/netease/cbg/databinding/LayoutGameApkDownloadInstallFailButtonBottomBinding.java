/*
 * Binds the install-failure bottom button bar: a LinearLayout root with a button container, an
 * extra button row, a divider, an ExposureView and two text views for feedback and the install
 * guide. inflate creates the tree and passes its root to bind, and both let the static thunder
 * hook return a result first. bind looks the children up one at a time, stops at the first one
 * missing and names its id in the exception.
 */
package com.netease.cbg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.tracker.widget.ExposureView;

public final class LayoutGameApkDownloadInstallFailButtonBottomBinding implements ViewBinding {
    public static Thunder thunder;
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FrameLayout buttonContainer;

    @NonNull
    public final LinearLayout buttonLayoutExtra;

    @NonNull
    public final View divider;

    @NonNull
    public final ExposureView exposureView;

    /**
     * Not a child lookup: bind assigns the root view itself here, so vgExtra and getRoot() return
     * the same LinearLayout.
     */
    @NonNull
    public final LinearLayout vgExtra;

    @NonNull
    public final TextView tvFeedback;

    @NonNull
    public final TextView tvInstallGuide;

    private LayoutGameApkDownloadInstallFailButtonBottomBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout buttonContainer, @NonNull LinearLayout buttonLayoutExtra, @NonNull View divider, @NonNull ExposureView exposureView, @NonNull LinearLayout vgExtra, @NonNull TextView tvFeedback, @NonNull TextView tvInstallGuide) {
        this.rootView = rootView;
        this.buttonContainer = buttonContainer;
        this.buttonLayoutExtra = buttonLayoutExtra;
        this.divider = divider;
        this.exposureView = exposureView;
        this.vgExtra = vgExtra;
        this.tvFeedback = tvFeedback;
        this.tvInstallGuide = tvInstallGuide;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutGameApkDownloadInstallFailButtonBottomBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        if (thunder != null) {
            Class[] clsArr = {LayoutInflater.class, ViewGroup.class, Boolean.TYPE};
            // A true result from canDrop makes the method return ThunderUtil.drop's value and skip
            // both inflation and binding.
            if (ThunderUtil.canDrop(new Object[]{inflater, parent, new Boolean(attachToParent)}, clsArr, null, thunder, true, 18483)) {
                return (LayoutGameApkDownloadInstallFailButtonBottomBinding) ThunderUtil.drop(new Object[]{inflater, parent, new Boolean(attachToParent)}, clsArr, null, thunder, true, 18483);
            }
        }
        ThunderUtil.canTrace(18483);
        // attachToParent is applied after inflation so that the returned root is the layout's own
        // view; with a null parent, a true flag fails at addView.
        View root = inflater.inflate(R.layout.layout_game_apk_download_install_fail_button_bottom, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutGameApkDownloadInstallFailButtonBottomBinding bind(@NonNull View rootView) {
        Thunder thunder2 = thunder;
        if (thunder2 != null) {
            Class[] clsArr = {View.class};
            if (ThunderUtil.canDrop(new Object[]{rootView}, clsArr, null, thunder2, true, 18484)) {
                return (LayoutGameApkDownloadInstallFailButtonBottomBinding) ThunderUtil.drop(new Object[]{rootView}, clsArr, null, thunder, true, 18484);
            }
        }
        ThunderUtil.canTrace(18484);
        // Lookups run in a fixed order: button_container, button_layout_extra, divider,
        // exposure_view, tv_feedback, tv_install_guide. Each nested branch continues only if the
        // previous view was found.
        int i = R.id.button_container;
        FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, i);
        if (frameLayout != null) {
            int i2 = R.id.button_layout_extra;
            LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, i2);
            if (linearLayout != null) {
                int i3 = R.id.divider;
                View dividerView = ViewBindings.findChildViewById(rootView, i3);
                if (dividerView != null) {
                    int i4 = R.id.exposure_view;
                    ExposureView exposureView = (ExposureView) ViewBindings.findChildViewById(rootView, i4);
                    if (exposureView != null) {
                        // This view is only cast, never searched for: the root stands in for
                        // vgExtra, so a layout whose root is not a LinearLayout fails here with
                        // ClassCastException.
                        LinearLayout linearLayout2 = (LinearLayout) rootView;
                        int i5 = R.id.tv_feedback;
                        TextView textView = (TextView) ViewBindings.findChildViewById(rootView, i5);
                        if (textView != null) {
                            int i6 = R.id.tv_install_guide;
                            TextView textView2 = (TextView) ViewBindings.findChildViewById(rootView, i6);
                            if (textView2 != null) {
                                return new LayoutGameApkDownloadInstallFailButtonBottomBinding((LinearLayout) rootView, frameLayout, linearLayout, dividerView, exposureView, linearLayout2, textView, textView2);
                            }
                            // Each else branch copies the id that failed into i, so the throw
                            // below names the right view; for example, if divider is missing, i
                            // becomes R.id.divider and the lookups after it never run.
                            i = i6;
                        } else {
                            i = i5;
                        }
                    } else {
                        i = i4;
                    }
                } else {
                    i = i3;
                }
            } else {
                i = i2;
            }
        }
        // Also reached directly when button_container is missing, since i still holds its id from
        // the first lookup.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }
}
