/*
 * Builds the binding for the video pager item. inflate creates the layout and hands its root to
 * bind. bind looks up six children by id and passes them, with the root, to the private
 * constructor. The static thunder hook, shared by both factories, can supply the result before any
 * inflation or lookup. A missing child makes bind throw an exception that names the first id that
 * failed.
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

import com.google.android.material.tabs.TabLayout;
import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.widget.RoundRectLayout;
import com.netease.cbg.widget.WrapContentViewPager;

public final class ItemViewpagerVideoBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * cardDivider and placeholderView are bound as plain Views, so any view type in the layout
     * satisfies them.
     */
    @NonNull
    public final View cardDivider;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final TextView watermarkText;

    @NonNull
    public final RoundRectLayout videoContainer;

    @NonNull
    public final View placeholderView;

    @NonNull
    public final WrapContentViewPager videoPager;

    /**
     * The two plain View parameters are easy to swap in the call from bind, and the compiler would
     * not catch it, so keep that call in this parameter order.
     */
    private ItemViewpagerVideoBinding(
        @NonNull LinearLayout rootView,
        @NonNull View cardDivider,
        @NonNull TabLayout tabLayout,
        @NonNull TextView watermarkText,
        @NonNull RoundRectLayout videoContainer,
        @NonNull View placeholderView,
        @NonNull WrapContentViewPager videoPager
    ) {
        this.rootView = rootView;
        this.cardDivider = cardDivider;
        this.tabLayout = tabLayout;
        this.watermarkText = watermarkText;
        this.videoContainer = videoContainer;
        this.placeholderView = placeholderView;
        this.videoPager = videoPager;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemViewpagerVideoBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Hands the call to an installed Thunder hook when it accepts it.
        if (thunder != null) {
            Class[] types = {LayoutInflater.class, ViewGroup.class, boolean.class};
            // The arguments are boxed in the same order as the types array. If canDrop returns
            // true, drop's cast result is returned, and nothing is inflated.
            if (ThunderUtil.canDrop(new Object[]{inflater, parent, new Boolean(attachToParent)}, types, null, thunder, true, 18069)) {
                return (ItemViewpagerVideoBinding) ThunderUtil.drop(new Object[]{inflater, parent, new Boolean(attachToParent)}, types, null, thunder, true, 18069);
            }
        }
        ThunderUtil.canTrace(18069);
        // The root is inflated against the parent without attaching and added by hand afterwards,
        // so bind always receives the root. When attachToParent is true, parent must be non-null
        // for addView.
        View root = inflater.inflate(R.layout.item_viewpager_video, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return ItemViewpagerVideoBinding.bind(root);
    }

    @NonNull
    public static ItemViewpagerVideoBinding bind(@NonNull View rootView) {
        // Hands the call to an installed Thunder hook when it accepts it.
        if (thunder != null) {
            Class[] types = {View.class};
            if (ThunderUtil.canDrop(new Object[]{rootView}, types, null, thunder, true, 18070)) {
                return (ItemViewpagerVideoBinding) ThunderUtil.drop(new Object[]{rootView}, types, null, thunder, true, 18070);
            }
        }
        ThunderUtil.canTrace(18070);
        int id;
        // Each lookup assigns id before the null check. A break leaves id naming the first child
        // not found, and the code after the block reports that name.
        missingId: {
            // The container_video id is shared with the video feed layout, but here it must
            // resolve to a RoundRectLayout rather than a FrameLayout.
            RoundRectLayout videoContainer = ViewBindings.findChildViewById(rootView, id = R.id.container_video);
            if (videoContainer == null) {
                break missingId;
            }

            View placeholderView = ViewBindings.findChildViewById(rootView, id = R.id.placeholder);
            if (placeholderView == null) {
                break missingId;
            }

            TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id = R.id.tab_layout);
            if (tabLayout == null) {
                break missingId;
            }

            TextView watermarkText = ViewBindings.findChildViewById(rootView, id = R.id.tv_video_water_mark);
            if (watermarkText == null) {
                break missingId;
            }

            // The lookups follow the alphabetical order of the ids. The order only decides which
            // missing child is reported first.
            View cardDivider = ViewBindings.findChildViewById(rootView, id = R.id.video_card_divider);
            if (cardDivider == null) {
                break missingId;
            }

            WrapContentViewPager videoPager = ViewBindings.findChildViewById(rootView, id = R.id.viewpager_video);
            if (videoPager == null) {
                break missingId;
            }

            // The root must be a LinearLayout, otherwise this cast throws ClassCastException after
            // all six children have been found.
            return new ItemViewpagerVideoBinding((LinearLayout) rootView, cardDivider, tabLayout, watermarkText,
                videoContainer, placeholderView, videoPager);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * This field is static, so both factories share it. While it is null, they skip the hook
     * entirely.
     */
    static public Thunder thunder;
 }
