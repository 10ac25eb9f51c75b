/*
 * Binds a home tab item layout's children to typed fields. bind first offers the call to
 * ThunderUtil through the shared static thunder field. Otherwise it looks up ten required children
 * in a fixed order and casts the root to RelativeLayout only when building the binding. A null
 * lookup ends in a NullPointerException naming the missing id.
 */
package com.netease.cbg.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;

public final class LayoutItemHomeTabBinding implements ViewBinding {
    /**
     * Static and shared by every bind call. While it is null, bind never calls canDrop and always
     * does the lookups.
     */
    public static Thunder thunder;
    @NonNull
    private final RelativeLayout root;
    @NonNull
    public final ImageView imgCover;
    @NonNull
    public final ImageView redDot;
    @NonNull
    public final ImageView tabImage;
    /**
     * Bound from R.id.tv_image_app but typed ImageView. The view with that id must be an
     * ImageView, or bind throws ClassCastException on assignment.
     */
    @NonNull
    public final ImageView appImage;
    @NonNull
    public final ImageView returnImage;
    @NonNull
    public final TextView tabTag;
    @NonNull
    public final TextView tabText;
    /**
     * Typed as plain View, so any view type with the ids v_img_cover_bg, view1 and view2 is
     * accepted.
     */
    @NonNull
    public final View imgCoverBg;
    @NonNull
    public final View firstDivider;
    @NonNull
    public final View secondDivider;
    /**
     * Only bind calls this, after all ten lookups succeeded.
     */
    private LayoutItemHomeTabBinding(@NonNull RelativeLayout root, @NonNull ImageView imgCover,
                                     @NonNull ImageView redDot, @NonNull ImageView tabImage,
                                     @NonNull ImageView appImage, @NonNull ImageView returnImage,
                                     @NonNull TextView tabTag, @NonNull TextView tabText,
                                     @NonNull View imgCoverBg, @NonNull View firstDivider,
                                     @NonNull View secondDivider) {
        this.root = root;
        this.imgCover = imgCover;
        this.redDot = redDot;
        this.tabImage = tabImage;
        this.appImage = appImage;
        this.returnImage = returnImage;
        this.tabTag = tabTag;
        this.tabText = tabText;
        this.imgCoverBg = imgCoverBg;
        this.firstDivider = firstDivider;
        this.secondDivider = secondDivider;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static LayoutItemHomeTabBinding bind(@NonNull View rootView) {
        // With thunder set and canDrop approving, bind returns ThunderUtil.drop's result cast to
        // this type, and no lookups run. 16196 is passed to all three ThunderUtil calls.
        if (thunder != null) {
            Class[] clsArr = {View.class};
            if (ThunderUtil.canDrop(new Object[]{rootView}, clsArr, null, thunder, true, 16196)) {
                return (LayoutItemHomeTabBinding) ThunderUtil.drop(new Object[]{rootView}, clsArr, null, thunder, true, 16196);
            }
        }
        // The return value is ignored. It runs on every call that reaches the lookups.
        ThunderUtil.canTrace(16196);
        // id tracks the lookup in progress. If both iv_red_dot and view2 are missing, the chain
        // stops at iv_red_dot and only that id is reported.
        int id = R.id.iv_img_cover;
        ImageView imgCover = ViewBindings.findChildViewById(rootView, R.id.iv_img_cover);
        if (imgCover != null) {
            id = R.id.iv_red_dot;
            ImageView redDot = ViewBindings.findChildViewById(rootView, R.id.iv_red_dot);
            if (redDot != null) {
                id = R.id.iv_tab_img;
                ImageView tabImage = ViewBindings.findChildViewById(rootView, R.id.iv_tab_img);
                if (tabImage != null) {
                    id = R.id.tv_image_app;
                    ImageView appImage = ViewBindings.findChildViewById(rootView, R.id.tv_image_app);
                    if (appImage != null) {
                        id = R.id.tv_image_return;
                        ImageView returnImage = ViewBindings.findChildViewById(rootView, R.id.tv_image_return);
                        if (returnImage != null) {
                            id = R.id.tv_tab_tag;
                            TextView tabTag = ViewBindings.findChildViewById(rootView, R.id.tv_tab_tag);
                            if (tabTag != null) {
                                id = R.id.tv_tab_text;
                                TextView tabText = ViewBindings.findChildViewById(rootView, R.id.tv_tab_text);
                                if (tabText != null) {
                                    id = R.id.v_img_cover_bg;
                                    View imgCoverBg = ViewBindings.findChildViewById(rootView, R.id.v_img_cover_bg);
                                    if (imgCoverBg != null) {
                                        id = R.id.view1;
                                        View firstDivider = ViewBindings.findChildViewById(rootView, R.id.view1);
                                        if (firstDivider != null) {
                                            id = R.id.view2;
                                            View secondDivider = ViewBindings.findChildViewById(rootView, R.id.view2);
                                            if (secondDivider != null) {
                                                // The cast to RelativeLayout happens only here,
                                                // after all ten lookups. A root of another ViewGroup
                                                // type fails with ClassCastException only when every
                                                // child was found.
                                                return new LayoutItemHomeTabBinding((RelativeLayout) rootView, imgCover,
                                                                              redDot, tabImage, appImage, returnImage,
                                                                              tabTag, tabText, imgCoverBg,
                                                                              firstDivider, secondDivider);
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
        // Reached only when a lookup returned null. getResourceName turns the last attempted id
        // into its full resource name.
        String resourceName = rootView.getResources().getResourceName(id);
        // Throwing instead of returning null keeps every field of a returned binding non-null.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
