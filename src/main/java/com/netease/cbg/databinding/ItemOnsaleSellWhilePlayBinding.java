/*
 * Binds the children of a sell-while-play item under a LinearLayout root: a ConstraintLayout row,
 * an arrow image, a divider view and four TextViews. bind gives an installed Thunder patch the
 * first chance to return a binding. Otherwise it looks up the seven IDs in a fixed order and
 * throws a NullPointerException naming the first one missing. The result only holds final
 * references, so it stays valid as long as the views do and never re-queries them.
 */
package com.netease.cbg.databinding;

import android.view.View;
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

public final class ItemOnsaleSellWhilePlayBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Typed ConstraintLayout, so the view under layout_quote_time_setting must be a
     * ConstraintLayout or subclass, or the cast in bind fails.
     */
    @NonNull
    public final ConstraintLayout layoutQuoteTimeSetting;

    @NonNull
    public final ImageView sellWhilePlayArrow;

    /**
     * Typed as plain View, so any view class carrying sell_while_play_divider is accepted; only
     * its absence makes bind fail.
     */
    @NonNull
    public final View sellWhilePlayDivider;

    @NonNull
    public final TextView tvDealQuotedPriceTime;

    @NonNull
    public final TextView tvOnsaleWhilePlayDesc;

    @NonNull
    public final TextView tvOnsaleWhilePlayTitle;

    @NonNull
    public final TextView tvQuotedPriceDealTimeTitle;

    /**
     * Private, with arguments in the same order as the fields; only bind calls it, after every
     * lookup succeeded.
     */
    private ItemOnsaleSellWhilePlayBinding(@NonNull LinearLayout rootView,
            @NonNull ConstraintLayout layoutQuoteTimeSetting,
            @NonNull ImageView sellWhilePlayArrow, @NonNull View sellWhilePlayDivider,
            @NonNull TextView tvDealQuotedPriceTime, @NonNull TextView tvOnsaleWhilePlayDesc,
            @NonNull TextView tvOnsaleWhilePlayTitle,
            @NonNull TextView tvQuotedPriceDealTimeTitle) {
        this.rootView = rootView;
        this.layoutQuoteTimeSetting = layoutQuoteTimeSetting;
        this.sellWhilePlayArrow = sellWhilePlayArrow;
        this.sellWhilePlayDivider = sellWhilePlayDivider;
        this.tvDealQuotedPriceTime = tvDealQuotedPriceTime;
        this.tvOnsaleWhilePlayDesc = tvOnsaleWhilePlayDesc;
        this.tvOnsaleWhilePlayTitle = tvOnsaleWhilePlayTitle;
        this.tvQuotedPriceDealTimeTitle = tvQuotedPriceDealTimeTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * rootView must be a LinearLayout whose descendants carry all seven IDs; the root's own ID is
     * never checked, since findChildViewById starts below it.
     */
    @NonNull
    public static ItemOnsaleSellWhilePlayBinding bind(@NonNull View rootView) {
        // An installed patch may supply this method's result instead.
        Thunder patch = thunder;
        if (patch != null) {
            java.lang.Class[] argTypes = new java.lang.Class[] {View.class};
            // A patch that accepts the call returns the binding itself, bypassing the lookups and
            // the missing-view exception below.
            if (ThunderUtil.canDrop(new Object[]{rootView}, argTypes, null, patch, true, 17911)) {
                return (ItemOnsaleSellWhilePlayBinding) ThunderUtil.drop(new Object[]{rootView}, argTypes, null, thunder, true, 17911);
            }
        }
        ThunderUtil.canTrace(17911);
        int id;
        // Each lookup that returns null breaks out with id still holding that ID, so the throw
        // after the block can name it. Lookups run top to bottom, so with several views missing,
        // only the earliest is reported.
        missingId: {
            id = R.id.layout_quote_time_setting;
            ConstraintLayout layoutQuoteTimeSetting = ViewBindings.findChildViewById(rootView, id);
            if (layoutQuoteTimeSetting == null) {
                break missingId;
            }

            id = R.id.sell_while_play_arrow;
            ImageView sellWhilePlayArrow = ViewBindings.findChildViewById(rootView, id);
            if (sellWhilePlayArrow == null) {
                break missingId;
            }

            id = R.id.sell_while_play_divider;
            // Because the target type is View, no cast can fail here; only a missing ID can.
            View sellWhilePlayDivider = ViewBindings.findChildViewById(rootView, id);
            if (sellWhilePlayDivider == null) {
                break missingId;
            }

            id = R.id.tv_deal_quoted_price_time;
            TextView tvDealQuotedPriceTime = ViewBindings.findChildViewById(rootView, id);
            if (tvDealQuotedPriceTime == null) {
                break missingId;
            }

            id = R.id.tv_onsale_while_play_desc;
            TextView tvOnsaleWhilePlayDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvOnsaleWhilePlayDesc == null) {
                break missingId;
            }

            id = R.id.tv_onsale_while_play_title;
            TextView tvOnsaleWhilePlayTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvOnsaleWhilePlayTitle == null) {
                break missingId;
            }

            id = R.id.tv_quoted_price_deal_time_title;
            TextView tvQuotedPriceDealTimeTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvQuotedPriceDealTimeTitle == null) {
                break missingId;
            }

            // Reached only when all seven lookups found a view; casting the root throws
            // ClassCastException if it is not a LinearLayout.
            return new ItemOnsaleSellWhilePlayBinding((LinearLayout) rootView,
                    layoutQuoteTimeSetting, sellWhilePlayArrow, sellWhilePlayDivider,
                    tvDealQuotedPriceTime, tvOnsaleWhilePlayDesc, tvOnsaleWhilePlayTitle,
                    tvQuotedPriceDealTimeTitle);
        }
        // For example, a layout missing only tv_quoted_price_deal_time_title reaches here after
        // six successful lookups, and the message gives that resource's full name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Public and static, so one patch serves every bind call; it is checked on each call, and null
     * means the normal lookups run.
     */
    public static Thunder thunder;
}
