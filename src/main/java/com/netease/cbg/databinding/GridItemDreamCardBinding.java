/*
 * Collects the ten child views of a card item whose root is a LinearLayout: a RatioFrameLayout
 * container, seven ImageViews and two TextViews. Only bind is offered, so the caller supplies an
 * already inflated view. bind searches for each id in a fixed order and builds the binding once
 * all are found. Otherwise it throws a NullPointerException naming the first missing id. A shared
 * static dreamCardThunder can divert bind through ThunderUtil before any lookup.
 */
package com.netease.cbg.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbgbase.widget.RatioFrameLayout;

public final class GridItemDreamCardBinding implements ViewBinding {
    /**
     * Shared by all calls. While it is null, bind goes straight to canTrace and the lookups.
     */
    public static Thunder dreamCardThunder;
    @NonNull
    public final RatioFrameLayout cardFrameLayout;

    @NonNull
    public final ImageView backgroundImageView;

    @NonNull
    public final ImageView fieldImageView;

    @NonNull
    public final ImageView frameImageView;

    @NonNull
    public final ImageView heroImageView;

    @NonNull
    public final ImageView levelBgImageView;

    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final ImageView starsImageView;

    @NonNull
    public final ImageView typeBgImageView;

    @NonNull
    public final TextView levelTextView;

    @NonNull
    public final TextView nameTextView;

    /**
     * Private, so bind is the only way to build an instance. The argument order must match the
     * order in which bind passes its views. Several parameters share a type, so a swap would not
     * be caught.
     */
    private GridItemDreamCardBinding(@NonNull LinearLayout rootView, @NonNull RatioFrameLayout cardFrameLayout, @NonNull ImageView backgroundImageView, @NonNull ImageView fieldImageView, @NonNull ImageView frameImageView, @NonNull ImageView heroImageView, @NonNull ImageView levelBgImageView, @NonNull ImageView starsImageView, @NonNull ImageView typeBgImageView, @NonNull TextView levelTextView, @NonNull TextView nameTextView) {
        this.rootLayout = rootView;
        this.cardFrameLayout = cardFrameLayout;
        this.backgroundImageView = backgroundImageView;
        this.fieldImageView = fieldImageView;
        this.frameImageView = frameImageView;
        this.heroImageView = heroImageView;
        this.levelBgImageView = levelBgImageView;
        this.starsImageView = starsImageView;
        this.typeBgImageView = typeBgImageView;
        this.levelTextView = levelTextView;
        this.nameTextView = nameTextView;
    }

    @NonNull
    public static GridItemDreamCardBinding bind(@NonNull View rootView) {
        if (dreamCardThunder != null) {
            Class[] clsArr = {View.class};
            // The number 17438 goes to canDrop, drop and canTrace alike. When canDrop returns
            // true, drop's result is cast to this type and returned, skipping everything below.
            if (ThunderUtil.canDrop(new Object[]{rootView}, clsArr, null, dreamCardThunder, true, 17438)) {
                return (GridItemDreamCardBinding) ThunderUtil.drop(new Object[]{rootView}, clsArr, null, dreamCardThunder, true, 17438);
            }
        }
        ThunderUtil.canTrace(17438);
        String missingId;
        // i is updated before each lookup so that, when one returns null, the throw names that id.
        // For example, if fl_card through iv_stars are found and iv_type_bg is not, the message
        // names iv_type_bg.
        int i = R.id.fl_card;
        RatioFrameLayout ratioFrameLayout = (RatioFrameLayout) ViewBindings.findChildViewById(rootView, R.id.fl_card);
        if (ratioFrameLayout != null) {
            i = R.id.iv_background;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, R.id.iv_background);
            if (imageView != null) {
                i = R.id.iv_field;
                ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(rootView, R.id.iv_field);
                if (imageView2 != null) {
                    i = R.id.iv_frame;
                    ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(rootView, R.id.iv_frame);
                    if (imageView3 != null) {
                        i = R.id.iv_hero;
                        ImageView imageView4 = (ImageView) ViewBindings.findChildViewById(rootView, R.id.iv_hero);
                        if (imageView4 != null) {
                            i = R.id.iv_level_bg;
                            ImageView imageView5 = (ImageView) ViewBindings.findChildViewById(rootView, R.id.iv_level_bg);
                            if (imageView5 != null) {
                                i = R.id.iv_stars;
                                ImageView imageView6 = (ImageView) ViewBindings.findChildViewById(rootView, R.id.iv_stars);
                                if (imageView6 != null) {
                                    i = R.id.iv_type_bg;
                                    ImageView imageView7 = (ImageView) ViewBindings.findChildViewById(rootView, R.id.iv_type_bg);
                                    if (imageView7 != null) {
                                        i = R.id.tv_level;
                                        TextView textView = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_level);
                                        if (textView != null) {
                                            i = R.id.tv_name;
                                            TextView textView2 = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_name);
                                            if (textView2 != null) {
                                                // All ten lookups have succeeded by this point. The
                                                // root must be a LinearLayout, and the cast is tried
                                                // only once every child is found.
                                                return new GridItemDreamCardBinding((LinearLayout) rootView, ratioFrameLayout, imageView, imageView2, imageView3, imageView4, imageView5, imageView6, imageView7, textView, textView2);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Lookups stop at the first missing child, so only one id is reported even if several are
        // absent.
        missingId = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Returns the same LinearLayout that bind received as its root.
        return this.rootLayout;
    }
}
