/*
 * Binds a layout whose root is a FrameLayout to typed fields for a view stub, a toolbar and two
 * text views. bind(View) first consults the static thunder hook through ThunderUtil. It then looks
 * up each child by id, throws a NullPointerException naming the first missing one, and otherwise
 * builds the immutable binding that getRoot exposes.
 */
package com.netease.cbg.databinding;

import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;

public final class ActivityQrScanBinding implements ViewBinding {
    public static Thunder thunder;

    /**
     * This is the same instance as scanContainer, because bind passes the cast root into both
     * constructor slots.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout scanContainer;

    /**
     * Because a ViewStub removes itself from its parent when inflated, bind must run before the
     * stub is inflated. Otherwise the stub_scan_view lookup finds nothing and bind throws.
     */
    @NonNull
    public final ViewStub stubScanView;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView tvQrTips;

    @NonNull
    public final TextView tvTitle;

    private ActivityQrScanBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout scanContainer,
            @NonNull ViewStub stubScanView, @NonNull Toolbar toolbar, @NonNull TextView tvQrTips,
            @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.scanContainer = scanContainer;
        this.stubScanView = stubScanView;
        this.toolbar = toolbar;
        this.tvQrTips = tvQrTips;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * The hook check, canTrace call, labeled-block lookups and error path work the same way as in
     * the order-detail binding, with 16346 as the constant. The root is cast to FrameLayout before
     * any lookup, so a root of another type fails with ClassCastException before any missing-view
     * check.
     */
    @NonNull
    public static ActivityQrScanBinding bind(@NonNull View rootView) {
        if (thunder != null) {
            Class[] parameterTypes = new Class[]{View.class};
            if (ThunderUtil.canDrop(new Object[]{rootView}, parameterTypes, (Object)null, thunder, true, 16346)) {
                return (ActivityQrScanBinding)ThunderUtil.drop(new Object[]{rootView}, parameterTypes, (Object)null, thunder, true, 16346);
            }
        }

        ThunderUtil.canTrace(16346);

        int id;
        missingId: {
            // The scan container is the root view itself rather than a looked-up child.
            FrameLayout scanContainer = (FrameLayout) rootView;

            id = R.id.stub_scan_view;
            ViewStub stubScanView = ViewBindings.findChildViewById(rootView, id);
            if (stubScanView == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.tv_qr_tips;
            TextView tvQrTips = ViewBindings.findChildViewById(rootView, id);
            if (tvQrTips == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            return new ActivityQrScanBinding((FrameLayout) rootView, scanContainer, stubScanView,
                    toolbar, tvQrTips, tvTitle);
        }
        // Reached only after a break. Here id holds whichever of stub_scan_view, toolbar,
        // tv_qr_tips or tv_title was absent, and its resource name is appended to the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
