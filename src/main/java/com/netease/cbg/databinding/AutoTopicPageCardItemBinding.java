/*
 * Binds an inflated topic card, whose root is a RoundRectLayout, to typed references for its
 * divider, two equip containers, guideline, topic icons, info layout and title texts. No inflate
 * method exists, so the caller passes the inflated root to bind. bind defers first to the shared
 * thunder hook, then resolves nine children by id in a fixed order and throws on the first one
 * missing. The root is exposed twice: as the private root behind getRoot and as the public
 * container field.
 */
package com.netease.cbg.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.widget.RoundRectLayout;

public final class AutoTopicPageCardItemBinding implements ViewBinding {
    /**
     * Shared static hook consulted by bind; while it is null, bind always does its own lookups.
     */
    public static Thunder thunder;
    @NonNull
    private final RoundRectLayout rootView;

    @NonNull
    public final View divider;

    @NonNull
    public final FrameLayout firstEquipContainer;

    /**
     * The Guideline is bound like any other child, so it must be present in the layout or bind
     * throws.
     */
    @NonNull
    public final Guideline guideline;

    @NonNull
    public final ImageView ivTopicIcon;

    @NonNull
    public final ImageView ivTopicIconBg;

    @NonNull
    public final FrameLayout secondEquipContainer;

    /**
     * Set from the cast root rather than from an id lookup, so it is the same object that getRoot
     * returns.
     */
    @NonNull
    public final RoundRectLayout container;

    @NonNull
    public final ConstraintLayout topicInfoLayout;

    @NonNull
    public final TextView tvTopicSubtitle;

    @NonNull
    public final TextView tvTopicTitle;

    /**
     * Only bind constructs instances, and it passes container as both rootView and container.
     */
    private AutoTopicPageCardItemBinding(@NonNull RoundRectLayout rootView, @NonNull View divider,
            @NonNull FrameLayout firstEquipContainer, @NonNull Guideline guideline,
            @NonNull ImageView ivTopicIcon, @NonNull ImageView ivTopicIconBg,
            @NonNull FrameLayout secondEquipContainer, @NonNull RoundRectLayout container,
            @NonNull ConstraintLayout topicInfoLayout, @NonNull TextView tvTopicSubtitle,
            @NonNull TextView tvTopicTitle) {
        this.rootView = rootView;
        this.divider = divider;
        this.firstEquipContainer = firstEquipContainer;
        this.guideline = guideline;
        this.ivTopicIcon = ivTopicIcon;
        this.ivTopicIconBg = ivTopicIconBg;
        this.secondEquipContainer = secondEquipContainer;
        this.container = container;
        this.topicInfoLayout = topicInfoLayout;
        this.tvTopicSubtitle = tvTopicSubtitle;
        this.tvTopicTitle = tvTopicTitle;
    }

    @Override
    @NonNull
    public RoundRectLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AutoTopicPageCardItemBinding bind(@NonNull View rootView) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{View.class};
            // Tag 16481 marks this method for ThunderUtil; a true canDrop skips every lookup
            // below.
            if (ThunderUtil.canDrop(new Object[]{rootView}, argTypes, null, thunder, true, 16481)) {
                return (AutoTopicPageCardItemBinding) ThunderUtil.drop(new Object[]{rootView}, argTypes, null, thunder, true, 16481);
            }
        }
        ThunderUtil.canTrace(16481);
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        missingId: {
            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.first_equip_container;
            FrameLayout firstEquipContainer = ViewBindings.findChildViewById(rootView, id);
            if (firstEquipContainer == null) {
                break missingId;
            }

            id = R.id.guideline;
            Guideline guideline = ViewBindings.findChildViewById(rootView, id);
            if (guideline == null) {
                break missingId;
            }

            id = R.id.iv_topic_icon;
            ImageView ivTopicIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivTopicIcon == null) {
                break missingId;
            }

            id = R.id.iv_topic_icon_bg;
            ImageView ivTopicIconBg = ViewBindings.findChildViewById(rootView, id);
            if (ivTopicIconBg == null) {
                break missingId;
            }

            id = R.id.second_equip_container;
            FrameLayout secondEquipContainer = ViewBindings.findChildViewById(rootView, id);
            if (secondEquipContainer == null) {
                break missingId;
            }

            // The cast sits between lookups. A root of the wrong type throws ClassCastException
            // only after the first six children were found, and a missing one of those six is
            // reported first.
            RoundRectLayout container = (RoundRectLayout) rootView;

            // Lookups resume after the cast, so a missing topic_info_layout is reported only when
            // the root cast succeeded.
            id = R.id.topic_info_layout;
            ConstraintLayout topicInfoLayout = ViewBindings.findChildViewById(rootView, id);
            if (topicInfoLayout == null) {
                break missingId;
            }

            id = R.id.tv_topic_subtitle;
            TextView tvTopicSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTopicSubtitle == null) {
                break missingId;
            }

            id = R.id.tv_topic_title;
            TextView tvTopicTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTopicTitle == null) {
                break missingId;
            }

            // All nine looked-up views are non-null here, and container is the cast root.
            return new AutoTopicPageCardItemBinding(container, divider, firstEquipContainer,
                    guideline, ivTopicIcon, ivTopicIconBg, secondEquipContainer, container,
                    topicInfoLayout, tvTopicSubtitle, tvTopicTitle);
        }
        // Converts the id of the failed lookup into its resource name for the NullPointerException
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
