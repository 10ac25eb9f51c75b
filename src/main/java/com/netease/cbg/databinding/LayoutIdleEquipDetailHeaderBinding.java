/*
 * Binds the idle equipment detail header's child views to typed fields, so callers reach them
 * without repeating lookups. The static bind method is the only way to build an instance. It first
 * offers the call to ThunderUtil through the shared static thunder field. Otherwise it looks up
 * twenty required children of the given root in a fixed order and passes them to the private
 * constructor. If any lookup yields null, bind throws a NullPointerException naming the id that
 * failed, so a returned binding always holds every view.
 */
package com.netease.cbg.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbgbase.widget.FlowLayout;
import com.netease.xyqcbg.widget.PriceTextView;

public final class LayoutIdleEquipDetailHeaderBinding implements ViewBinding {
    /**
     * Shared by every call to bind in the process. While it is null, bind never consults
     * ThunderUtil.canDrop and always performs the view lookups.
     */
    public static Thunder thunder;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final View divider;
    @NonNull
    public final FlowLayout highlightsLayout;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final LinearLayout layoutHighlights;
    @NonNull
    public final LinearLayout layoutPrice;
    @NonNull
    public final LinearLayout layoutSimilarPrice;
    @NonNull
    public final LinearLayout topServerArea;
    /**
     * Holds the root itself, cast to LinearLayout in bind, rather than a child found by id. It and
     * getRoot return the same view.
     */
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final View topDivider;
    @NonNull
    public final TextView areaServer;
    @NonNull
    public final TextView desc;
    @NonNull
    public final TextView equipName;
    @NonNull
    public final TextView highlightTitle;
    @NonNull
    public final TextView ownDays;
    /**
     * Bound from R.id.tv_price, which must be a PriceTextView for the typed lookup in bind to
     * succeed.
     */
    @NonNull
    public final PriceTextView price;
    @NonNull
    public final TextView similarPrice;
    @NonNull
    public final TextView similarPriceLabel;
    @NonNull
    public final TextView subTitle;
    @NonNull
    public final ImageView tagAppreciate;
    @NonNull
    public final TextView tagIdle;
    @NonNull
    public final ImageView tagUpgrade;
    /**
     * Private, so instances come only from bind, which checks that every argument is non-null
     * before calling here.
     */
    private LayoutIdleEquipDetailHeaderBinding(@NonNull LinearLayout rootLayout,
                                               @NonNull View divider, @NonNull FlowLayout highlightsLayout,
                                               @NonNull ImageView icon, @NonNull LinearLayout layoutHighlights,
                                               @NonNull LinearLayout layoutPrice,
                                               @NonNull LinearLayout layoutSimilarPrice,
                                               @NonNull LinearLayout topServerArea,
                                               @NonNull LinearLayout rootView, @NonNull View topDivider,
                                               @NonNull TextView areaServer, @NonNull TextView desc,
                                               @NonNull TextView equipName, @NonNull TextView highlightTitle,
                                               @NonNull TextView ownDays, @NonNull PriceTextView price,
                                               @NonNull TextView similarPrice,
                                               @NonNull TextView similarPriceLabel,
                                               @NonNull TextView subTitle, @NonNull ImageView tagAppreciate,
                                               @NonNull TextView tagIdle,
                                               @NonNull ImageView tagUpgrade) {
        // Plain field assignments with no checks. The non-null annotations hold because bind
        // reaches the constructor only after every lookup has succeeded.
        this.rootLayout = rootLayout;
        this.divider = divider;
        this.highlightsLayout = highlightsLayout;
        this.icon = icon;
        this.layoutHighlights = layoutHighlights;
        this.layoutPrice = layoutPrice;
        this.layoutSimilarPrice = layoutSimilarPrice;
        this.topServerArea = topServerArea;
        this.rootView = rootView;
        this.topDivider = topDivider;
        this.areaServer = areaServer;
        this.desc = desc;
        this.equipName = equipName;
        this.highlightTitle = highlightTitle;
        this.ownDays = ownDays;
        this.price = price;
        this.similarPrice = similarPrice;
        this.similarPriceLabel = similarPriceLabel;
        this.subTitle = subTitle;
        this.tagAppreciate = tagAppreciate;
        this.tagIdle = tagIdle;
        this.tagUpgrade = tagUpgrade;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static LayoutIdleEquipDetailHeaderBinding bind(@NonNull View rootView) {
        // When thunder is set and canDrop accepts the arguments, bind returns the result of
        // ThunderUtil.drop cast to this type, and none of the lookups below run. The same constant
        // 16214 is passed to canDrop, drop and canTrace.
        if (thunder != null) {
            Class[] clsArr = {View.class};
            if (ThunderUtil.canDrop(new Object[]{rootView}, clsArr, null, thunder, true, 16214)) {
                return (LayoutIdleEquipDetailHeaderBinding) ThunderUtil.drop(new Object[]{rootView}, clsArr, null, thunder, true, 16214);
            }
        }
        // Its return value is ignored. It runs on every call that gets past the drop check.
        ThunderUtil.canTrace(16214);
        // id always holds the resource id of the lookup being attempted, so when the nesting falls
        // through it names the first missing view. For example, if both iv_icon and tv_price are
        // absent, the chain stops at iv_icon and the message names that id.
        int id = R.id.divider;
        // findChildViewById returns null when no view with the id is found under rootView. Each
        // later lookup runs only after the previous one returned non-null.
        View divider = ViewBindings.findChildViewById(rootView, R.id.divider);
        if (divider != null) {
            id = R.id.fl_highlights;
            FlowLayout highlightsLayout = ViewBindings.findChildViewById(rootView, R.id.fl_highlights);
            if (highlightsLayout != null) {
                id = R.id.iv_icon;
                ImageView icon = ViewBindings.findChildViewById(rootView, R.id.iv_icon);
                if (icon != null) {
                    id = R.id.layout_highlights;
                    LinearLayout layoutHighlights = ViewBindings.findChildViewById(rootView, R.id.layout_highlights);
                    if (layoutHighlights != null) {
                        id = R.id.layout_price;
                        LinearLayout layoutPrice = ViewBindings.findChildViewById(rootView, R.id.layout_price);
                        if (layoutPrice != null) {
                            id = R.id.layout_similar_price;
                            LinearLayout layoutSimilarPrice = ViewBindings.findChildViewById(rootView, R.id.layout_similar_price);
                            if (layoutSimilarPrice != null) {
                                id = R.id.ll_top_server_area;
                                LinearLayout topServerArea = ViewBindings.findChildViewById(rootView, R.id.ll_top_server_area);
                                if (topServerArea != null) {
                                    // This cast runs only after seven lookups have succeeded. A
                                    // root that gets this far but is not a LinearLayout throws
                                    // ClassCastException here, while missing earlier views are
                                    // still reported first.
                                    LinearLayout rootView2 = (LinearLayout) rootView;
                                    id = R.id.top_divider;
                                    View topDivider = ViewBindings.findChildViewById(rootView, R.id.top_divider);
                                    if (topDivider != null) {
                                        id = R.id.tv_area_server;
                                        TextView areaServer = ViewBindings.findChildViewById(rootView, R.id.tv_area_server);
                                        if (areaServer != null) {
                                            id = R.id.tv_desc;
                                            TextView desc = ViewBindings.findChildViewById(rootView, R.id.tv_desc);
                                            if (desc != null) {
                                                id = R.id.tv_equip_name;
                                                TextView equipName = ViewBindings.findChildViewById(rootView, R.id.tv_equip_name);
                                                if (equipName != null) {
                                                    id = R.id.tv_highlight_title;
                                                    TextView highlightTitle = ViewBindings.findChildViewById(rootView, R.id.tv_highlight_title);
                                                    if (highlightTitle != null) {
                                                        id = R.id.tv_own_days;
                                                        TextView ownDays = ViewBindings.findChildViewById(rootView, R.id.tv_own_days);
                                                        if (ownDays != null) {
                                                            id = R.id.tv_price;
                                                            // The generic result is cast to PriceTextView on
                                                            // assignment, so a plain TextView with this id
                                                            // throws ClassCastException instead of reaching the
                                                            // null check.
                                                            PriceTextView price = ViewBindings.findChildViewById(rootView, R.id.tv_price);
                                                            if (price != null) {
                                                                id = R.id.tv_similar_price;
                                                                TextView similarPrice = ViewBindings.findChildViewById(rootView, R.id.tv_similar_price);
                                                                if (similarPrice != null) {
                                                                    id = R.id.tv_similar_price_label;
                                                                    TextView similarPriceLabel = ViewBindings.findChildViewById(rootView, R.id.tv_similar_price_label);
                                                                    if (similarPriceLabel != null) {
                                                                        id = R.id.tv_sub_title;
                                                                        TextView subTitle = ViewBindings.findChildViewById(rootView, R.id.tv_sub_title);
                                                                        if (subTitle != null) {
                                                                            id = R.id.v_tag_appreciate;
                                                                            ImageView tagAppreciate = ViewBindings.findChildViewById(rootView, R.id.v_tag_appreciate);
                                                                            if (tagAppreciate != null) {
                                                                                id = R.id.v_tag_idle;
                                                                                TextView tagIdle = ViewBindings.findChildViewById(rootView, R.id.v_tag_idle);
                                                                                if (tagIdle != null) {
                                                                                    id = R.id.v_tag_upgrade;
                                                                                    ImageView tagUpgrade = ViewBindings.findChildViewById(rootView, R.id.v_tag_upgrade);
                                                                                    if (tagUpgrade != null) {
                                                                                        // rootView is cast again for the first constructor
                                                                                        // argument, while rootView2 fills the rootView
                                                                                        // field. As a result, getRoot and the rootView field
                                                                                        // refer to one object.
                                                                                        return new LayoutIdleEquipDetailHeaderBinding((LinearLayout) rootView, divider, highlightsLayout, icon, layoutHighlights, layoutPrice, layoutSimilarPrice, topServerArea, rootView2, topDivider, areaServer, desc, equipName, highlightTitle, ownDays, price, similarPrice, similarPriceLabel, subTitle, tagAppreciate, tagIdle, tagUpgrade);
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
        // Reached only when some lookup returned null. getResourceName turns the last attempted id
        // into its full package:type/entry name for the exception message.
        String resourceName = rootView.getResources().getResourceName(id);
        // Throwing rather than returning null means callers never receive a binding with missing
        // views.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
