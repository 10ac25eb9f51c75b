/*
 * Binds an already inflated view tree to typed references for nine child views and its
 * ConstraintLayout root. The static bind method is the only shown caller of the private
 * constructor. It first offers the call to ThunderUtil through the static thunderHolder. If that
 * does not return early, it looks each child up by ID in a fixed order and passes them all to the
 * constructor, and getRoot hands back the view that was passed in.
 */
package com.netease.cbg.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;

public final class LayoutEquipDetailInspectionViewBinding implements ViewBinding {
    /**
     * Shared, mutable static hook read at the start of bind; while it is null, bind always goes
     * straight to the view lookups.
     */
    public static Thunder thunderHolder;
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivEquipRenderImage;

    @NonNull
    public final ImageView ivEquipRenderImageV2;

    @NonNull
    public final LinearLayout layout3dEntrance;

    @NonNull
    public final LinearLayout layoutAllEntrance;

    @NonNull
    public final RelativeLayout layoutEquipDisplayImage;

    @NonNull
    public final LinearLayout layoutInspectionViewEntrance;

    @NonNull
    public final LinearLayout layoutVideoEntrance;

    @NonNull
    public final View vSpace1;

    @NonNull
    public final View vSpace2;

    /**
     * Stores the references exactly as bind found them and checks nothing itself, so every
     * argument must already be non-null and of its declared type.
     */
    private LayoutEquipDetailInspectionViewBinding(@NonNull final ConstraintLayout rootView, @NonNull final ImageView ivEquipRenderImage, @NonNull final ImageView ivEquipRenderImageV2, @NonNull final LinearLayout layout3dEntrance, @NonNull final LinearLayout layoutAllEntrance, @NonNull final RelativeLayout layoutEquipDisplayImage, @NonNull final LinearLayout layoutInspectionViewEntrance, @NonNull final LinearLayout layoutVideoEntrance, @NonNull final View vSpace1, @NonNull final View vSpace2) {
        this.rootView = rootView;
        this.ivEquipRenderImage = ivEquipRenderImage;
        this.ivEquipRenderImageV2 = ivEquipRenderImageV2;
        this.layout3dEntrance = layout3dEntrance;
        this.layoutAllEntrance = layoutAllEntrance;
        this.layoutEquipDisplayImage = layoutEquipDisplayImage;
        this.layoutInspectionViewEntrance = layoutInspectionViewEntrance;
        this.layoutVideoEntrance = layoutVideoEntrance;
        this.vSpace1 = vSpace1;
        this.vSpace2 = vSpace2;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Expects a ConstraintLayout holding all nine IDs; findChildViewById searches the descendants
     * of view, not view itself, so the root's own ID is never matched.
     */
    @NonNull
    public static LayoutEquipDetailInspectionViewBinding bind(@NonNull final View view) {
        // When the hook is set and canDrop accepts the single View argument, whatever drop returns
        // is cast and returned, and none of the lookups below run.
        if (thunderHolder != null) {
            Class[] clsArr = {View.class};
            if (ThunderUtil.canDrop(new Object[]{view}, clsArr, null, thunderHolder, true, 18187)) {
                return (LayoutEquipDetailInspectionViewBinding) ThunderUtil.drop(new Object[]{view}, clsArr, null, thunderHolder, true, 18187);
            }
        }
        // Reached only when the early return did not happen; its return value is ignored.
        ThunderUtil.canTrace(18187);
        // id always holds the ID being tried, so that on failure it names the first missing view:
        // if iv_equip_render_image is found but iv_equip_render_image_v2 is not, id stays
        // R.id.iv_equip_render_image_v2 and control falls through to the throw.
        int id = R.id.iv_equip_render_image;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.iv_equip_render_image);
        if (imageView != null) {
            id = R.id.iv_equip_render_image_v2;
            ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, R.id.iv_equip_render_image_v2);
            if (imageView2 != null) {
                id = R.id.layout_3d_entrance;
                LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.layout_3d_entrance);
                if (linearLayout != null) {
                    id = R.id.layout_all_entrance;
                    LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(view, R.id.layout_all_entrance);
                    if (linearLayout2 != null) {
                        id = R.id.layout_equip_display_image;
                        RelativeLayout relativeLayout = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.layout_equip_display_image);
                        if (relativeLayout != null) {
                            id = R.id.layout_inspection_view_entrance;
                            LinearLayout linearLayout3 = (LinearLayout) ViewBindings.findChildViewById(view, R.id.layout_inspection_view_entrance);
                            if (linearLayout3 != null) {
                                id = R.id.layout_video_entrance;
                                LinearLayout linearLayout4 = (LinearLayout) ViewBindings.findChildViewById(view, R.id.layout_video_entrance);
                                if (linearLayout4 != null) {
                                    id = R.id.v_space_1;
                                    View viewFindChildViewById = ViewBindings.findChildViewById(view, R.id.v_space_1);
                                    if (viewFindChildViewById != null) {
                                        id = R.id.v_space_2;
                                        View viewFindChildViewById2 = ViewBindings.findChildViewById(view, R.id.v_space_2);
                                        if (viewFindChildViewById2 != null) {
                                            // The root is cast to ConstraintLayout only here,
                                            // after every lookup succeeds, so a root of another
                                            // type fails with ClassCastException instead of the
                                            // missing-view error.
                                            return new LayoutEquipDetailInspectionViewBinding((ConstraintLayout) view, imageView, imageView2, linearLayout, linearLayout2, relativeLayout, linearLayout3, linearLayout4, viewFindChildViewById, viewFindChildViewById2);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName yields the package:type/entry form, e.g. ending in id/v_space_2 when
        // only the last spacer is absent; this NullPointerException is the only failure signal
        // bind gives for a missing child.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
