/*
 * Holds typed references to the root and each required child view of the
 * item_ai_trade_recommend_equip_holder layout, so callers reach them without repeated lookups.
 * Control runs from either inflate overload through the three-argument one, which inflates the
 * layout and passes the result to bind. bind looks up each child by id in a fixed order, throws at
 * the first one it cannot find, and otherwise hands every view to the private constructor. Each
 * factory method first reads the shared static thunder field, and when ThunderUtil.canDrop accepts
 * the call it returns whatever ThunderUtil.drop yields instead of running its own body.
 */
package com.netease.cbg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.widget.RoundLinearLayout;
import com.netease.cbgbase.widget.FlowLayout;

public final class ItemAiTradeRecommendEquipHolderBinding implements ViewBinding {
    /**
     * Shared by all three static factory methods: while it is null they always run their normal
     * body, and once it is set each one asks ThunderUtil whether to return a substitute result
     * instead.
     */
    public static Thunder thunder;
    /**
     * Is the inflated layout's top view itself, not a child, and bind casts it to
     * RoundLinearLayout, so getRoot returns exactly the view passed to bind.
     */
    @NonNull
    private final RoundLinearLayout root;

    @NonNull
    public final FrameLayout containerRecommendEquip;

    @NonNull
    public final ConstraintLayout layoutAiTradeLabel;

    @NonNull
    public final FlowLayout layoutAiTradeRedTags;

    @NonNull
    public final FlowLayout layoutAiTradeTags;

    @NonNull
    public final FlowLayout layoutDiscountTagContainer;

    @NonNull
    public final FlowLayout layoutHighlight;

    /**
     * The numbered fields form matching sets: bind fills each one from the id with the same
     * numeric suffix, so row, label and value with suffix 2 come from ids ending in 2.
     */
    @NonNull
    public final LinearLayout layoutHistoryTradeItem1;

    @NonNull
    public final LinearLayout layoutHistoryTradeItem2;

    @NonNull
    public final LinearLayout layoutHistoryTradeItem3;

    @NonNull
    public final TextView tvHistoryTradeLabel1;

    @NonNull
    public final TextView tvHistoryTradeLabel2;

    @NonNull
    public final TextView tvHistoryTradeLabel3;

    @NonNull
    public final TextView tvHistoryTradeValue1;

    @NonNull
    public final TextView tvHistoryTradeValue2;

    @NonNull
    public final TextView tvHistoryTradeValue3;

    @NonNull
    public final View vItem1;

    @NonNull
    public final View vItem2;

    /**
     * Only bind calls this, after every lookup has returned non-null, so each field set here is
     * non-null for the life of the binding.
     */
    private ItemAiTradeRecommendEquipHolderBinding(@NonNull RoundLinearLayout root,
            @NonNull FrameLayout containerRecommendEquip,
            @NonNull ConstraintLayout layoutAiTradeLabel,
            @NonNull FlowLayout layoutAiTradeRedTags, @NonNull FlowLayout layoutAiTradeTags,
            @NonNull FlowLayout layoutDiscountTagContainer, @NonNull FlowLayout layoutHighlight,
            @NonNull LinearLayout layoutHistoryTradeItem1,
            @NonNull LinearLayout layoutHistoryTradeItem2,
            @NonNull LinearLayout layoutHistoryTradeItem3, @NonNull TextView tvHistoryTradeLabel1,
            @NonNull TextView tvHistoryTradeLabel2, @NonNull TextView tvHistoryTradeLabel3,
            @NonNull TextView tvHistoryTradeValue1, @NonNull TextView tvHistoryTradeValue2,
            @NonNull TextView tvHistoryTradeValue3, @NonNull View vItem1, @NonNull View vItem2) {
        this.root = root;
        this.containerRecommendEquip = containerRecommendEquip;
        this.layoutAiTradeLabel = layoutAiTradeLabel;
        this.layoutAiTradeRedTags = layoutAiTradeRedTags;
        this.layoutAiTradeTags = layoutAiTradeTags;
        this.layoutDiscountTagContainer = layoutDiscountTagContainer;
        this.layoutHighlight = layoutHighlight;
        this.layoutHistoryTradeItem1 = layoutHistoryTradeItem1;
        this.layoutHistoryTradeItem2 = layoutHistoryTradeItem2;
        this.layoutHistoryTradeItem3 = layoutHistoryTradeItem3;
        this.tvHistoryTradeLabel1 = tvHistoryTradeLabel1;
        this.tvHistoryTradeLabel2 = tvHistoryTradeLabel2;
        this.tvHistoryTradeLabel3 = tvHistoryTradeLabel3;
        this.tvHistoryTradeValue1 = tvHistoryTradeValue1;
        this.tvHistoryTradeValue2 = tvHistoryTradeValue2;
        this.tvHistoryTradeValue3 = tvHistoryTradeValue3;
        this.vItem1 = vItem1;
        this.vItem2 = vItem2;
    }

    @NonNull
    @Override
    public RoundLinearLayout getRoot() {
        return root;
    }

    /**
     * Delegates to the three-argument overload with no parent and no attaching, so the returned
     * root has no parent layout params applied.
     */
    @NonNull
    public static ItemAiTradeRecommendEquipHolderBinding inflate(@NonNull LayoutInflater inflater) {
        // The argument types and the call id are given to ThunderUtil together with the arguments.
        // If canDrop returns true, the cast result of drop is returned and neither canTrace nor
        // the normal inflate runs.
        if (thunder != null) {
            Class[] type = {LayoutInflater.class};
            if (ThunderUtil.canDrop(new Object[]{inflater},type,null, thunder,true,17591)) {
                return (ItemAiTradeRecommendEquipHolderBinding) ThunderUtil.drop(new Object[]{inflater},type,null,thunder,true,17591);
            }
        }
        // Reached only when no substitute result was returned, and called with the same id as the
        // checks above it.
        ThunderUtil.canTrace(17591);
        return inflate(inflater, null, false);
    }

    /**
     * The parent may be null only when attachToParent is false, because the attach step below
     * calls addView on it directly.
     */
    @NonNull
    public static ItemAiTradeRecommendEquipHolderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        if (thunder != null) {
            Class[] type = {LayoutInflater.class, ViewGroup.class, boolean.class};
            if (ThunderUtil.canDrop(new Object[]{inflater,parent,new Boolean(attachToParent)},type,null, thunder,true,17592)) {
                return (ItemAiTradeRecommendEquipHolderBinding) ThunderUtil.drop(new Object[]{inflater,parent,new Boolean(attachToParent)},type,null,thunder,true,17592);
            }
        }
        ThunderUtil.canTrace(17592);
        // Passing the parent with attachToRoot false lets the inflater size the root from the
        // parent's layout params without adding it. Adding it is left to the explicit step below,
        // so bind always receives the layout's own root rather than the parent.
        View root = inflater.inflate(R.layout.item_ai_trade_recommend_equip_holder, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind does the id lookups and may throw, after the root has already been added to the
        // parent when attachToParent was true.
        return bind(root);
    }

    /**
     * Works on any view inflated from this layout. It returns a new binding on each call, with no
     * caching, and throws NullPointerException if any required child is absent.
     */
    @NonNull
    public static ItemAiTradeRecommendEquipHolderBinding bind(@NonNull View rootView) {
        if (thunder != null) {
            Class[] type = {View.class};
            if (ThunderUtil.canDrop(new Object[]{rootView},type,null, thunder,true,17593)) {
                return (ItemAiTradeRecommendEquipHolderBinding) ThunderUtil.drop(new Object[]{rootView},type,null,thunder,true,17593);
            }
        }
        ThunderUtil.canTrace(17593);

        // Declared outside the labeled block so it still holds the last id tried after a break.
        // Because each id is assigned before its lookup, that value is always the id of the view
        // that was missing.
        int id;
        missingId: {
            // The lookups run in this order and the first absent view ends the block, so only that
            // view is reported. For example, if both layout_highlight and v_item2 are missing, the
            // message names layout_highlight.
            id = R.id.container_recommend_equip;
            FrameLayout containerRecommendEquip = ViewBindings.findChildViewById(rootView, id);
            if (containerRecommendEquip == null) {
                break missingId;
            }

            id = R.id.layout_ai_trade_label;
            ConstraintLayout layoutAiTradeLabel = ViewBindings.findChildViewById(rootView, id);
            if (layoutAiTradeLabel == null) {
                break missingId;
            }

            id = R.id.layout_ai_trade_red_tags;
            FlowLayout layoutAiTradeRedTags = ViewBindings.findChildViewById(rootView, id);
            if (layoutAiTradeRedTags == null) {
                break missingId;
            }

            id = R.id.layout_ai_trade_tags;
            FlowLayout layoutAiTradeTags = ViewBindings.findChildViewById(rootView, id);
            if (layoutAiTradeTags == null) {
                break missingId;
            }

            id = R.id.layout_discount_tag_container;
            FlowLayout layoutDiscountTagContainer = ViewBindings.findChildViewById(rootView, id);
            if (layoutDiscountTagContainer == null) {
                break missingId;
            }

            id = R.id.layout_highlight;
            FlowLayout layoutHighlight = ViewBindings.findChildViewById(rootView, id);
            if (layoutHighlight == null) {
                break missingId;
            }

            id = R.id.layout_history_trade_item1;
            LinearLayout layoutHistoryTradeItem1 = ViewBindings.findChildViewById(rootView, id);
            if (layoutHistoryTradeItem1 == null) {
                break missingId;
            }

            id = R.id.layout_history_trade_item2;
            LinearLayout layoutHistoryTradeItem2 = ViewBindings.findChildViewById(rootView, id);
            if (layoutHistoryTradeItem2 == null) {
                break missingId;
            }

            id = R.id.layout_history_trade_item3;
            LinearLayout layoutHistoryTradeItem3 = ViewBindings.findChildViewById(rootView, id);
            if (layoutHistoryTradeItem3 == null) {
                break missingId;
            }

            id = R.id.tv_history_trade_label1;
            TextView tvHistoryTradeLabel1 = ViewBindings.findChildViewById(rootView, id);
            if (tvHistoryTradeLabel1 == null) {
                break missingId;
            }

            id = R.id.tv_history_trade_label2;
            TextView tvHistoryTradeLabel2 = ViewBindings.findChildViewById(rootView, id);
            if (tvHistoryTradeLabel2 == null) {
                break missingId;
            }

            id = R.id.tv_history_trade_label3;
            TextView tvHistoryTradeLabel3 = ViewBindings.findChildViewById(rootView, id);
            if (tvHistoryTradeLabel3 == null) {
                break missingId;
            }

            id = R.id.tv_history_trade_value1;
            TextView tvHistoryTradeValue1 = ViewBindings.findChildViewById(rootView, id);
            if (tvHistoryTradeValue1 == null) {
                break missingId;
            }

            id = R.id.tv_history_trade_value2;
            TextView tvHistoryTradeValue2 = ViewBindings.findChildViewById(rootView, id);
            if (tvHistoryTradeValue2 == null) {
                break missingId;
            }

            id = R.id.tv_history_trade_value3;
            TextView tvHistoryTradeValue3 = ViewBindings.findChildViewById(rootView, id);
            if (tvHistoryTradeValue3 == null) {
                break missingId;
            }

            id = R.id.v_item1;
            View vItem1 = ViewBindings.findChildViewById(rootView, id);
            if (vItem1 == null) {
                break missingId;
            }

            id = R.id.v_item2;
            View vItem2 = ViewBindings.findChildViewById(rootView, id);
            if (vItem2 == null) {
                break missingId;
            }

            // Reached only when all lookups succeeded. The cast throws ClassCastException if the
            // root of the given view is not a RoundLinearLayout.
            return new ItemAiTradeRecommendEquipHolderBinding((RoundLinearLayout) rootView,
                    containerRecommendEquip, layoutAiTradeLabel, layoutAiTradeRedTags,
                    layoutAiTradeTags, layoutDiscountTagContainer, layoutHighlight,
                    layoutHistoryTradeItem1, layoutHistoryTradeItem2, layoutHistoryTradeItem3,
                    tvHistoryTradeLabel1, tvHistoryTradeLabel2, tvHistoryTradeLabel3,
                    tvHistoryTradeValue1, tvHistoryTradeValue2, tvHistoryTradeValue3, vItem1,
                    vItem2);
        }
        // The numeric id is turned back into its resource name for the message, so the exception
        // names the view instead of showing a raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
