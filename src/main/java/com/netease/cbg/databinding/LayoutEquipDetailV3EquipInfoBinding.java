/*
 * Binds the equipment-info layout, a ConstraintLayout root, to typed references for its children,
 * including three ViewStubs, a FlowLayout and a nested LayoutDhxyTeamTagV3Binding. bind first lets
 * ThunderUtil short-circuit through the static thunderHolder. Otherwise it walks a fixed chain of
 * ID lookups, tracking the current ID for error reporting. Midway it builds the nested binding
 * from its child and casts the root. The constructor receives the root twice, once as rootView and
 * once as equipInfoContainer, so both fields and getRoot refer to the same ConstraintLayout.
 */
package com.netease.cbg.databinding;

import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbgbase.widget.FlowLayout;

public final class LayoutEquipDetailV3EquipInfoBinding implements ViewBinding {
    /**
     * Static, mutable and shared; bind reads it once per call, and null means the hook branch is
     * skipped entirely.
     */
    public static Thunder thunderHolder;
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final View dividerLineBetweenEquipTitle;

    /**
     * A ViewStub is removed from its parent when inflated, so this field and the other two stubs
     * point at the stub object, not at any content it later inflates.
     */
    @NonNull
    public final ViewStub equipInfoImgTag;

    @NonNull
    public final ImageView equipTypeLabelInInfoImg;

    @NonNull
    public final FlowLayout flHighlight2;

    @NonNull
    public final ViewStub includeEquipTags;

    @NonNull
    public final ViewStub includeEquipTags2;

    @NonNull
    public final ImageView ivEquipImage;

    @NonNull
    public final ImageView ivTimeServer;

    @NonNull
    public final ImageView ivXyqTimeLock;

    /**
     * A nested binding rather than a view: bind creates it by calling
     * LayoutDhxyTeamTagV3Binding.bind on the child with ID layout_dhxy_team_tag_v3.
     */
    @NonNull
    public final LayoutDhxyTeamTagV3Binding dhxyTeamTag;

    /**
     * The same object as rootView, since bind passes the root ConstraintLayout for both
     * parameters.
     */
    @NonNull
    public final ConstraintLayout equipInfoContainer;

    @NonNull
    public final FrameLayout layoutEquipImage;

    @NonNull
    public final LinearLayout layoutEquipTitleInfo;

    @NonNull
    public final ImageView rankDisplayIcon;

    @NonNull
    public final TextView tvEquipExtraDesc;

    @NonNull
    public final TextView tvEquipLevel;

    @NonNull
    public final TextView tvEquipServerArea;

    @NonNull
    public final TextView tvEquipSumup;

    @NonNull
    public final TextView tvEquipTitle;

    /**
     * Private and check-free; the order here must match the argument order in bind, where the root
     * appears both first and as the eleventh argument.
     */
    private LayoutEquipDetailV3EquipInfoBinding(@NonNull final ConstraintLayout rootView, @NonNull final View dividerLineBetweenEquipTitle, @NonNull final ViewStub equipInfoImgTag, @NonNull final ImageView equipTypeLabelInInfoImg, @NonNull final FlowLayout flHighlight2, @NonNull final ViewStub includeEquipTags, @NonNull final ViewStub includeEquipTags2, @NonNull final ImageView ivEquipImage, @NonNull final ImageView ivTimeServer, @NonNull final ImageView ivXyqTimeLock, @NonNull final LayoutDhxyTeamTagV3Binding dhxyTeamTag, @NonNull final ConstraintLayout equipInfoContainer, @NonNull final FrameLayout layoutEquipImage, @NonNull final LinearLayout layoutEquipTitleInfo, @NonNull final ImageView rankDisplayIcon, @NonNull final TextView tvEquipExtraDesc, @NonNull final TextView tvEquipLevel, @NonNull final TextView tvEquipServerArea, @NonNull final TextView tvEquipSumup, @NonNull final TextView tvEquipTitle) {
        this.rootView = rootView;
        this.dividerLineBetweenEquipTitle = dividerLineBetweenEquipTitle;
        this.equipInfoImgTag = equipInfoImgTag;
        this.equipTypeLabelInInfoImg = equipTypeLabelInInfoImg;
        this.flHighlight2 = flHighlight2;
        this.includeEquipTags = includeEquipTags;
        this.includeEquipTags2 = includeEquipTags2;
        this.ivEquipImage = ivEquipImage;
        this.ivTimeServer = ivTimeServer;
        this.ivXyqTimeLock = ivXyqTimeLock;
        this.dhxyTeamTag = dhxyTeamTag;
        this.equipInfoContainer = equipInfoContainer;
        this.layoutEquipImage = layoutEquipImage;
        this.layoutEquipTitleInfo = layoutEquipTitleInfo;
        this.rankDisplayIcon = rankDisplayIcon;
        this.tvEquipExtraDesc = tvEquipExtraDesc;
        this.tvEquipLevel = tvEquipLevel;
        this.tvEquipServerArea = tvEquipServerArea;
        this.tvEquipSumup = tvEquipSumup;
        this.tvEquipTitle = tvEquipTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * view must be a ConstraintLayout whose descendants, not itself, hold every ID looked up
     * below, and the included team-tag layout must satisfy its own binding as well.
     */
    @NonNull
    public static LayoutEquipDetailV3EquipInfoBinding bind(@NonNull final View view) {
        // When the hook is set and canDrop accepts the single View argument, the cast result of
        // drop is returned and no lookups, nested binding or casts below happen.
        if (thunderHolder != null) {
            Class[] clsArr = {View.class};
            if (ThunderUtil.canDrop(new Object[]{view}, clsArr, null, thunderHolder, true, 18382)) {
                return (LayoutEquipDetailV3EquipInfoBinding) ThunderUtil.drop(new Object[]{view}, clsArr, null, thunderHolder, true, 18382);
            }
        }
        ThunderUtil.canTrace(18382);
        // id tracks the lookup in progress so the thrown message names the first absent view: if
        // the divider and equip_info_img_tag exist but equip_type_label_in_info_img does not, id
        // is left at that label's ID.
        int id = R.id.divider_line_between_equip_title;
        View viewFindChildViewById = ViewBindings.findChildViewById(view, R.id.divider_line_between_equip_title);
        if (viewFindChildViewById != null) {
            id = R.id.equip_info_img_tag;
            ViewStub viewStub = (ViewStub) ViewBindings.findChildViewById(view, R.id.equip_info_img_tag);
            if (viewStub != null) {
                id = R.id.equip_type_label_in_info_img;
                ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.equip_type_label_in_info_img);
                if (imageView != null) {
                    id = R.id.fl_highlight2;
                    FlowLayout flowLayout = (FlowLayout) ViewBindings.findChildViewById(view, R.id.fl_highlight2);
                    if (flowLayout != null) {
                        id = R.id.include_equip_tags;
                        ViewStub viewStub2 = (ViewStub) ViewBindings.findChildViewById(view, R.id.include_equip_tags);
                        if (viewStub2 != null) {
                            id = R.id.include_equip_tags2;
                            ViewStub viewStub3 = (ViewStub) ViewBindings.findChildViewById(view, R.id.include_equip_tags2);
                            if (viewStub3 != null) {
                                id = R.id.iv_equip_image;
                                ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, R.id.iv_equip_image);
                                if (imageView2 != null) {
                                    id = R.id.iv_time_server;
                                    ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(view, R.id.iv_time_server);
                                    if (imageView3 != null) {
                                        id = R.id.iv_xyq_time_lock;
                                        ImageView imageView4 = (ImageView) ViewBindings.findChildViewById(view, R.id.iv_xyq_time_lock);
                                        if (imageView4 != null) {
                                            id = R.id.layout_dhxy_team_tag_v3;
                                            View viewFindChildViewById2 = ViewBindings.findChildViewById(view, R.id.layout_dhxy_team_tag_v3);
                                            if (viewFindChildViewById2 != null) {
                                                // The nested bind runs as soon as its child is found
                                                // and before the remaining lookups, so if the
                                                // included layout lacks its own views, that
                                                // binding's exception surfaces first even when later
                                                // views here are also missing.
                                                LayoutDhxyTeamTagV3Binding layoutDhxyTeamTagV3BindingBind = LayoutDhxyTeamTagV3Binding.bind(viewFindChildViewById2);
                                                // The root is cast here, in the middle of the chain,
                                                // so a root that is not a ConstraintLayout fails
                                                // with ClassCastException before layout_equip_image
                                                // is even looked up.
                                                ConstraintLayout constraintLayout = (ConstraintLayout) view;
                                                // Lookups resume after the nested binding; had
                                                // layout_dhxy_team_tag_v3 itself been missing, id
                                                // would still hold that ID at the throw.
                                                id = R.id.layout_equip_image;
                                                FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, R.id.layout_equip_image);
                                                if (frameLayout != null) {
                                                    id = R.id.layout_equip_title_info;
                                                    LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.layout_equip_title_info);
                                                    if (linearLayout != null) {
                                                        id = R.id.rank_display_icon;
                                                        ImageView imageView5 = (ImageView) ViewBindings.findChildViewById(view, R.id.rank_display_icon);
                                                        if (imageView5 != null) {
                                                            id = R.id.tv_equip_extra_desc;
                                                            TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.tv_equip_extra_desc);
                                                            if (textView != null) {
                                                                id = R.id.tv_equip_level;
                                                                TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.tv_equip_level);
                                                                if (textView2 != null) {
                                                                    id = R.id.tv_equip_server_area;
                                                                    TextView textView3 = (TextView) ViewBindings.findChildViewById(view, R.id.tv_equip_server_area);
                                                                    if (textView3 != null) {
                                                                        id = R.id.tv_equip_sumup;
                                                                        TextView textView4 = (TextView) ViewBindings.findChildViewById(view, R.id.tv_equip_sumup);
                                                                        if (textView4 != null) {
                                                                            id = R.id.tv_equip_title;
                                                                            TextView textView5 = (TextView) ViewBindings.findChildViewById(view, R.id.tv_equip_title);
                                                                            if (textView5 != null) {
                                                                                // constraintLayout is passed twice, filling both
                                                                                // rootView and equipInfoContainer, and the nested
                                                                                // binding is passed where the dhxyTeamTag field
                                                                                // expects it.
                                                                                return new LayoutEquipDetailV3EquipInfoBinding(constraintLayout, viewFindChildViewById, viewStub, imageView, flowLayout, viewStub2, viewStub3, imageView2, imageView3, imageView4, layoutDhxyTeamTagV3BindingBind, constraintLayout, frameLayout, linearLayout, imageView5, textView, textView2, textView3, textView4, textView5);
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
                    }
                }
            }
        }
        // The message uses the package:id/entry form from getResources, e.g. naming tv_equip_title
        // when only the title view is absent.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
