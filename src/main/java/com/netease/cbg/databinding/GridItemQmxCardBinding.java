/*
 * Binds a card layout whose root is a FrameLayout. bind looks up five required child views by id
 * in a fixed order and wraps them, with the root, in a holder whose final fields callers read
 * directly. Before any lookup, bind may hand the whole call to ThunderUtil when the shared static
 * thunderInfo is set, and return its result instead. A missing child stops the chain and ends in a
 * NullPointerException naming that id.
 */
package com.netease.cbg.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;

public final class GridItemQmxCardBinding implements ViewBinding {
    /**
     * Shared by every call to bind. While it is null, bind skips the ThunderUtil check and goes
     * straight to the lookups.
     */
    public static Thunder thunderInfo;
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView playerView;

    @NonNull
    public final ImageView playerBgView;

    @NonNull
    public final FrameLayout playerLayout;

    @NonNull
    public final TextView roleLevelDescView;

    @NonNull
    public final TextView roleNameView;

    /**
     * Private, so bind is the only way to build an instance; it just stores views that have
     * already been found.
     */
    private GridItemQmxCardBinding(@NonNull FrameLayout rootView, @NonNull ImageView playerView, @NonNull ImageView playerBgView, @NonNull FrameLayout playerLayout, @NonNull TextView roleLevelDescView, @NonNull TextView roleNameView) {
        this.rootView = rootView;
        this.playerView = playerView;
        this.playerBgView = playerBgView;
        this.playerLayout = playerLayout;
        this.roleLevelDescView = roleLevelDescView;
        this.roleNameView = roleNameView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static GridItemQmxCardBinding bind(@NonNull View rootView) {
        if (thunderInfo != null) {
            Class[] argTypes = new Class[]{View.class};
             // canDrop and drop get the same argument array, type array and number. When canDrop
             // returns true, none of the lookups below run, and drop's result, cast to this type,
             // is returned.
             if (ThunderUtil.canDrop(new Object[]{rootView}, argTypes, null, thunderInfo, true, 17477)) {  return (GridItemQmxCardBinding) ThunderUtil.drop(new Object[]{rootView}, argTypes, null, thunderInfo, true, 17477);}
        }
        ThunderUtil.canTrace(17477);
        // id tracks the view being looked up so a missing one can be reported
        int id = R.id.iv_qmx_player;
        // findChildViewById searches the root's children, not the root itself, so a root that is
        // not a ViewGroup fails here and the message names iv_qmx_player.
        ImageView playerView = (ImageView) ViewBindings.findChildViewById(rootView, R.id.iv_qmx_player);
        if (playerView != null) {
            id = R.id.iv_qmx_player_bg;
            ImageView playerBgView = (ImageView) ViewBindings.findChildViewById(rootView, R.id.iv_qmx_player_bg);
            if (playerBgView != null) {
                id = R.id.layout_grid_qmx_player;
                FrameLayout playerLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.layout_grid_qmx_player);
                if (playerLayout != null) {
                    id = R.id.tv_role_level_desc;
                    TextView roleLevelDescView = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_role_level_desc);
                    if (roleLevelDescView != null) {
                        id = R.id.tv_role_name;
                        TextView roleNameView = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_role_name);
                        if (roleNameView != null) {
                            // The root is cast only after all five children are found; a root that
                            // is not a FrameLayout throws ClassCastException here.
                            return new GridItemQmxCardBinding((FrameLayout) rootView, playerView, playerBgView, playerLayout, roleLevelDescView, roleNameView);
                        }
                    }
                }
            }
        }
        // Example: if both images are found but layout_grid_qmx_player is not, id still holds that
        // id, and the message carries its full resource name.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
