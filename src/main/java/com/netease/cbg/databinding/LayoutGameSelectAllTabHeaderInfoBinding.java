/*
 * Binds the all-games tab header: a LinearLayout root holding an included header layout, an
 * advertise banner and an expandable grid of recommended games. Only bind is offered, and it takes
 * a view that is already inflated; it first lets the static thunder hook return ThunderUtil.drop's
 * result. The included header is wrapped in its own binding through
 * FragmentSelectGameHeaderBinding.bind before the banner and grid are looked up.
 */
package com.netease.cbg.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbgbase.widget.ExpandGridView;
import com.netease.xyqcbg.widget.AdvertiseBanner;

public final class LayoutGameSelectAllTabHeaderInfoBinding implements ViewBinding {
    public static Thunder thunder;
    @NonNull
    public final AdvertiseBanner banner;
    @NonNull
    public final ExpandGridView gridRecommendGames;
    /**
     * A nested binding rather than a view; the header's children are reached through it.
     */
    @NonNull
    public final FragmentSelectGameHeaderBinding header;
    @NonNull
    private final LinearLayout rootView;

    private LayoutGameSelectAllTabHeaderInfoBinding(@NonNull LinearLayout rootView, @NonNull FragmentSelectGameHeaderBinding header, @NonNull AdvertiseBanner banner, @NonNull ExpandGridView gridRecommendGames) {
        this.rootView = rootView;
        this.header = header;
        this.banner = banner;
        this.gridRecommendGames = gridRecommendGames;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static LayoutGameSelectAllTabHeaderInfoBinding bind(@NonNull View rootView) {
        Thunder thunder2 = thunder;
        if (thunder2 != null) {
            Class[] clsArr = {View.class};
            if (ThunderUtil.canDrop(new Object[]{rootView}, clsArr, null, thunder2, true, 15950)) {
                return (LayoutGameSelectAllTabHeaderInfoBinding) ThunderUtil.drop(new Object[]{rootView}, clsArr, null, thunder, true, 15950);
            }
        }
        ThunderUtil.canTrace(15950);
        int i = R.id.fragment_select_game_header;
        // The included layout's view is found by the id fragment_select_game_header and passed to
        // the nested bind.
        View headerView = ViewBindings.findChildViewById(rootView, i);
        if (headerView != null) {
            // This runs before the banner check, so the nested binding is built even when a later
            // lookup throws.
            FragmentSelectGameHeaderBinding headerBinding = FragmentSelectGameHeaderBinding.bind(headerView);
            int i2 = R.id.game_all_tab_banner;
            AdvertiseBanner advertiseBanner = (AdvertiseBanner) ViewBindings.findChildViewById(rootView, i2);
            if (advertiseBanner != null) {
                int i3 = R.id.grid_recommend_games;
                ExpandGridView expandGridView = (ExpandGridView) ViewBindings.findChildViewById(rootView, i3);
                if (expandGridView != null) {
                    return new LayoutGameSelectAllTabHeaderInfoBinding((LinearLayout) rootView, headerBinding, advertiseBanner, expandGridView);
                }
                // i takes the failing id, so the exception names grid_recommend_games or
                // game_all_tab_banner, whichever was found missing first.
                i = i3;
            } else {
                i = i2;
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }
}
