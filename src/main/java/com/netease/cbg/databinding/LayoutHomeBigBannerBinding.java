/*
 * Binds the home big-banner layout: a FrameLayout root holding an AdvertiseBanner and an
 * ImageView. inflate inflates R.layout.layout_home_big_banner, adds it to the parent if requested,
 * and defers to bind. bind finds home_big_banner and then iv_right_layer, and throws a
 * NullPointerException naming the first missing one. Each static method first consults the
 * optional thunderState hook, which can return its own result.
 */
package com.netease.cbg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.xyqcbg.widget.AdvertiseBanner;

public final class LayoutHomeBigBannerBinding implements ViewBinding {
    // Patch hook consulted before each factory method runs
    public static Thunder thunderState;

    @NonNull
    private final FrameLayout rootView;

    /**
     * The same FrameLayout instance as rootView, because bind supplies the cast root for both.
     */
    @NonNull
    public final FrameLayout container;

    /**
     * The cast to AdvertiseBanner means a view with this id of some other type fails with
     * ClassCastException rather than with the missing-view exception.
     */
    @NonNull
    public final AdvertiseBanner homeBigBanner;

    @NonNull
    public final ImageView ivRightLayer;

    private LayoutHomeBigBannerBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout container,
            @NonNull AdvertiseBanner homeBigBanner, @NonNull ImageView ivRightLayer) {
        this.rootView = rootView;
        this.container = container;
        this.homeBigBanner = homeBigBanner;
        this.ivRightLayer = ivRightLayer;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * When attachToParent is true, parent must be non-null, because it is dereferenced directly
     * for addView.
     */
    @NonNull
    public static LayoutHomeBigBannerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        if (thunderState != null) {
            Class[] paramTypes = {LayoutInflater.class, ViewGroup.class, Boolean.TYPE};
            if (ThunderUtil.canDrop(new Object[]{inflater, parent, new Boolean(attachToParent)}, paramTypes, null,
                    thunderState, true, 18530)) {
                return (LayoutHomeBigBannerBinding) ThunderUtil.drop(
                        new Object[]{inflater, parent, new Boolean(attachToParent)}, paramTypes, null, thunderState,
                        true, 18530);
            }
        }
        ThunderUtil.canTrace(18530);
        // attachToParent is always false at this call; any attaching is done by the explicit
        // addView that follows.
        View view = inflater.inflate(R.layout.layout_home_big_banner, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static LayoutHomeBigBannerBinding bind(@NonNull View rootView) {
        if (thunderState != null) {
            Class[] paramTypes = {View.class};
            if (ThunderUtil.canDrop(new Object[]{rootView}, paramTypes, null, thunderState, true, 18531)) {
                return (LayoutHomeBigBannerBinding) ThunderUtil.drop(new Object[]{rootView}, paramTypes, null,
                        thunderState, true, 18531);
            }
        }
        ThunderUtil.canTrace(18531);
        // The cast happens before any lookup, so a root that is not a FrameLayout fails before the
        // children are checked.
        FrameLayout frameLayout = (FrameLayout) rootView;
        // Holds the id currently being searched, so the final throw reports home_big_banner if it
        // is absent and iv_right_layer if only that one is absent.
        int id = R.id.home_big_banner;
        AdvertiseBanner banner = (AdvertiseBanner) ViewBindings.findChildViewById(rootView, R.id.home_big_banner);
        if (banner != null) {
            id = R.id.iv_right_layer;
            ImageView rightLayer = (ImageView) ViewBindings.findChildViewById(rootView, R.id.iv_right_layer);
            if (rightLayer != null) {
                // The root is passed twice, once as rootView and once as container.
                return new LayoutHomeBigBannerBinding(frameLayout, frameLayout, banner, rightLayer);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
