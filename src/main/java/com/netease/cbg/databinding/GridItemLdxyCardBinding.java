/*
 * Binds fourteen child views of a card item whose root is a LinearLayout: a LinearLayout name
 * container, eight ImageViews, a RatioFrameLayout, a RoundRectLayout and three TextViews. Only
 * bind exists, so the layout must be inflated elsewhere and passed in. bind walks the ids in a
 * fixed order with one nested check per child. It constructs the binding only from the innermost
 * branch, where every view is known, and any miss falls out to a single throw. The static
 * ldxyThunder can route bind through ThunderUtil before the lookups.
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
import com.netease.cbg.widget.RoundRectLayout;
import com.netease.cbgbase.widget.RatioFrameLayout;

public final class GridItemLdxyCardBinding implements ViewBinding {
    /**
     * Public static field read at the start of bind. When it is null, bind skips canDrop and drop.
     */
    public static Thunder ldxyThunder;
    @NonNull
    public final LinearLayout containerLdxyName;

    @NonNull
    public final ImageView ldxyBgImageView;

    @NonNull
    public final ImageView ldxyBattleImageView;

    @NonNull
    public final ImageView ldxySkinImageView;

    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final ImageView ldxyRankImageView;

    @NonNull
    public final ImageView ldxyRank2ImageView;

    @NonNull
    public final ImageView ldxyRank3ImageView;

    @NonNull
    public final ImageView ldxyRank4ImageView;

    @NonNull
    public final ImageView ldxyRank5ImageView;

    /**
     * These two fields are typed as RatioFrameLayout and RoundRectLayout. The views found at
     * rf_ldxy and rl_ldxy must therefore be those widget types, or the casts in bind fail.
     */
    @NonNull
    public final RatioFrameLayout ldxyFrameLayout;

    @NonNull
    public final RoundRectLayout ldxyRoundRectLayout;

    @NonNull
    public final TextView ldxyFsLevelTextView;

    @NonNull
    public final TextView ldxyLevelTextView;

    @NonNull
    public final TextView ldxyNameTextView;

    /**
     * Private and called only from bind. The eight ImageView parameters are positional, so their
     * order here must match the order bind passes them in: bg, battle, skin, then rank through
     * rank5. Otherwise the fields point at the wrong views.
     */
    private GridItemLdxyCardBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout containerLdxyName, @NonNull ImageView ldxyBgImageView, @NonNull ImageView ldxyBattleImageView, @NonNull ImageView ldxySkinImageView, @NonNull ImageView ldxyRankImageView, @NonNull ImageView ldxyRank2ImageView, @NonNull ImageView ldxyRank3ImageView, @NonNull ImageView ldxyRank4ImageView, @NonNull ImageView ldxyRank5ImageView, @NonNull RatioFrameLayout ldxyFrameLayout, @NonNull RoundRectLayout ldxyRoundRectLayout, @NonNull TextView ldxyFsLevelTextView, @NonNull TextView ldxyLevelTextView, @NonNull TextView ldxyNameTextView) {
        this.rootLayout = rootView;
        this.containerLdxyName = containerLdxyName;
        this.ldxyBgImageView = ldxyBgImageView;
        this.ldxyBattleImageView = ldxyBattleImageView;
        this.ldxySkinImageView = ldxySkinImageView;
        this.ldxyRankImageView = ldxyRankImageView;
        this.ldxyRank2ImageView = ldxyRank2ImageView;
        this.ldxyRank3ImageView = ldxyRank3ImageView;
        this.ldxyRank4ImageView = ldxyRank4ImageView;
        this.ldxyRank5ImageView = ldxyRank5ImageView;
        this.ldxyFrameLayout = ldxyFrameLayout;
        this.ldxyRoundRectLayout = ldxyRoundRectLayout;
        this.ldxyFsLevelTextView = ldxyFsLevelTextView;
        this.ldxyLevelTextView = ldxyLevelTextView;
        this.ldxyNameTextView = ldxyNameTextView;
    }

    @NonNull
    public static GridItemLdxyCardBinding bind(@NonNull View rootView) {
        if (ldxyThunder != null) {
            Class[] clsArr = {View.class};
            // The argument array, type array and number 17459 match between canDrop and drop. If
            // canDrop returns true, drop's value is cast and returned.
            if (ThunderUtil.canDrop(new Object[]{rootView}, clsArr, null, ldxyThunder, true, 17459)) {
                return (GridItemLdxyCardBinding) ThunderUtil.drop(new Object[]{rootView}, clsArr, null, ldxyThunder, true, 17459);
            }
        }
        // Runs only when the early return above was not taken, and uses the same number.
        ThunderUtil.canTrace(17459);
        String missingId;
        // i is reassigned just before each lookup, so when a lookup returns null it still holds
        // that id. For example, with everything through iv_ldxy_rank3 found and iv_ldxy_rank4
        // missing, i is R.id.iv_ldxy_rank4 and the later ids are never searched.
        int i = R.id.container_ldxy_name;
        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.container_ldxy_name);
        if (linearLayout != null) {
            i = R.id.iv_ldxy_bg;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, R.id.iv_ldxy_bg);
            if (imageView != null) {
                i = R.id.iv_ldxy_has_battle;
                ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(rootView, R.id.iv_ldxy_has_battle);
                if (imageView2 != null) {
                    i = R.id.iv_ldxy_has_skin;
                    ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(rootView, R.id.iv_ldxy_has_skin);
                    if (imageView3 != null) {
                        i = R.id.iv_ldxy_rank;
                        ImageView imageView4 = (ImageView) ViewBindings.findChildViewById(rootView, R.id.iv_ldxy_rank);
                        if (imageView4 != null) {
                            i = R.id.iv_ldxy_rank2;
                            ImageView imageView5 = (ImageView) ViewBindings.findChildViewById(rootView, R.id.iv_ldxy_rank2);
                            if (imageView5 != null) {
                                i = R.id.iv_ldxy_rank3;
                                ImageView imageView6 = (ImageView) ViewBindings.findChildViewById(rootView, R.id.iv_ldxy_rank3);
                                if (imageView6 != null) {
                                    i = R.id.iv_ldxy_rank4;
                                    ImageView imageView7 = (ImageView) ViewBindings.findChildViewById(rootView, R.id.iv_ldxy_rank4);
                                    if (imageView7 != null) {
                                        i = R.id.iv_ldxy_rank5;
                                        ImageView imageView8 = (ImageView) ViewBindings.findChildViewById(rootView, R.id.iv_ldxy_rank5);
                                        if (imageView8 != null) {
                                            // The two layout containers are checked after all
                                            // eight images, so a missing image is reported ahead
                                            // of a missing container.
                                            i = R.id.rf_ldxy;
                                            RatioFrameLayout ratioFrameLayout = (RatioFrameLayout) ViewBindings.findChildViewById(rootView, R.id.rf_ldxy);
                                            if (ratioFrameLayout != null) {
                                                i = R.id.rl_ldxy;
                                                RoundRectLayout roundRectLayout = (RoundRectLayout) ViewBindings.findChildViewById(rootView, R.id.rl_ldxy);
                                                if (roundRectLayout != null) {
                                                    i = R.id.tv_ldxy_fs_level;
                                                    TextView textView = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_ldxy_fs_level);
                                                    if (textView != null) {
                                                        i = R.id.tv_ldxy_level;
                                                        TextView textView2 = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_ldxy_level);
                                                        if (textView2 != null) {
                                                            i = R.id.tv_ldxy_name;
                                                            TextView textView3 = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_ldxy_name);
                                                            if (textView3 != null) {
                                                                // This is the innermost branch, where all fourteen
                                                                // children are non-null. The root itself must be a
                                                                // LinearLayout for the cast.
                                                                return new GridItemLdxyCardBinding((LinearLayout) rootView, linearLayout, imageView, imageView2, imageView3, imageView4, imageView5, imageView6, imageView7, imageView8, ratioFrameLayout, roundRectLayout, textView, textView2, textView3);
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
                    }
                }
            }
        }
        // Only one id reaches the message: the first missing one in lookup order, given as the
        // package-qualified name from getResourceName.
        missingId = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Returns the root passed to bind, not one of the child containers.
        return this.rootLayout;
    }
}
