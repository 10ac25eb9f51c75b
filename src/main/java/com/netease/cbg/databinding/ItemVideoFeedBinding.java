/*
 * Builds the binding for the video feed item. inflate creates the view tree and hands its root to
 * bind. bind looks up twenty-one views by id. Four of those are included sub-layouts, each wrapped
 * through its own binding's bind method. bind then passes everything to the private constructor.
 * As in the sibling bindings, the static thunder hook may answer either factory first. A missing
 * view stops bind with an exception that names the first id not found, so the result is either
 * complete or not made at all.
 */
package com.netease.cbg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.module.video.modules.CbgMediaView2;
import com.netease.cbg.tracker.widget.ExposureView;
import com.netease.cbg.widget.ExpandableTextView;
import com.netease.cbgbase.widget.RatioFitImageView;
import com.netease.cbgbase.widget.RatioFrameLayout;

public final class ItemVideoFeedBinding implements ViewBinding {
    @NonNull
    private final com.netease.cbg.tracker.widget.ExposureView rootView;

    @NonNull
    public final androidx.core.widget.NestedScrollView descScrollView;

    @NonNull
    public final ExpandableTextView descText;

    /**
     * Bound from btn_fullscreen. This TextView differs only in letter case from the ImageView
     * fullScreenButton below, which is bound from a different id, so check the capital S when you
     * use either one.
     */
    @NonNull
    public final TextView fullscreenButton;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView watermarkText;

    @NonNull
    public final androidx.appcompat.widget.AppCompatSeekBar progressBar;

    @NonNull
    public final ImageView startPlayButton;

    @NonNull
    public final com.netease.cbg.module.video.modules.CbgMediaView2 mediaView;

    @NonNull
    public final RatioFitImageView posterImage;

    /**
     * Bound from iv_video_feed_full_screen_for_detail. It is separate from the TextView
     * fullscreenButton above.
     */
    @NonNull
    public final ImageView fullScreenButton;

    @NonNull
    public final ImageView muteButton;

    @NonNull
    public final LinearLayout actionContainer;

    @NonNull
    public final HorizontalScrollView actionScroller;

    @NonNull
    public final LinearLayout bottomContainer;

    @NonNull
    public final FrameLayout equipCardContainer;

    @NonNull
    public final FrameLayout tabLayoutContainer;

    @NonNull
    public final LinearLayout videoDescContainer;

    @NonNull
    public final FrameLayout videoContainer;

    @NonNull
    public final RatioFrameLayout highlightMaskLayout;

    @NonNull
    public final TabLayout tabLayout;

    /**
     * The four fields from here on hold child bindings, not views. Each one was built by calling
     * that layout's own bind on the included root found by id.
     */
    @NonNull
    public final LayoutVideoLikeBinding likeLayout;

    @NonNull
    public final LayoutVideoItemTopicBinding topicLayout;

    @NonNull
    public final LayoutVideoItemEquipCategoryBinding equipCategoryLayout;

    @NonNull
    public final LayoutVideoSeekTimeBinding seekTimeLayout;

    /**
     * The parameter order here differs from the field order. Several parameters share a type:
     * three TextViews, three plain ImageViews, three FrameLayouts and three LinearLayouts.
     * Swapping two of the same type in the call from bind still compiles but binds the wrong
     * views, so keep that call in this exact order.
     */
    private ItemVideoFeedBinding(
        @NonNull com.netease.cbg.tracker.widget.ExposureView rootView,
        @NonNull LinearLayout actionContainer,
        @NonNull HorizontalScrollView actionScroller,
        @NonNull LinearLayout bottomContainer,
        @NonNull NestedScrollView descScrollView,
        @NonNull ExpandableTextView descText,
        @NonNull TextView fullscreenButton,
        @NonNull com.netease.cbg.module.video.modules.CbgMediaView2 mediaView,
        @NonNull FrameLayout equipCardContainer,
        @NonNull FrameLayout tabLayoutContainer,
        @NonNull LinearLayout videoDescContainer,
        @NonNull FrameLayout videoContainer,
        @NonNull ImageView fullScreenButton,
        @NonNull ImageView muteButton,
        @NonNull AppCompatSeekBar progressBar,
        @NonNull ImageView startPlayButton,
        @NonNull RatioFitImageView posterImage,
        @NonNull RatioFrameLayout highlightMaskLayout,
        @NonNull TabLayout tabLayout,
        @NonNull TextView titleText,
        @NonNull TextView watermarkText,
        @NonNull LayoutVideoItemEquipCategoryBinding equipCategoryLayout,
        @NonNull LayoutVideoLikeBinding likeLayout,
        @NonNull LayoutVideoItemTopicBinding topicLayout,
        @NonNull LayoutVideoSeekTimeBinding seekTimeLayout
    ) {
        this.rootView = rootView;
        this.actionContainer = actionContainer;
        this.actionScroller = actionScroller;
        this.bottomContainer = bottomContainer;
        this.descScrollView = descScrollView;
        this.descText = descText;
        this.fullscreenButton = fullscreenButton;
        this.mediaView = mediaView;
        this.equipCardContainer = equipCardContainer;
        this.tabLayoutContainer = tabLayoutContainer;
        this.videoDescContainer = videoDescContainer;
        this.videoContainer = videoContainer;
        this.fullScreenButton = fullScreenButton;
        this.muteButton = muteButton;
        this.progressBar = progressBar;
        this.startPlayButton = startPlayButton;
        this.posterImage = posterImage;
        this.highlightMaskLayout = highlightMaskLayout;
        this.tabLayout = tabLayout;
        this.titleText = titleText;
        this.watermarkText = watermarkText;
        this.equipCategoryLayout = equipCategoryLayout;
        this.likeLayout = likeLayout;
        this.topicLayout = topicLayout;
        this.seekTimeLayout = seekTimeLayout;
    }

    @Override
    @NonNull
    public com.netease.cbg.tracker.widget.ExposureView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemVideoFeedBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Hands the call to an installed Thunder hook when it accepts it.
        if (thunder != null) {
            Class[] types = {LayoutInflater.class, ViewGroup.class, boolean.class};
            // The three arguments are boxed into an Object[] that lines up with the types array.
            // When canDrop returns true, drop's result is cast and returned, and no layout is
            // inflated.
            if (ThunderUtil.canDrop(new Object[]{inflater, parent, new Boolean(attachToParent)}, types, null, thunder, true, 18051)) {
                return (ItemVideoFeedBinding) ThunderUtil.drop(new Object[]{inflater, parent, new Boolean(attachToParent)}, types, null, thunder, true, 18051);
            }
        }
        ThunderUtil.canTrace(18051);
        // The root is inflated against the parent only for its layout params. It is added by hand
        // below so that bind always gets the item root. If attachToParent is true, parent must not
        // be null, or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.item_video_feed, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return ItemVideoFeedBinding.bind(root);
    }

    @NonNull
    public static ItemVideoFeedBinding bind(@NonNull View rootView) {
        // Hands the call to an installed Thunder hook when it accepts it.
        if (thunder != null) {
            Class[] types = {View.class};
            if (ThunderUtil.canDrop(new Object[]{rootView}, types, null, thunder, true, 18052)) {
                return (ItemVideoFeedBinding) ThunderUtil.drop(new Object[]{rootView}, types, null, thunder, true, 18052);
            }
        }
        ThunderUtil.canTrace(18052);
        int id;
        // Every lookup assigns id before it is checked. The first null result breaks out with id
        // still naming that view, and the code after the block reports it. The lookup order only
        // decides which id is reported when more than one view is missing.
        missingId: {
            // The lookups run in the alphabetical order of the resource ids, not in the field
            // order, so reordering them changes only which missing id is reported first.
            TextView fullscreenButton = ViewBindings.findChildViewById(rootView, id = R.id.btn_fullscreen);
            if (fullscreenButton == null) {
                break missingId;
            }

            ImageView startPlayButton = ViewBindings.findChildViewById(rootView, id = R.id.btn_start_play);
            if (startPlayButton == null) {
                break missingId;
            }

            CbgMediaView2 mediaView = ViewBindings.findChildViewById(rootView, id = R.id.cbg_media_view);
            if (mediaView == null) {
                break missingId;
            }

            LinearLayout actionContainer = ViewBindings.findChildViewById(rootView, id = R.id.container_action);
            if (actionContainer == null) {
                break missingId;
            }

            HorizontalScrollView actionScroller = ViewBindings.findChildViewById(rootView, 
                    id = R.id.container_action_scroller);
            if (actionScroller == null) {
                break missingId;
            }

            LinearLayout bottomContainer = ViewBindings.findChildViewById(rootView, id = R.id.container_bottom);
            if (bottomContainer == null) {
                break missingId;
            }

            FrameLayout equipCardContainer = ViewBindings.findChildViewById(rootView, id = R.id.container_equip_card);
            if (equipCardContainer == null) {
                break missingId;
            }

            FrameLayout videoContainer = ViewBindings.findChildViewById(rootView, id = R.id.container_video);
            if (videoContainer == null) {
                break missingId;
            }

            LinearLayout videoDescContainer = ViewBindings.findChildViewById(rootView, id = R.id.container_video_desc);
            if (videoDescContainer == null) {
                break missingId;
            }

            FrameLayout tabLayoutContainer = ViewBindings.findChildViewById(rootView, id = R.id.fl_tab_layout_container);
            if (tabLayoutContainer == null) {
                break missingId;
            }

            RatioFitImageView posterImage = ViewBindings.findChildViewById(rootView, id = R.id.iv_poster);
            if (posterImage == null) {
                break missingId;
            }

            ImageView fullScreenButton = ViewBindings.findChildViewById(rootView, id = R.id.iv_video_feed_full_screen_for_detail);
            if (fullScreenButton == null) {
                break missingId;
            }

            ImageView muteButton = ViewBindings.findChildViewById(rootView, id = R.id.iv_video_feed_mute_for_detail);
            if (muteButton == null) {
                break missingId;
            }

            // Included layouts are found as plain Views and are checked for null before the child
            // binding is built. That child binding's own bind then runs on this subtree, so a
            // failure there happens inside this call too.
            View layoutVideoItemEquipCategory = ViewBindings.findChildViewById(rootView, 
                    id = R.id.layout_video_item_equip_category);
            if (layoutVideoItemEquipCategory == null) {
                break missingId;
            }
            // The local name differs from the field name equipCategoryLayout, but the constructor
            // call below passes it in the matching slot.
            LayoutVideoItemEquipCategoryBinding equipCategoryLayoutBinding = LayoutVideoItemEquipCategoryBinding.bind(layoutVideoItemEquipCategory);

            View layoutVideoItemTopic = ViewBindings.findChildViewById(rootView, id = R.id.layout_video_item_topic);
            if (layoutVideoItemTopic == null) {
                break missingId;
            }
            LayoutVideoItemTopicBinding topicLayoutBinding = LayoutVideoItemTopicBinding.bind(layoutVideoItemTopic);

            View layoutVideoLike = ViewBindings.findChildViewById(rootView, id = R.id.layout_video_like);
            if (layoutVideoLike == null) {
                break missingId;
            }
            // Named videoLikeLayoutBinding here, this is stored in the likeLayout field.
            LayoutVideoLikeBinding videoLikeLayoutBinding = LayoutVideoLikeBinding.bind(layoutVideoLike);

            View layoutVideoSeekTime = ViewBindings.findChildViewById(rootView, id = R.id.layout_video_seek_time);
            if (layoutVideoSeekTime == null) {
                break missingId;
            }
            LayoutVideoSeekTimeBinding seekTimeLayoutBinding = LayoutVideoSeekTimeBinding.bind(layoutVideoSeekTime);

            AppCompatSeekBar progressBar = ViewBindings.findChildViewById(rootView, id = R.id.progress_bar);
            if (progressBar == null) {
                break missingId;
            }

            // The highlight mask is looked up under the rfl_my_highlight_video_mask id. The field
            // name does not say so, so search by id when you change the layout.
            RatioFrameLayout highlightMaskLayout = ViewBindings.findChildViewById(rootView, id = R.id.rfl_my_highlight_video_mask);
            if (highlightMaskLayout == null) {
                break missingId;
            }

            NestedScrollView descScrollView = ViewBindings.findChildViewById(rootView, id = R.id.sv_desc);
            if (descScrollView == null) {
                break missingId;
            }

            TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id = R.id.tab_layout);
            if (tabLayout == null) {
                break missingId;
            }

            ExpandableTextView descText = ViewBindings.findChildViewById(rootView, id = R.id.tv_video_desc);
            if (descText == null) {
                break missingId;
            }

            TextView titleText = ViewBindings.findChildViewById(rootView, id = R.id.tv_video_title);
            if (titleText == null) {
                break missingId;
            }

            TextView watermarkText = ViewBindings.findChildViewById(rootView, id = R.id.tv_video_water_mark);
            if (watermarkText == null) {
                break missingId;
            }

            // The cast requires the root to be an ExposureView. Any other root type throws
            // ClassCastException even though every child was found. The four child bindings are
            // passed last, in the order category, like, topic, seek time, to match the
            // constructor.
            return new ItemVideoFeedBinding((com.netease.cbg.tracker.widget.ExposureView) rootView, actionContainer,
                actionScroller, bottomContainer, descScrollView, descText, fullscreenButton, mediaView,
                equipCardContainer, tabLayoutContainer, videoDescContainer, videoContainer, fullScreenButton,
                muteButton, progressBar, startPlayButton, posterImage, highlightMaskLayout, tabLayout, titleText,
                watermarkText, equipCategoryLayoutBinding, videoLikeLayoutBinding, topicLayoutBinding,
                seekTimeLayoutBinding);
        }
        // id still holds the value from the failed lookup. It is turned into its full resource
        // name so the NullPointerException message points to the exact view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * This one static field is shared by both factories. While it is null, neither method consults
     * the hook.
     */
    static public Thunder thunder;
 }
