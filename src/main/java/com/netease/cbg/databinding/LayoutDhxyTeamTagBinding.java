/*
 * Binds an inflated team-tag row whose root LinearLayout holds two entrance groups, each with an
 * icon and a text view. bind offers the call to the static thunder hook first. Otherwise it casts
 * the root, looks up six children in a fixed order through nested null checks, and builds the
 * binding only when all are present. Otherwise it throws a NullPointerException naming the first
 * ID not found. The root appears twice in the result, as the private rootView and as the public
 * container.
 */
package com.netease.cbg.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;

public final class LayoutDhxyTeamTagBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * The same object as rootView, because bind passes the cast root for both.
     */
    @NonNull
    public final LinearLayout container;

    @NonNull
    public final ImageView ivIcon;

    @NonNull
    public final ImageView ivStableIcon;

    @NonNull
    public final RelativeLayout layoutStableTeamEntrance;

    @NonNull
    public final RelativeLayout layoutTeamEntrance;

    @NonNull
    public final TextView tvStableTeamText;

    @NonNull
    public final TextView tvTeamText;

    /**
     * Only bind calls this, and it passes one view for both rootView and container.
     */
    private LayoutDhxyTeamTagBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
            @NonNull ImageView ivIcon, @NonNull ImageView ivStableIcon,
            @NonNull RelativeLayout layoutStableTeamEntrance,
            @NonNull RelativeLayout layoutTeamEntrance, @NonNull TextView tvStableTeamText,
            @NonNull TextView tvTeamText) {
        this.rootView = rootView;
        this.container = container;
        this.ivIcon = ivIcon;
        this.ivStableIcon = ivStableIcon;
        this.layoutStableTeamEntrance = layoutStableTeamEntrance;
        this.layoutTeamEntrance = layoutTeamEntrance;
        this.tvStableTeamText = tvStableTeamText;
        this.tvTeamText = tvTeamText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Precondition: rootView must be a LinearLayout with all six child IDs somewhere below it.
     */
    @NonNull
    public static LayoutDhxyTeamTagBinding bind(@NonNull View rootView) {
        // If canDrop accepts this argument, ThunderUtil.drop's result is returned and the root is
        // neither cast nor searched. The value 15863 is passed unchanged to canDrop, drop and
        // canTrace.
        if (thunder != null) {
            Class[] clsArr = {View.class};
            if (ThunderUtil.canDrop(new Object[]{rootView}, clsArr, null, thunder, true, 15863)) {
                return (LayoutDhxyTeamTagBinding) ThunderUtil.drop(new Object[]{rootView}, clsArr, null, thunder, true, 15863);
            }
        }
        ThunderUtil.canTrace(15863);

        // This cast comes before any lookup, so a root that is not a LinearLayout throws
        // ClassCastException even if children are also missing.
        LinearLayout container = (LinearLayout) rootView;
        // i is reassigned before each lookup, so falling out of the nesting leaves it at the ID
        // that failed. For example, if both icons are found but layout_stable_team_entrance is
        // not, the message names R.id.layout_stable_team_entrance.
        int i = R.id.iv_icon;
        ImageView ivIcon = ViewBindings.findChildViewById(rootView, i);
        if (ivIcon != null) {
            i = R.id.iv_stable_icon;
            ImageView ivStableIcon = ViewBindings.findChildViewById(rootView, i);
            if (ivStableIcon != null) {
                i = R.id.layout_stable_team_entrance;
                RelativeLayout layoutStableTeamEntrance = ViewBindings.findChildViewById(rootView, i);
                if (layoutStableTeamEntrance != null) {
                    i = R.id.layout_team_entrance;
                    RelativeLayout layoutTeamEntrance = ViewBindings.findChildViewById(rootView, i);
                    if (layoutTeamEntrance != null) {
                        i = R.id.tv_stable_team_text;
                        TextView tvStableTeamText = ViewBindings.findChildViewById(rootView, i);
                        if (tvStableTeamText != null) {
                            i = R.id.tv_team_text;
                            TextView tvTeamText = ViewBindings.findChildViewById(rootView, i);
                            if (tvTeamText != null) {
                                // The root, already cast, fills both the rootView and the
                                // container parameters.
                                return new LayoutDhxyTeamTagBinding(container,
                                        container, ivIcon, ivStableIcon,
                                        layoutStableTeamEntrance, layoutTeamEntrance,
                                        tvStableTeamText, tvTeamText);
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. getResourceName turns the numeric ID into its
        // resource name for the message.
        String missingId = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // When set, ThunderUtil may take over the calls of this class.
    public static Thunder thunder;

}
