/*
 * Binds six child views of a grid card whose root is a RatioFrameLayout: an inner RatioFrameLayout
 * and five ImageViews. inflate builds the view from R.layout.grid_item_party_card, optionally
 * attaches it, and hands it to bind. bind finds each child in a fixed order and constructs the
 * binding only when all are present, otherwise throwing with the first missing id. When
 * partyThunder is set, ThunderUtil can answer either method early.
 */
package com.netease.cbg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbgbase.widget.RatioFrameLayout;

public final class GridItemPartyCardBinding implements ViewBinding {
    /**
     * Shared static field. Only a non-null value makes bind or inflate call canDrop.
     */
    public static Thunder partyThunder;
    @NonNull
    public final ImageView bgImageView;

    @NonNull
    public final ImageView iconImageView;

    @NonNull
    public final ImageView partyPlayVideoImageView;

    @NonNull
    public final RatioFrameLayout containerIcon;

    @NonNull
    public final ImageView stageImageView;

    @NonNull
    public final ImageView tagImageView;

    @NonNull
    private final RatioFrameLayout rootFrameLayout;

    /**
     * Private. The five ImageView parameters are positional, so their order must match the call in
     * bind, where they arrive as bg, icon, play video, stage and tag.
     */
    private GridItemPartyCardBinding(@NonNull RatioFrameLayout rootView, @NonNull RatioFrameLayout containerIcon, @NonNull ImageView bgImageView, @NonNull ImageView iconImageView, @NonNull ImageView partyPlayVideoImageView, @NonNull ImageView stageImageView, @NonNull ImageView tagImageView) {
        this.rootFrameLayout = rootView;
        this.containerIcon = containerIcon;
        this.bgImageView = bgImageView;
        this.iconImageView = iconImageView;
        this.partyPlayVideoImageView = partyPlayVideoImageView;
        this.stageImageView = stageImageView;
        this.tagImageView = tagImageView;
    }

    @NonNull
    public static GridItemPartyCardBinding bind(@NonNull View rootView) {
        if (partyThunder != null) {
            Class[] clsArr = {View.class};
            // bind uses the number 17471 and inflate uses 17470, each passed to its own canDrop,
            // drop and canTrace calls. When canDrop returns true, drop's result is returned.
            if (ThunderUtil.canDrop(new Object[]{rootView}, clsArr, null, partyThunder, true, 17471)) {
                return (GridItemPartyCardBinding) ThunderUtil.drop(new Object[]{rootView}, clsArr, null, partyThunder, true, 17471);
            }
        }
        ThunderUtil.canTrace(17471);
        String missingId;
        // i always names the child currently being sought. If container_icon and iv_bg are found
        // but iv_icon is not, the exception text names iv_icon.
        int i = R.id.container_icon;
        RatioFrameLayout ratioFrameLayout = (RatioFrameLayout) ViewBindings.findChildViewById(rootView, R.id.container_icon);
        if (ratioFrameLayout != null) {
            i = R.id.iv_bg;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, R.id.iv_bg);
            if (imageView != null) {
                i = R.id.iv_icon;
                ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(rootView, R.id.iv_icon);
                if (imageView2 != null) {
                    i = R.id.iv_party_play_video;
                    ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(rootView, R.id.iv_party_play_video);
                    if (imageView3 != null) {
                        i = R.id.iv_stage;
                        ImageView imageView4 = (ImageView) ViewBindings.findChildViewById(rootView, R.id.iv_stage);
                        if (imageView4 != null) {
                            i = R.id.iv_tag;
                            ImageView imageView5 = (ImageView) ViewBindings.findChildViewById(rootView, R.id.iv_tag);
                            if (imageView5 != null) {
                                // The root is both the view searched and the binding's root, and
                                // it must be a RatioFrameLayout like container_icon.
                                return new GridItemPartyCardBinding((RatioFrameLayout) rootView, ratioFrameLayout, imageView, imageView2, imageView3, imageView4, imageView5);
                            }
                        }
                    }
                }
            }
        }
        missingId = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static GridItemPartyCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        if (partyThunder != null) {
            Class[] clsArr = {LayoutInflater.class, ViewGroup.class, Boolean.TYPE};
            if (ThunderUtil.canDrop(new Object[]{inflater, parent, new Boolean(attachToParent)}, clsArr, null, partyThunder, true, 17470)) {
                return (GridItemPartyCardBinding) ThunderUtil.drop(new Object[]{inflater, parent, new Boolean(attachToParent)}, clsArr, null, partyThunder, true, 17470);
            }
        }
        ThunderUtil.canTrace(17470);
        // The inflater is told not to attach the view. A non-null parent still gives the view its
        // layout params, and attaching happens next only if requested.
        View root = inflater.inflate(R.layout.grid_item_party_card, parent, false);
        // parent is dereferenced here, so it must be non-null whenever attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public RatioFrameLayout getRoot() {
        return this.rootFrameLayout;
    }
}
