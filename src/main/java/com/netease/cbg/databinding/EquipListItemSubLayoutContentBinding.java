/*
 * Binds the content sub-layout of a list item: a custom info container, description texts, a
 * picture flow layout, an anchor image, flow layouts for tags, highlights, sub descriptions and
 * table info, and two more text views. bind follows the same shape as the other bindings here. The
 * static thunder hook may supply the result through ThunderUtil; otherwise each id is looked up in
 * order, and the first null ends in a NullPointerException naming that id. The root LinearLayout
 * also serves as rootContainer.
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
import com.netease.cbg.skin.thirdwidgetcompat.FlowLayoutCompat;
import com.netease.cbgbase.widget.FlowLayout;

public final class EquipListItemSubLayoutContentBinding implements ViewBinding {
    public static Thunder thunder;
    @NonNull
    public final FrameLayout customEquipInfo;
    @NonNull
    public final TextView equipDesc;
    @NonNull
    public final TextView equipDescSub;
    /**
     * FlowLayout here is the imported com.netease.cbgbase.widget.FlowLayout, the same class the
     * fully qualified fields use, so four flow layouts share one type and only layoutSubDesc
     * differs.
     */
    @NonNull
    public final FlowLayout flListPicture;
    @NonNull
    public final ImageView anchorListItem;
    @NonNull
    public final com.netease.cbgbase.widget.FlowLayout layoutDynamicTags;
    /**
     * Same object as root; bind passes the cast rootView into both constructor slots.
     */
    @NonNull
    public final LinearLayout rootContainer;
    @NonNull
    public final com.netease.cbgbase.widget.FlowLayout layoutHighlight;
    /**
     * The view at layout_sub_desc must be a FlowLayoutCompat, or the cast in bind throws
     * ClassCastException.
     */
    @NonNull
    public final FlowLayoutCompat layoutSubDesc;
    @NonNull
    public final com.netease.cbgbase.widget.FlowLayout layoutTableInfo;
    @NonNull
    public final TextView tvHighlightBySetting;
    @NonNull
    public final TextView txtExtraDesc;
    @NonNull
    private final LinearLayout root;

    /**
     * Private; only bind calls it, after every lookup has succeeded.
     */
    private EquipListItemSubLayoutContentBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout customEquipInfo2, @NonNull TextView equipDesc2, @NonNull TextView equipDescSub2, @NonNull FlowLayout flListPicture2, @NonNull ImageView anchorListItem2, @NonNull com.netease.cbgbase.widget.FlowLayout layoutDynamicTags2, @NonNull LinearLayout rootContainer2, @NonNull com.netease.cbgbase.widget.FlowLayout layoutHighlight2, @NonNull FlowLayoutCompat layoutSubDesc2, @NonNull com.netease.cbgbase.widget.FlowLayout layoutTableInfo2, @NonNull TextView tvHighlightBySetting2, @NonNull TextView txtExtraDesc2) {
        this.root = rootView;
        this.customEquipInfo = customEquipInfo2;
        this.equipDesc = equipDesc2;
        this.equipDescSub = equipDescSub2;
        this.flListPicture = flListPicture2;
        this.anchorListItem = anchorListItem2;
        this.layoutDynamicTags = layoutDynamicTags2;
        this.rootContainer = rootContainer2;
        this.layoutHighlight = layoutHighlight2;
        this.layoutSubDesc = layoutSubDesc2;
        this.layoutTableInfo = layoutTableInfo2;
        this.tvHighlightBySetting = tvHighlightBySetting2;
        this.txtExtraDesc = txtExtraDesc2;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static EquipListItemSubLayoutContentBinding bind(@NonNull View rootView) {
        // With a hook set and canDrop true, the ThunderUtil.drop result is returned and none of
        // the lookups below run; 15857 is shared by the canDrop, drop and canTrace calls.
        Thunder thunder2 = thunder;
        if (thunder2 != null) {
            Class[] clsArr = {View.class};
            if (ThunderUtil.canDrop(new Object[]{rootView}, clsArr, null, thunder2, true, 15857)) {
                return (EquipListItemSubLayoutContentBinding) ThunderUtil.drop(new Object[]{rootView}, clsArr, null, thunder, true, 15857);
            }
        }
        ThunderUtil.canTrace(15857);
        // Each step stores its id in i before the lookup, so if container_custom_equip_info is
        // found but equip_desc is not, i holds equip_desc when the chain falls through to the
        // throw.
        int i = R.id.container_custom_equip_info;
        FrameLayout customEquipInfo2 = (FrameLayout) ViewBindings.findChildViewById(rootView, i);
        if (customEquipInfo2 != null) {
            i = R.id.equip_desc;
            TextView equipDesc2 = (TextView) ViewBindings.findChildViewById(rootView, i);
            if (equipDesc2 != null) {
                i = R.id.equip_desc_sub;
                TextView equipDescSub2 = (TextView) ViewBindings.findChildViewById(rootView, i);
                if (equipDescSub2 != null) {
                    i = R.id.fl_list_picture;
                    // Each cast assumes the layout declares that widget class at the id; a
                    // different class gives a ClassCastException instead of the missing-view
                    // error.
                    FlowLayout flListPicture2 = (FlowLayout) ViewBindings.findChildViewById(rootView, i);
                    if (flListPicture2 != null) {
                        i = R.id.iv_anchor_list_item;
                        ImageView anchorListItem2 = (ImageView) ViewBindings.findChildViewById(rootView, i);
                        if (anchorListItem2 != null) {
                            i = R.id.layout_dynamic_tags;
                            com.netease.cbgbase.widget.FlowLayout layoutDynamicTags2 = (com.netease.cbgbase.widget.FlowLayout) ViewBindings.findChildViewById(rootView, i);
                            if (layoutDynamicTags2 != null) {
                                // The root needs no lookup and is taken as rootContainer; it must
                                // be a LinearLayout for this cast to succeed.
                                LinearLayout rootContainer2 = (LinearLayout) rootView;
                                i = R.id.layout_highlight;
                                com.netease.cbgbase.widget.FlowLayout layoutHighlight2 = (com.netease.cbgbase.widget.FlowLayout) ViewBindings.findChildViewById(rootView, i);
                                if (layoutHighlight2 != null) {
                                    i = R.id.layout_sub_desc;
                                    FlowLayoutCompat layoutSubDesc2 = (FlowLayoutCompat) ViewBindings.findChildViewById(rootView, i);
                                    if (layoutSubDesc2 != null) {
                                        i = R.id.layout_table_info;
                                        com.netease.cbgbase.widget.FlowLayout layoutTableInfo2 = (com.netease.cbgbase.widget.FlowLayout) ViewBindings.findChildViewById(rootView, i);
                                        if (layoutTableInfo2 != null) {
                                            i = R.id.tv_highlight_by_setting;
                                            TextView tvHighlightBySetting2 = (TextView) ViewBindings.findChildViewById(rootView, i);
                                            if (tvHighlightBySetting2 != null) {
                                                i = R.id.txt_extra_desc;
                                                TextView txtExtraDesc2 = (TextView) ViewBindings.findChildViewById(rootView, i);
                                                if (txtExtraDesc2 != null) {
                                                    return new EquipListItemSubLayoutContentBinding(rootContainer2, customEquipInfo2, equipDesc2, equipDescSub2, flListPicture2, anchorListItem2, layoutDynamicTags2, rootContainer2, layoutHighlight2, layoutSubDesc2, layoutTableInfo2, tvHighlightBySetting2, txtExtraDesc2);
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
        // getResourceName turns the id left in i into its full resource name for the message; only
        // a lookup that returned null reaches this line.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }
}
