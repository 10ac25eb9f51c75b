/*
 * Binds an already-inflated team-tag layout whose root is a LinearLayout, keeping typed references
 * to two entrance rows and their icons and texts. bind is the only way to build an instance. It
 * first lets the optional static thunder hook supply the result. Otherwise it looks up six child
 * views by ID in a fixed order and stops at the first one that is absent. The root also serves as
 * the container field, and because there is no inflate method here, callers must inflate the
 * layout before calling bind.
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

public final class LayoutDhxyTeamTagV3Binding implements ViewBinding {
    /**
     * Static hook shared by every bind call. While it is null, bind skips ThunderUtil and does the
     * normal lookups. Setting it affects all later binds.
     */
    public static Thunder thunder;
    /**
     * The same object as the root: bind casts rootView itself for this field, so container and
     * getRoot() refer to one view.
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
     * Kept private and exposed only through getRoot().
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Private, so instances come only from bind, and only after all six child views have been
     * found.
     */
    private LayoutDhxyTeamTagV3Binding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
            @NonNull ImageView ivIcon, @NonNull ImageView ivStableIcon,
            @NonNull RelativeLayout layoutStableTeamEntrance, @NonNull RelativeLayout layoutTeamEntrance,
            @NonNull TextView tvStableTeamText, @NonNull TextView tvTeamText) {
        this.rootView = rootView;
        this.container = container;
        this.ivIcon = ivIcon;
        this.ivStableIcon = ivStableIcon;
        this.layoutStableTeamEntrance = layoutStableTeamEntrance;
        this.layoutTeamEntrance = layoutTeamEntrance;
        this.tvStableTeamText = tvStableTeamText;
        this.tvTeamText = tvTeamText;
    }

    @NonNull
    public static LayoutDhxyTeamTagV3Binding bind(@NonNull View rootView) {
        // The hook is read once into a local for the null check. When canDrop accepts the
        // argument, the object returned by drop replaces the whole lookup.
        Thunder thunder = LayoutDhxyTeamTagV3Binding.thunder;
        if (thunder != null) {
            Class[] argTypes = {View.class};
            if (ThunderUtil.canDrop(new Object[]{rootView}, argTypes, null, thunder, true, 18286)) {
                return (LayoutDhxyTeamTagV3Binding) ThunderUtil.drop(new Object[]{rootView}, argTypes, null, LayoutDhxyTeamTagV3Binding.thunder, true, 18286);
            }
        }
        // Reached on every call the hook did not take over, and it runs before any view lookup. It
        // gets the same constant as canDrop and drop.
        ThunderUtil.canTrace(18286);
        // The cast throws ClassCastException before any child lookup if the root is not a
        // LinearLayout.
        LinearLayout container = (LinearLayout) rootView;
        // id always holds the ID being looked up. Each successful lookup moves it to the next ID,
        // so when the chain ends early it names the view that was absent.
        int id = R.id.iv_icon;
        ImageView ivIcon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.iv_icon);
        if (ivIcon != null) {
            id = R.id.iv_stable_icon;
            ImageView ivStableIcon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.iv_stable_icon);
            if (ivStableIcon != null) {
                id = R.id.layout_stable_team_entrance;
                RelativeLayout layoutStableTeamEntrance = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.layout_stable_team_entrance);
                if (layoutStableTeamEntrance != null) {
                    id = R.id.layout_team_entrance;
                    RelativeLayout layoutTeamEntrance = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.layout_team_entrance);
                    if (layoutTeamEntrance != null) {
                        id = R.id.tv_stable_team_text;
                        TextView tvStableTeamText = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_stable_team_text);
                        if (tvStableTeamText != null) {
                            id = R.id.tv_team_text;
                            TextView tvTeamText = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_team_text);
                            if (tvTeamText != null) {
                                return new LayoutDhxyTeamTagV3Binding((LinearLayout) rootView, container, ivIcon,
                                        ivStableIcon, layoutStableTeamEntrance, layoutTeamEntrance, tvStableTeamText,
                                        tvTeamText);
                            }
                        }
                    }
                }
            }
        }
        // Example: iv_icon is found but iv_stable_icon is not, so id is still R.id.iv_stable_icon.
        // getResourceName turns it into its full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Returns the LinearLayout that was passed to bind.
        return this.rootView;
    }
}
