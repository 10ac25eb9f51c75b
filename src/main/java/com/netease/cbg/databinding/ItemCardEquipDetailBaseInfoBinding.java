/*
 * Binds a RelativeLayout card to its child views by resource ID, and wraps one child in a nested
 * IncludeEquipTagsBinding. bind is the only entry point, since the constructor is private. After a
 * possible short cut through the thunder hook, bind makes twenty ID lookups in a fixed nested
 * order, each one reached only if every earlier one succeeded. When every view is found, they all
 * go into one constructor call. The first view that is missing ends the chain with a
 * NullPointerException that names its resource.
 */
package com.netease.cbg.databinding;

import android.view.View;
import android.widget.FrameLayout;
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
import com.netease.cbg.widget.RoundRectLayout;
import com.netease.cbgbase.widget.FlowLayout;
import com.netease.xyqcbg.widget.HomeEntranceHorizontalSv;

public final class ItemCardEquipDetailBaseInfoBinding implements ViewBinding {
    /**
     * When non-null, bind asks ThunderUtil whether to return a result from it instead of doing the
     * lookups.
     */
    public static Thunder thunder;
    @NonNull
    public final View cardBackgroundView;
    @NonNull
    public final TextView equipPlatformDesc;
    /**
     * Holds a binding built from the child with ID include_equip_tags, not the raw view, so that
     * child's own views are reached through this object.
     */
    @NonNull
    public final IncludeEquipTagsBinding includeEquipTags;
    @NonNull
    public final ImageView equipRoleImage;
    @NonNull
    public final FrameLayout equipRoleImageContainer;
    @NonNull
    public final ImageView equipRoleImageFrame;
    /**
     * Looked up separately from equipRoleImageFrame, right after it, and both must be present for
     * bind to succeed.
     */
    @NonNull
    public final ImageView equipRoleImageFrame2;
    @NonNull
    public final ImageView schoolBgImage;
    @NonNull
    public final FlowLayout highlights;
    /**
     * bind requires both layout_highlights and layout_highlights2; either one missing ends the
     * chain.
     */
    @NonNull
    public final FlowLayout highlights2;
    @NonNull
    public final LinearLayout platformDescLayout;
    @NonNull
    public final FrameLayout platformDescLocation;

    @NonNull
    public final LinearLayout cardBgColorLayout;
    @NonNull
    public final RoundRectLayout schoolBgLayout;

    /**
     * findChildViewById returns a generic type that is assigned straight to this class, so a view
     * of any other class under sv_high_light fails with ClassCastException rather than returning
     * null.
     */
    @NonNull
    public final HomeEntranceHorizontalSv highLightScroll;

    @NonNull
    public final TextView desc;
    @NonNull
    public final TextView divider;
    @NonNull
    public final TextView equipName;

    @NonNull
    public final TextView serverInfo;
    @NonNull
    public final TextView subTitle;


    @NonNull
    private final RelativeLayout rootLayout;
    /**
     * Same instance as rootLayout: bind passes the cast root view for both parameters.
     */
    @NonNull
    public final RelativeLayout layout;

    /**
     * Parameter order must match the call in bind exactly. Several neighbours share a type
     * (TextView, ImageView, FlowLayout, FrameLayout, LinearLayout), so a swapped pair would still
     * compile but would store the wrong views in the fields.
     */
    private ItemCardEquipDetailBaseInfoBinding(@NonNull RelativeLayout rootLayout,
                                               @NonNull View cardBackgroundView,
                                               @NonNull TextView equipPlatformDesc,
                                               @NonNull RelativeLayout layout,
                                               @NonNull IncludeEquipTagsBinding includeEquipTags,
                                               @NonNull ImageView equipRoleImage,
                                               @NonNull FrameLayout equipRoleImageContainer,
                                               @NonNull ImageView equipRoleImageFrame,
                                               @NonNull ImageView equipRoleImageFrame2,
                                               @NonNull ImageView schoolBgImage,
                                               @NonNull FlowLayout highlights,
                                               @NonNull FlowLayout highlights2,
                                               @NonNull LinearLayout platformDescLayout,
                                               @NonNull FrameLayout platformDescLocation,
                                               @NonNull LinearLayout cardBgColorLayout,
                                               @NonNull RoundRectLayout schoolBgLayout,
                                               @NonNull HomeEntranceHorizontalSv highLightScroll,
                                               @NonNull TextView desc,
                                               @NonNull TextView divider,
                                               @NonNull TextView equipName,
                                               @NonNull TextView serverInfo,
                                               @NonNull TextView subTitle) {
        this.rootLayout = rootLayout;
        this.cardBackgroundView = cardBackgroundView;
        this.equipPlatformDesc = equipPlatformDesc;
        this.layout = layout;
        this.includeEquipTags = includeEquipTags;
        this.equipRoleImage = equipRoleImage;
        this.equipRoleImageContainer = equipRoleImageContainer;
        this.equipRoleImageFrame = equipRoleImageFrame;
        this.equipRoleImageFrame2 = equipRoleImageFrame2;
        this.schoolBgImage = schoolBgImage;
        this.highlights = highlights;
        this.highlights2 = highlights2;
        this.platformDescLayout = platformDescLayout;
        this.platformDescLocation = platformDescLocation;
        this.cardBgColorLayout = cardBgColorLayout;
        this.schoolBgLayout = schoolBgLayout;
        this.highLightScroll = highLightScroll;
        this.desc = desc;
        this.divider = divider;
        this.equipName = equipName;
        this.serverInfo = serverInfo;
        this.subTitle = subTitle;
    }


    /**
     * Returns the view that was passed to bind, typed as RelativeLayout.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ItemCardEquipDetailBaseInfoBinding bind(@NonNull View rootView) {
        // The hook is checked before any lookup, so a supplied result skips all twenty lookups and
        // the nested binding.
        if (thunder != null) {
            Class[] argTypes = new Class[]{View.class};
            // A true answer from canDrop returns drop's object cast to this class, with no
            // validation of its fields.
            if (ThunderUtil.canDrop(new Object[]{rootView}, argTypes, null, thunder, true, 17647)) {
                return (ItemCardEquipDetailBaseInfoBinding) ThunderUtil.drop(new Object[]{rootView}, argTypes, null, thunder, true, 17647);
            }
        }
        // Its result is unused; it runs on every path that goes on to the lookups.
        ThunderUtil.canTrace(17647);
        // id is overwritten before each lookup, so on failure it still names the first view that
        // was not found.
        int id = R.id.card_background_view;
        View cardBackgroundView = ViewBindings.findChildViewById(rootView, id);
        if (cardBackgroundView != null) {
            id = R.id.equip_platform_desc;
            TextView equipPlatformDesc = ViewBindings.findChildViewById(rootView, id);
            if (equipPlatformDesc != null) {
                // The root is cast only after the first two lookups succeed; a root that is not a
                // RelativeLayout throws ClassCastException at this point.
                RelativeLayout layout = (RelativeLayout) rootView;
                id = R.id.include_equip_tags;
                View includeEquipTags = ViewBindings.findChildViewById(rootView, id);
                if (includeEquipTags != null) {
                    // The nested binding is built as soon as include_equip_tags is found, ahead of
                    // the remaining lookups; only the binding is kept, not the raw child view.
                    IncludeEquipTagsBinding binding = IncludeEquipTagsBinding.bind(includeEquipTags);
                    id = R.id.iv_equip_role_image;
                    ImageView equipRoleImage = ViewBindings.findChildViewById(rootView, id);
                    if (equipRoleImage != null) {
                        id = R.id.iv_equip_role_image_container;
                        FrameLayout equipRoleImageContainer = ViewBindings.findChildViewById(rootView, id);
                        if (equipRoleImageContainer != null) {
                            id = R.id.iv_equip_role_image_frame;
                            ImageView equipRoleImageFrame = ViewBindings.findChildViewById(rootView, id);
                            if (equipRoleImageFrame != null) {
                                // The second frame image is checked right after the first, and
                                // each one is required on its own.
                                id = R.id.iv_equip_role_image_frame2;
                                ImageView equipRoleImageFrame2 = ViewBindings.findChildViewById(rootView, id);
                                if (equipRoleImageFrame2 != null) {
                                    id = R.id.iv_school_bg_image;
                                    ImageView schoolBgImage = ViewBindings.findChildViewById(rootView, id);
                                    if (schoolBgImage != null) {
                                        id = R.id.layout_highlights;
                                        FlowLayout highlights = ViewBindings.findChildViewById(rootView, id);
                                        if (highlights != null) {
                                            id = R.id.layout_highlights2;
                                            FlowLayout highlights2 = ViewBindings.findChildViewById(rootView, id);
                                            if (highlights2 != null) {
                                                // The platform description LinearLayout and the
                                                // FrameLayout under layout_platform_desc_location
                                                // are both required, in this order.
                                                id = R.id.layout_platform_desc;
                                                LinearLayout platformDescLayout = ViewBindings.findChildViewById(rootView, id);
                                                if (platformDescLayout != null) {
                                                    id = R.id.layout_platform_desc_location;
                                                    FrameLayout platformDescLocation = ViewBindings.findChildViewById(rootView, id);
                                                    if (platformDescLocation != null) {

                                                        // The two background containers come next;
                                                        // rl_school_bg must hold a RoundRectLayout for the
                                                        // assignment below to hold.
                                                        id = R.id.rl_card_bg_color;
                                                        LinearLayout cardBgColorLayout = ViewBindings.findChildViewById(rootView, id);
                                                        if (cardBgColorLayout != null) {
                                                            id = R.id.rl_school_bg;
                                                            RoundRectLayout schoolBgLayout = ViewBindings.findChildViewById(rootView, id);
                                                            if (schoolBgLayout != null) {
                                                                id = R.id.sv_high_light;
                                                                HomeEntranceHorizontalSv highLightScroll = ViewBindings.findChildViewById(rootView, id);
                                                                if (highLightScroll != null) {
                                                                    // Five TextViews follow in the order desc, divider,
                                                                    // equip name, server info, sub title; the first one
                                                                    // missing ends the chain.
                                                                    id = R.id.txt_desc;
                                                                    TextView desc = ViewBindings.findChildViewById(rootView, id);
                                                                    if (desc != null) {
                                                                        id = R.id.txt_divider;
                                                                        TextView divider = ViewBindings.findChildViewById(rootView, id);
                                                                        if (divider != null) {
                                                                            id = R.id.txt_equip_name;
                                                                            TextView equipName = ViewBindings.findChildViewById(rootView, id);
                                                                            if (equipName != null) {
                                                                                id = R.id.txt_server_info;
                                                                                TextView serverInfo = ViewBindings.findChildViewById(rootView, id);
                                                                                if (serverInfo != null) {
                                                                                    id = R.id.txt_sub_title;
                                                                                    TextView subTitle = ViewBindings.findChildViewById(rootView, id);
                                                                                    if (subTitle != null) {
                                                                                        // layout is passed twice, once as the root and once
                                                                                        // as the public field, and the includeEquipTags slot
                                                                                        // receives the nested binding rather than a view.
                                                                                        return new ItemCardEquipDetailBaseInfoBinding(layout, cardBackgroundView, equipPlatformDesc,
                                                                                                layout, binding, equipRoleImage, equipRoleImageContainer, equipRoleImageFrame, equipRoleImageFrame2, schoolBgImage,
                                                                                                highlights, highlights2, platformDescLayout, platformDescLocation, cardBgColorLayout, schoolBgLayout,
                                                                                                highLightScroll, desc, divider, equipName, serverInfo, subTitle);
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
            }
        }
        // Reached whenever any lookup returns null. Example: if every view up to rl_school_bg is
        // found but sv_high_light is not, id holds R.id.sv_high_light and the message names it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
