/*
 * Holds typed references to the views of one list item layout, found once in bind so callers do
 * not repeat findViewById. bind first lets the static thunder hook supply the whole result through
 * ThunderUtil. Otherwise it resolves each child id in a fixed order, binds the footer subtree
 * through EquipListItemFooterBinding.bind, and passes every view to the private constructor. The
 * first view not found stops the lookup and throws a NullPointerException that names its id. The
 * root view is stored again as rootContainer, so getRoot and that field return the same
 * LinearLayout.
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
import com.netease.cbg.widget.CornerTextView;

public final class EquipListItemBinding implements ViewBinding {
    /**
     * Static hook read at the top of bind; while it is null, bind always does the normal view
     * lookup.
     */
    public static Thunder thunder;
    @NonNull
    public final FrameLayout bottomLine;
    @NonNull
    public final FrameLayout bottomLine2;
    /**
     * Nested binding for the footer subtree, built by EquipListItemFooterBinding.bind during bind,
     * so the footer's own child views are reached through it.
     */
    @NonNull
    public final EquipListItemFooterBinding footer;
    @NonNull
    public final ImageView equipImg;
    @NonNull
    public final FrameLayout equipItemContentArea;
    @NonNull
    public final ImageView equipTypeLabelImg;
    @NonNull
    public final FrameLayout flEquipImage;
    @NonNull
    public final CornerTextView ivActivityTag;
    @NonNull
    public final ImageView ivRightTopIcon;
    @NonNull
    public final ImageView ivSubscribesShield;
    /**
     * Same object as root: bind passes the cast rootView into both constructor slots, so this
     * field and getRoot return one view.
     */
    @NonNull
    public final LinearLayout rootContainer;
    @NonNull
    public final ImageView toggleSelected;
    @NonNull
    public final TextView tvEquipTip;
    @NonNull
    public final TextView tvOrderServerTips;
    @NonNull
    public final LinearLayout tvOrderServerTipsContainer;
    @NonNull
    private final LinearLayout root;

    private EquipListItemBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout bottomLine, @NonNull FrameLayout bottomLine2, @NonNull EquipListItemFooterBinding footer, @NonNull ImageView equipImg, @NonNull FrameLayout equipItemContentArea, @NonNull ImageView equipTypeLabelImg, @NonNull FrameLayout flEquipImage, @NonNull CornerTextView ivActivityTag, @NonNull ImageView ivRightTopIcon, @NonNull ImageView ivSubscribesShield, @NonNull LinearLayout rootContainer, @NonNull ImageView toggleSelected, @NonNull TextView tvEquipTip, @NonNull TextView tvOrderServerTips, @NonNull LinearLayout tvOrderServerTipsContainer) {
        this.root = rootView;
        this.bottomLine = bottomLine;
        this.bottomLine2 = bottomLine2;
        this.footer = footer;
        this.equipImg = equipImg;
        this.equipItemContentArea = equipItemContentArea;
        this.equipTypeLabelImg = equipTypeLabelImg;
        this.flEquipImage = flEquipImage;
        this.ivActivityTag = ivActivityTag;
        this.ivRightTopIcon = ivRightTopIcon;
        this.ivSubscribesShield = ivSubscribesShield;
        this.rootContainer = rootContainer;
        this.toggleSelected = toggleSelected;
        this.tvEquipTip = tvEquipTip;
        this.tvOrderServerTips = tvOrderServerTips;
        this.tvOrderServerTipsContainer = tvOrderServerTipsContainer;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static EquipListItemBinding bind(@NonNull View rootView) {
        // Copies the static hook into a local before the null check; when canDrop returns true,
        // the value from ThunderUtil.drop is returned as is and no view lookup happens.
        Thunder thunder2 = thunder;
        if (thunder2 != null) {
            Class[] clsArr = {View.class};
            if (ThunderUtil.canDrop(new Object[]{rootView}, clsArr, null, thunder2, true, 15851)) {
                return (EquipListItemBinding) ThunderUtil.drop(new Object[]{rootView}, clsArr, null, thunder, true, 15851);
            }
        }
        // Reached when no hook is set or canDrop declines; the same constant 15851 goes to
        // canDrop, drop and canTrace here.
        ThunderUtil.canTrace(15851);
        // i always holds the id being looked up, so after a failed lookup it names the missing
        // view for the exception at the end. Lookups run in a fixed order and stop at the first
        // null: if both equip_img and tv_equip_tip are absent, the message names equip_img.
        int i = R.id.bottom_line;
        FrameLayout bottomLine2 = (FrameLayout) ViewBindings.findChildViewById(rootView, i);
        if (bottomLine2 != null) {
            i = R.id.bottom_line2;
            FrameLayout bottomLine22 = (FrameLayout) ViewBindings.findChildViewById(rootView, i);
            if (bottomLine22 != null) {
                i = R.id.container_list_equip_item_footer;
                View footer2 = ViewBindings.findChildViewById(rootView, i);
                if (footer2 != null) {
                    // The footer is bound before the remaining lookups continue, so if a view
                    // inside the footer is missing, that bind throws first and names the inner id
                    // rather than one of this layout's ids.
                    EquipListItemFooterBinding bind = EquipListItemFooterBinding.bind(footer2);
                    i = R.id.equip_img;
                    ImageView equipImg2 = (ImageView) ViewBindings.findChildViewById(rootView, i);
                    if (equipImg2 != null) {
                        i = R.id.equip_item_content_area;
                        FrameLayout equipItemContentArea2 = (FrameLayout) ViewBindings.findChildViewById(rootView, i);
                        if (equipItemContentArea2 != null) {
                            i = R.id.equip_type_label_img;
                            ImageView equipTypeLabelImg2 = (ImageView) ViewBindings.findChildViewById(rootView, i);
                            if (equipTypeLabelImg2 != null) {
                                i = R.id.fl_equip_image;
                                FrameLayout flEquipImage2 = (FrameLayout) ViewBindings.findChildViewById(rootView, i);
                                if (flEquipImage2 != null) {
                                    i = R.id.iv_activity_tag;
                                    CornerTextView ivActivityTag2 = (CornerTextView) ViewBindings.findChildViewById(rootView, i);
                                    if (ivActivityTag2 != null) {
                                        i = R.id.iv_right_top_icon;
                                        ImageView ivRightTopIcon2 = (ImageView) ViewBindings.findChildViewById(rootView, i);
                                        if (ivRightTopIcon2 != null) {
                                            i = R.id.iv_subscribes_shield;
                                            ImageView ivSubscribesShield2 = (ImageView) ViewBindings.findChildViewById(rootView, i);
                                            if (ivSubscribesShield2 != null) {
                                                // rootView itself becomes rootContainer without a
                                                // lookup, so the root must be a LinearLayout or this
                                                // cast throws ClassCastException.
                                                LinearLayout rootContainer2 = (LinearLayout) rootView;
                                                i = R.id.toggle_selected;
                                                ImageView toggleSelected2 = (ImageView) ViewBindings.findChildViewById(rootView, i);
                                                if (toggleSelected2 != null) {
                                                    i = R.id.tv_equip_tip;
                                                    TextView tvEquipTip2 = (TextView) ViewBindings.findChildViewById(rootView, i);
                                                    if (tvEquipTip2 != null) {
                                                        i = R.id.tv_order_server_tips;
                                                        TextView tvOrderServerTips2 = (TextView) ViewBindings.findChildViewById(rootView, i);
                                                        if (tvOrderServerTips2 != null) {
                                                            i = R.id.tv_order_server_tips_container;
                                                            LinearLayout tvOrderServerTipsContainer2 = (LinearLayout) ViewBindings.findChildViewById(rootView, i);
                                                            if (tvOrderServerTipsContainer2 != null) {
                                                                return new EquipListItemBinding(rootContainer2, bottomLine2, bottomLine22, bind, equipImg2, equipItemContentArea2, equipTypeLabelImg2, flEquipImage2, ivActivityTag2, ivRightTopIcon2, ivSubscribesShield2, rootContainer2, toggleSelected2, tvEquipTip2, tvOrderServerTips2, tvOrderServerTipsContainer2);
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
        // Only reached when some lookup returned null; getResourceName turns the numeric id in i
        // into its full resource name, so a missing tv_equip_tip gives a message ending in
        // id/tv_equip_tip.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }
}
