/*
 * Binds an inflated price assistant layout to typed view fields so callers can reach each child
 * view without their own ID lookups. The static bind method first offers the call to ThunderUtil;
 * if canDrop accepts it, whatever drop returns is used. Otherwise bind looks up each required
 * child ID in a fixed order, stops at the first one that is absent and throws with that ID's
 * resource name. When every lookup succeeds, bind passes the found views to the private
 * constructor, which keeps them in public final fields. getRoot hands back the root
 * ConstraintLayout.
 */
package com.netease.cbg.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;

/**
 * 价格助手视图
 */
public final class LayoutPriceAssistantBinding implements ViewBinding {
    /**
     * Static, so one value is shared by every bind call; while it is null, bind skips the
     * ThunderUtil check and goes straight to the view lookups.
     */
    public static Thunder thunder;
    /**
     * On the normal bind path this is the same object as rootLayout, because bind passes the cast
     * rootView for both.
     */
    @NonNull
    private final ConstraintLayout root;

    /**
     * Found under R.id.cl_content; the end, middle and start layouts below come from cl_end,
     * cl_middle and cl_start in the same way.
     */
    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final ConstraintLayout endLayout;

    @NonNull
    public final ConstraintLayout middleLayout;

    @NonNull
    public final ConstraintLayout startLayout;

    /**
     * Plain Views found under R.id.divider1 and R.id.divider2; their types are only View, so any
     * view class in the layout fits.
     */
    @NonNull
    public final View divider1;

    @NonNull
    public final View divider2;

    /**
     * Found under R.id.ll_sales_day_desc_container; bind casts the result to LinearLayout, so a
     * different widget type under that ID makes bind throw.
     */
    @NonNull
    public final LinearLayout salesDayDescContainer;

    @NonNull
    public final Space space;

    /**
     * This and the TextView fields after it come from the tv_ IDs that bind looks up, for example
     * tv_browse_all_price for this one.
     */
    @NonNull
    public final TextView browseAllPrice;

    @NonNull
    public final TextView commonDesc;

    @NonNull
    public final TextView endChose;

    @NonNull
    public final TextView endPrice;

    @NonNull
    public final TextView endSalesDay;

    @NonNull
    public final TextView everybodyBid;

    @NonNull
    public final TextView fold;

    @NonNull
    public final TextView lastSaleDays;

    @NonNull
    public final TextView middleChose;

    @NonNull
    public final TextView middlePrice;

    @NonNull
    public final TextView middleSalesDay;

    @NonNull
    public final TextView recentWant;

    @NonNull
    public final TextView startPrice;

    @NonNull
    public final TextView tag;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView topChose;

    @NonNull
    public final TextView topSalesDay;

    /**
     * This and the other view_ fields are typed only as View, found under R.id.view_arrow,
     * view_bg, view_end, view_indicate, view_middle and view_start.
     */
    @NonNull
    public final View viewArrow;

    @NonNull
    public final View viewBg;

    @NonNull
    public final View viewEnd;

    @NonNull
    public final View viewIndicate;

    @NonNull
    public final View viewMiddle;

    /**
     * Not looked up by ID: bind casts the root view itself, so this refers to the same object as
     * the private root field.
     */
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final View viewStart;

    /**
     * Only bind calls this, and it stores every argument without checks. Many parameters share a
     * type, so a change to this list must match the argument order in bind exactly; a swap would
     * still compile but would put views in the wrong fields.
     */
    private LayoutPriceAssistantBinding(@NonNull ConstraintLayout root,
                                        @NonNull ConstraintLayout contentLayout, @NonNull ConstraintLayout endLayout,
                                        @NonNull ConstraintLayout middleLayout,
                                        @NonNull ConstraintLayout startLayout, @NonNull View divider1,
                                        @NonNull View divider2,
                                        @NonNull LinearLayout salesDayDescContainer,
                                        @NonNull Space space, @NonNull TextView browseAllPrice,
                                        @NonNull TextView commonDesc, @NonNull TextView endChose,
                                        @NonNull TextView endPrice, @NonNull TextView endSalesDay,
                                        @NonNull TextView everybodyBid, @NonNull TextView fold,
                                        @NonNull TextView lastSaleDays,
                                        @NonNull TextView middleChose,
                                        @NonNull TextView middlePrice,
                                        @NonNull TextView middleSalesDay,
                                        @NonNull TextView recentWant, @NonNull TextView startPrice,
                                        @NonNull TextView tag, @NonNull TextView title,
                                        @NonNull TextView topChose, @NonNull TextView topSalesDay,
                                        @NonNull View viewArrow, @NonNull View viewBg,
                                        @NonNull View viewEnd, @NonNull View viewIndicate,
                                        @NonNull View viewMiddle,
                                        @NonNull ConstraintLayout rootLayout,
                                        @NonNull View viewStart) {
        this.root = root;
        this.contentLayout = contentLayout;
        this.endLayout = endLayout;
        this.middleLayout = middleLayout;
        this.startLayout = startLayout;
        this.divider1 = divider1;
        this.divider2 = divider2;
        this.salesDayDescContainer = salesDayDescContainer;
        this.space = space;
        this.browseAllPrice = browseAllPrice;
        this.commonDesc = commonDesc;
        this.endChose = endChose;
        this.endPrice = endPrice;
        this.endSalesDay = endSalesDay;
        this.everybodyBid = everybodyBid;
        this.fold = fold;
        this.lastSaleDays = lastSaleDays;
        this.middleChose = middleChose;
        this.middlePrice = middlePrice;
        this.middleSalesDay = middleSalesDay;
        this.recentWant = recentWant;
        this.startPrice = startPrice;
        this.tag = tag;
        this.title = title;
        this.topChose = topChose;
        this.topSalesDay = topSalesDay;
        this.viewArrow = viewArrow;
        this.viewBg = viewBg;
        this.viewEnd = viewEnd;
        this.viewIndicate = viewIndicate;
        this.viewMiddle = viewMiddle;
        this.rootLayout = rootLayout;
        this.viewStart = viewStart;
    }

    /**
     * Returns the root stored at construction; on the normal bind path that is the same view that
     * was passed to bind.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Expects rootView to be a ConstraintLayout that holds every required child ID, and returns a
     * binding holding them. A missing ID ends in a NullPointerException whose message names that
     * ID.
     */
    @NonNull
    public static LayoutPriceAssistantBinding bind(@NonNull View rootView) {
        // If thunder is set and canDrop accepts these arguments and this number, the cast result
        // of drop is returned and none of the lookups below run. The same arguments, types and
        // number go to both calls.
        if (thunder != null) {
            Class[] paramTypes = {View.class};
            if (ThunderUtil.canDrop(new Object[]{rootView}, paramTypes, null, thunder, true, 18830)) {
                return (LayoutPriceAssistantBinding) ThunderUtil.drop(new Object[]{rootView}, paramTypes, null,
                        thunder, true, 18830);
            }
        }
        // Reached only when the drop path did not return; its result is not used, and the lookups
        // below run either way.
        ThunderUtil.canTrace(18830);
        // Declared outside the labeled block so that after a break it still holds the ID whose
        // lookup failed, which the code after the block turns into the error message.
        int id;
        // Every failed lookup breaks out of this block and skips the return at its end. Only a
        // complete set of views reaches the constructor; any other path falls through to the
        // throw.
        missingId:
        {
            // Lookups run in this order. For example, if cl_content is found but cl_end is not, id
            // already holds R.id.cl_end when the break happens, so the error names cl_end and the
            // later IDs are never checked.
            id = R.id.cl_content;
            ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.cl_end;
            ConstraintLayout endLayout = ViewBindings.findChildViewById(rootView, id);
            if (endLayout == null) {
                break missingId;
            }

            id = R.id.cl_middle;
            ConstraintLayout middleLayout = ViewBindings.findChildViewById(rootView, id);
            if (middleLayout == null) {
                break missingId;
            }

            id = R.id.cl_start;
            ConstraintLayout startLayout = ViewBindings.findChildViewById(rootView, id);
            if (startLayout == null) {
                break missingId;
            }

            id = R.id.divider1;
            View divider1 = ViewBindings.findChildViewById(rootView, id);
            if (divider1 == null) {
                break missingId;
            }

            id = R.id.divider2;
            View divider2 = ViewBindings.findChildViewById(rootView, id);
            if (divider2 == null) {
                break missingId;
            }

            id = R.id.ll_sales_day_desc_container;
            LinearLayout salesDayDescContainer = ViewBindings.findChildViewById(rootView, id);
            if (salesDayDescContainer == null) {
                break missingId;
            }

            id = R.id.space;
            Space space = ViewBindings.findChildViewById(rootView, id);
            if (space == null) {
                break missingId;
            }

            id = R.id.tv_browse_all_price;
            TextView browseAllPrice = ViewBindings.findChildViewById(rootView, id);
            if (browseAllPrice == null) {
                break missingId;
            }

            id = R.id.tv_common_desc;
            TextView commonDesc = ViewBindings.findChildViewById(rootView, id);
            if (commonDesc == null) {
                break missingId;
            }

            id = R.id.tv_end_chose;
            TextView endChose = ViewBindings.findChildViewById(rootView, id);
            if (endChose == null) {
                break missingId;
            }

            id = R.id.tv_end_price;
            TextView endPrice = ViewBindings.findChildViewById(rootView, id);
            if (endPrice == null) {
                break missingId;
            }

            id = R.id.tv_end_sales_day;
            TextView endSalesDay = ViewBindings.findChildViewById(rootView, id);
            if (endSalesDay == null) {
                break missingId;
            }

            id = R.id.tv_everybody_bid;
            TextView everybodyBid = ViewBindings.findChildViewById(rootView, id);
            if (everybodyBid == null) {
                break missingId;
            }

            id = R.id.tv_fold;
            TextView fold = ViewBindings.findChildViewById(rootView, id);
            if (fold == null) {
                break missingId;
            }

            id = R.id.tv_last_sale_days;
            TextView lastSaleDays = ViewBindings.findChildViewById(rootView, id);
            if (lastSaleDays == null) {
                break missingId;
            }

            id = R.id.tv_middle_chose;
            TextView middleChose = ViewBindings.findChildViewById(rootView, id);
            if (middleChose == null) {
                break missingId;
            }

            id = R.id.tv_middle_price;
            TextView middlePrice = ViewBindings.findChildViewById(rootView, id);
            if (middlePrice == null) {
                break missingId;
            }

            id = R.id.tv_middle_sales_day;
            TextView middleSalesDay = ViewBindings.findChildViewById(rootView, id);
            if (middleSalesDay == null) {
                break missingId;
            }

            id = R.id.tv_recent_want;
            TextView recentWant = ViewBindings.findChildViewById(rootView, id);
            if (recentWant == null) {
                break missingId;
            }

            id = R.id.tv_start_price;
            TextView startPrice = ViewBindings.findChildViewById(rootView, id);
            if (startPrice == null) {
                break missingId;
            }

            id = R.id.tv_tag;
            TextView tag = ViewBindings.findChildViewById(rootView, id);
            if (tag == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.tv_top_chose;
            TextView topChose = ViewBindings.findChildViewById(rootView, id);
            if (topChose == null) {
                break missingId;
            }

            id = R.id.tv_top_sales_day;
            TextView topSalesDay = ViewBindings.findChildViewById(rootView, id);
            if (topSalesDay == null) {
                break missingId;
            }

            id = R.id.view_arrow;
            View viewArrow = ViewBindings.findChildViewById(rootView, id);
            if (viewArrow == null) {
                break missingId;
            }

            id = R.id.view_bg;
            View viewBg = ViewBindings.findChildViewById(rootView, id);
            if (viewBg == null) {
                break missingId;
            }

            id = R.id.view_end;
            View viewEnd = ViewBindings.findChildViewById(rootView, id);
            if (viewEnd == null) {
                break missingId;
            }

            id = R.id.view_indicate;
            View viewIndicate = ViewBindings.findChildViewById(rootView, id);
            if (viewIndicate == null) {
                break missingId;
            }

            id = R.id.view_middle;
            View viewMiddle = ViewBindings.findChildViewById(rootView, id);
            if (viewMiddle == null) {
                break missingId;
            }

            // Needs no lookup because it is the root itself. The cast throws ClassCastException if
            // rootView is not a ConstraintLayout, and that happens before view_start is checked.
            ConstraintLayout rootLayout = (ConstraintLayout) rootView;

            id = R.id.view_start;
            View viewStart = ViewBindings.findChildViewById(rootView, id);
            if (viewStart == null) {
                break missingId;
            }

            // The cast rootView is passed both as root and as rootLayout; the arguments follow the
            // constructor's parameter order.
            return new LayoutPriceAssistantBinding((ConstraintLayout) rootView, contentLayout,
                    endLayout, middleLayout, startLayout, divider1, divider2, salesDayDescContainer,
                    space, browseAllPrice, commonDesc, endChose, endPrice, endSalesDay, everybodyBid,
                    fold, lastSaleDays, middleChose, middlePrice, middleSalesDay, recentWant,
                    startPrice, tag, title, topChose, topSalesDay, viewArrow, viewBg, viewEnd,
                    viewIndicate, viewMiddle, rootLayout, viewStart);
        }
        // Reached only through a break, so id holds the failed ID. getResourceName turns it into
        // its full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
