/*
 * Gives typed access to the views of the home-tabs activity layout, built from an already inflated
 * root by the static bind method. bind either hands the call to ThunderUtil.drop when a patch is
 * installed and accepts it, or looks up ten required children by resource id in a fixed order. The
 * first missing child ends the lookup with an exception naming its id. The mid tab is held as a
 * nested LayoutItemHomeTabBinding rather than a plain view. No inflate method exists here, so
 * callers must inflate the layout before calling bind.
 */
package com.netease.cbg.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;

public final class ActivityHomeTabsBinding implements ViewBinding {
    /**
     * Static patch hook checked at the start of bind; while it is null, every call goes straight
     * to the lookup path.
     */
    public static Thunder thunder;
    /**
     * Returned by getRoot; bind stores the same rootView object here and in rootFrame, so both
     * fields refer to one FrameLayout.
     */
    @NonNull
    private final FrameLayout rootLayout;

    @NonNull
    public final FrameLayout rootFrame;

    @NonNull
    public final View divider;

    @NonNull
    public final ImageView ivNavigationBg;

    @NonNull
    public final ImageView ivPublish;

    @NonNull
    public final ImageView ivPublishFlag;

    @NonNull
    public final ImageView ivPublishTop;

    @NonNull
    public final LinearLayout layoutHomeTabs;

    @NonNull
    public final FrameLayout layoutPublish;

    @NonNull
    public final FrameLayout layoutTabsBackground;

    @NonNull
    public final LinearLayout tabContainer;

    /**
     * The children of this included item are resolved by LayoutItemHomeTabBinding.bind, not by
     * this class.
     */
    @NonNull
    public final LayoutItemHomeTabBinding tabMid;

    private ActivityHomeTabsBinding(@NonNull FrameLayout rootLayout, @NonNull FrameLayout rootFrame,
            @NonNull View divider, @NonNull ImageView ivNavigationBg, @NonNull ImageView ivPublish,
            @NonNull ImageView ivPublishFlag, @NonNull ImageView ivPublishTop,
            @NonNull LinearLayout layoutHomeTabs, @NonNull FrameLayout layoutPublish,
            @NonNull FrameLayout layoutTabsBackground, @NonNull LinearLayout tabContainer,
            @NonNull LayoutItemHomeTabBinding tabMid) {
        this.rootLayout = rootLayout;
        this.rootFrame = rootFrame;
        this.divider = divider;
        this.ivNavigationBg = ivNavigationBg;
        this.ivPublish = ivPublish;
        this.ivPublishFlag = ivPublishFlag;
        this.ivPublishTop = ivPublishTop;
        this.layoutHomeTabs = layoutHomeTabs;
        this.layoutPublish = layoutPublish;
        this.layoutTabsBackground = layoutTabsBackground;
        this.tabContainer = tabContainer;
        this.tabMid = tabMid;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ActivityHomeTabsBinding bind(@NonNull View rootView) {
        // Lets an installed Thunder patch take over this call.
        if (thunder != null && ThunderUtil.canDrop(new Object[]{rootView}, new Class[]{View.class}, null, thunder, true, 16193)) {
            // The patch result replaces the whole lookup; an object of another type would make
            // this cast throw ClassCastException.
            return (ActivityHomeTabsBinding) ThunderUtil.drop(new Object[]{rootView}, new Class[]{View.class}, null, thunder, true, 16193);
        } else {
            ThunderUtil.canTrace(16193);

            // This cast runs before any lookup, so a root that is not a FrameLayout fails with
            // ClassCastException rather than the missing-view error.
            FrameLayout rootFrame = (FrameLayout) rootView;

            // id is set before each lookup so that it still holds the failing id when a break
            // leaves the block. For example, if divider is found but iv_navigation_bg is not, the
            // message names iv_navigation_bg.
            int id = R.id.divider;
            // Any break skips the return and reaches the throw, so the constructor runs only when
            // all ten lookups succeed.
            missingId:
            {
                View divider = ViewBindings.findChildViewById(rootView, id);
                if (divider == null) {
                    break missingId;

                }

                id = R.id.iv_navigation_bg;
                ImageView ivNavigationBg = (ImageView) ViewBindings.findChildViewById(rootView, id);
                if (ivNavigationBg == null) {
                    break missingId;

                }

                id = R.id.iv_publish;
                ImageView ivPublish = (ImageView) ViewBindings.findChildViewById(rootView, id);
                if (ivPublish == null) {
                    break missingId;

                }

                id = R.id.iv_publish_flag;
                ImageView ivPublishFlag = (ImageView) ViewBindings.findChildViewById(rootView, id);
                if (ivPublishFlag == null) {
                    break missingId;

                }

                id = R.id.iv_publish_top;
                ImageView ivPublishTop = (ImageView) ViewBindings.findChildViewById(rootView, id);
                if (ivPublishTop == null) {
                    break missingId;

                }

                id = R.id.layout_home_tabs;
                LinearLayout layoutHomeTabs = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                if (layoutHomeTabs == null) {
                    break missingId;

                }

                id = R.id.layout_publish;
                FrameLayout layoutPublish = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
                if (layoutPublish == null) {
                    break missingId;

                }

                // The resource id keeps its own spelling, layout_tabs_bargound, while the view is
                // stored in the field layoutTabsBackground.
                id = R.id.layout_tabs_bargound;
                FrameLayout layoutTabsBargound = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
                if (layoutTabsBargound == null) {
                    break missingId;

                }

                id = R.id.tab_container;
                LinearLayout tabContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                if (tabContainer == null) {
                    break missingId;

                }

                id = R.id.tab_mid;
                // Kept as a plain View because it becomes the root of the nested binding below.
                View tabMid = ViewBindings.findChildViewById(rootView, id);
                if (tabMid == null) {
                    break missingId;

                }
                // Nothing here catches an exception from the nested bind, so it passes out of this
                // method unchanged.
                LayoutItemHomeTabBinding binding_tabMid = LayoutItemHomeTabBinding.bind(tabMid);

                return new ActivityHomeTabsBinding((FrameLayout) rootView, rootFrame, divider,
                        ivNavigationBg, ivPublish, ivPublishFlag, ivPublishTop, layoutHomeTabs,
                        layoutPublish, layoutTabsBargound, tabContainer, binding_tabMid);
            }
            // getResourceName turns the stored id into its full resource name for the message.
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)
            ));
        }
    }

}
