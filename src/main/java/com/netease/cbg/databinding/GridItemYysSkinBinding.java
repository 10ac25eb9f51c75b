/*
 * Binds a skin grid item whose root is a LinearLayout. bind resolves five required children one
 * after another and returns a holder exposing them as final fields. The first child that cannot be
 * found ends the chain, and its id is reported in a NullPointerException. Before any lookup, bind
 * may instead return whatever ThunderUtil.drop produces when the static thunderInfo is set and
 * ThunderUtil.canDrop agrees.
 */
package com.netease.cbg.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;

public final class GridItemYysSkinBinding implements ViewBinding {
    /**
     * Static, so one value governs every bind call. When it is left null, the lookups always run.
     */
    public static Thunder thunderInfo;
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView skinImage;

    @NonNull
    public final FrameLayout gridHeroLayout;

    @NonNull
    public final TextView bottomLabelView;

    @NonNull
    public final TextView skinNameView;

    @NonNull
    public final View bottomBgView;

    private GridItemYysSkinBinding(@NonNull LinearLayout rootView, @NonNull ImageView skinImage, @NonNull FrameLayout gridHeroLayout, @NonNull TextView bottomLabelView, @NonNull TextView skinNameView, @NonNull View bottomBgView) {
        this.rootView = rootView;
        this.skinImage = skinImage;
        this.gridHeroLayout = gridHeroLayout;
        this.bottomLabelView = bottomLabelView;
        this.skinNameView = skinNameView;
        this.bottomBgView = bottomBgView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static GridItemYysSkinBinding bind(@NonNull View rootView) {
        if (thunderInfo != null) {
            Class[] argTypes = new Class[]{View.class};
             // This early return skips canTrace and all view lookups, so any caller relying on
             // those side effects sees none on this path.
             if (ThunderUtil.canDrop(new Object[]{rootView}, argTypes, null, thunderInfo, true, 15959)) {  return (GridItemYysSkinBinding) ThunderUtil.drop(new Object[]{rootView}, argTypes, null, thunderInfo, true, 15959);}
        }
        ThunderUtil.canTrace(15959);
        // id tracks the view being looked up so a missing one can be reported
        int id = R.id.iv_skin;
        // Each lookup runs only when the previous one succeeded, so the order here decides which
        // id a failure reports.
        ImageView skinImage = (ImageView) ViewBindings.findChildViewById(rootView, R.id.iv_skin);
        if (skinImage != null) {
            id = R.id.layout_grid_hero;
            FrameLayout gridHeroLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.layout_grid_hero);
            if (gridHeroLayout != null) {
                id = R.id.tv_bottom_label;
                TextView bottomLabelView = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_bottom_label);
                if (bottomLabelView != null) {
                    id = R.id.tv_skin_name;
                    TextView skinNameView = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_skin_name);
                    if (skinNameView != null) {
                        id = R.id.v_bottom_bg;
                        // Unlike the others, this result is kept as a plain View with no cast, so
                        // any view type carrying v_bottom_bg is accepted.
                        View bottomBgView = ViewBindings.findChildViewById(rootView, R.id.v_bottom_bg);
                        if (bottomBgView != null) {
                            // The LinearLayout cast happens last. A wrongly typed root passes all
                            // five lookups and only then throws ClassCastException.
                            return new GridItemYysSkinBinding((LinearLayout) rootView, skinImage, gridHeroLayout, bottomLabelView, skinNameView, bottomBgView);
                        }
                    }
                }
            }
        }
        // Example: with iv_skin and layout_grid_hero present but tv_bottom_label absent, id was
        // last set to R.id.tv_bottom_label, so that name appears in the message.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
