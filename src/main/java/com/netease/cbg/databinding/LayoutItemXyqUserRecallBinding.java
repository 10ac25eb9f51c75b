/*
 * Exposes the views of the layout_item_xyq_user_recall layout as typed fields. These include a
 * banner, its dot indicator and two pairs of exposure containers and view flippers. inflate builds
 * the layout without attaching, adds it to parent on request, and hands the root to bind. bind
 * resolves nine child views in a fixed order and returns the binding only when every one is found,
 * otherwise it throws with the name of the first id it missed. When the shared static thunder
 * field is set and ThunderUtil.canDrop accepts the arguments, both static methods return
 * ThunderUtil.drop's result instead.
 */
package com.netease.cbg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.tracker.widget.ExposureView;
import com.netease.cbg.widget.DotIndicator;
import com.netease.cbg.widget.RoundLinearLayout;
import com.netease.cbg.widget.RoundRectLayout;
import com.netease.cbgbase.widget.RatioFitImageView;
import com.netease.xyqcbg.widget.AdvertiseBanner;

public final class LayoutItemXyqUserRecallBinding implements ViewBinding {
    /**
     * Static and shared by both factory methods; when null, neither method consults
     * ThunderUtil.canDrop or drop.
     */
    public static Thunder thunder;
    @NonNull
    private final RoundLinearLayout root;

    @NonNull
    public final LinearLayout bannerGuideContainer;

    @NonNull
    public final RatioFitImageView ivRecallTopLabel;

    @NonNull
    public final RoundRectLayout recallBannerContainer;

    @NonNull
    public final AdvertiseBanner recallBanners;

    @NonNull
    public final ExposureView rightBottomContainer;

    @NonNull
    public final ViewFlipper rightBottomVf;

    @NonNull
    public final ExposureView rightTopContainer;

    @NonNull
    public final ViewFlipper rightTopVf;

    @NonNull
    public final DotIndicator vpBannerDot;

    /**
     * Private; reached only from bind after all nine lookups succeeded, which is what backs the
     * NonNull annotations on the fields.
     */
    private LayoutItemXyqUserRecallBinding(@NonNull RoundLinearLayout root, @NonNull LinearLayout bannerGuideContainer, @NonNull RatioFitImageView ivRecallTopLabel, @NonNull RoundRectLayout recallBannerContainer, @NonNull AdvertiseBanner recallBanners, @NonNull ExposureView rightBottomContainer, @NonNull ViewFlipper rightBottomVf, @NonNull ExposureView rightTopContainer, @NonNull ViewFlipper rightTopVf, @NonNull DotIndicator vpBannerDot) {
        this.root = root;
        this.bannerGuideContainer = bannerGuideContainer;
        this.ivRecallTopLabel = ivRecallTopLabel;
        this.recallBannerContainer = recallBannerContainer;
        this.recallBanners = recallBanners;
        this.rightBottomContainer = rightBottomContainer;
        this.rightBottomVf = rightBottomVf;
        this.rightTopContainer = rightTopContainer;
        this.rightTopVf = rightTopVf;
        this.vpBannerDot = vpBannerDot;
    }

    @Override
    @NonNull
    public RoundLinearLayout getRoot() {
        return this.root;
    }

    /**
     * A null parent is accepted only with attachToParent false; with true, parent.addView is
     * called and needs a real parent.
     */
    @NonNull
    public static LayoutItemXyqUserRecallBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root;
        Thunder thunder = LayoutItemXyqUserRecallBinding.thunder;
        if (thunder != null) {
            Class[] clsArr = {LayoutInflater.class, ViewGroup.class, Boolean.TYPE};
            // The boolean is boxed into the Object array and typed as Boolean.TYPE in the class
            // array so both arrays describe the same three parameters, tagged with the number also
            // passed to canTrace.
            if (ThunderUtil.canDrop(new Object[]{inflater, parent, new Boolean(attachToParent)}, clsArr, null, thunder, true, 18644)) {
                return (LayoutItemXyqUserRecallBinding) ThunderUtil.drop(new Object[]{inflater, parent, new Boolean(attachToParent)}, clsArr, null, thunder, true, 18644);
            }
        }
        ThunderUtil.canTrace(18644);
        // Inflating with attach false returns the layout's root instead of parent, which is the
        // view bind must receive; parent, when present, still supplies layout parameters.
        root = inflater.inflate(R.layout.layout_item_xyq_user_recall, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutItemXyqUserRecallBinding bind(@NonNull View rootView) {
        Thunder thunder = LayoutItemXyqUserRecallBinding.thunder;
        if (thunder != null) {
            Class[] clsArr = {View.class};
            if (ThunderUtil.canDrop(new Object[]{rootView}, clsArr, null, thunder, true, 18645)) {
                return (LayoutItemXyqUserRecallBinding) ThunderUtil.drop(new Object[]{rootView}, clsArr, null, LayoutItemXyqUserRecallBinding.thunder, true, 18645);
            }
        }
        ThunderUtil.canTrace(18645);
        // i is overwritten before each of the nine lookups, so on failure it names the view that
        // stopped the chain; if right_top_vf is absent, the message names right_top_vf and
        // vp_banner_dot is never looked up.
        int i = R.id.banner_guide_container;
        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, i);
        if (linearLayout != null) {
            i = R.id.iv_recall_top_label;
            RatioFitImageView ratioFitImageView = (RatioFitImageView) ViewBindings.findChildViewById(rootView, i);
            if (ratioFitImageView != null) {
                i = R.id.recall_banner_container;
                RoundRectLayout roundRectLayout = (RoundRectLayout) ViewBindings.findChildViewById(rootView, i);
                if (roundRectLayout != null) {
                    i = R.id.recall_banners;
                    AdvertiseBanner advertiseBanner = (AdvertiseBanner) ViewBindings.findChildViewById(rootView, i);
                    if (advertiseBanner != null) {
                        i = R.id.right_bottom_container;
                        ExposureView exposureView = (ExposureView) ViewBindings.findChildViewById(rootView, i);
                        if (exposureView != null) {
                            i = R.id.right_bottom_vf;
                            ViewFlipper viewFlipper = (ViewFlipper) ViewBindings.findChildViewById(rootView, i);
                            if (viewFlipper != null) {
                                i = R.id.right_top_container;
                                ExposureView exposureView2 = (ExposureView) ViewBindings.findChildViewById(rootView, i);
                                if (exposureView2 != null) {
                                    i = R.id.right_top_vf;
                                    ViewFlipper viewFlipper2 = (ViewFlipper) ViewBindings.findChildViewById(rootView, i);
                                    if (viewFlipper2 != null) {
                                        i = R.id.vp_banner_dot;
                                        DotIndicator dotIndicator = (DotIndicator) ViewBindings.findChildViewById(rootView, i);
                                        if (dotIndicator != null) {
                                            return new LayoutItemXyqUserRecallBinding((RoundLinearLayout) rootView, linearLayout, ratioFitImageView, roundRectLayout, advertiseBanner, exposureView, viewFlipper, exposureView2, viewFlipper2, dotIndicator);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Only reached when one lookup returned null; the id left in i is resolved to its resource
        // name for the message.
        String resourceName = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
