/*
 * Binds an already-inflated limited-discount card whose root is a RoundLinearLayout, holding typed
 * references to its eight child views so callers can reach them without repeated lookups. The
 * constructor is private, so bind is the only way to build one. bind first offers the call to the
 * static thunder hook. Otherwise it looks each child up by ID in a fixed order and builds the
 * binding only if every lookup succeeds. The first lookup that fails ends the search, and that
 * view's ID is reported in a NullPointerException.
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
import com.netease.cbg.widget.RoundLinearLayout;
import com.netease.cbgbase.widget.CountDownTextView;

public final class LayoutCrossServerLimitDiscountBinding implements ViewBinding {
    /**
     * The view bind was given, cast to RoundLinearLayout, and returned as is by getRoot.
     */
    @NonNull
    private final RoundLinearLayout rootView;

    @NonNull
    public final ImageView btnClose;

    @NonNull
    public final LinearLayout containerEquip;

    @NonNull
    public final LinearLayout containerTop;

    @NonNull
    public final TextView tvBottomAd;

    @NonNull
    public final TextView tvEquipCount;

    @NonNull
    public final CountDownTextView tvTimeCountDown;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvViewMore;

    private LayoutCrossServerLimitDiscountBinding(@NonNull RoundLinearLayout rootView,
            @NonNull ImageView btnClose, @NonNull LinearLayout containerEquip,
            @NonNull LinearLayout containerTop, @NonNull TextView tvBottomAd,
            @NonNull TextView tvEquipCount, @NonNull CountDownTextView tvTimeCountDown,
            @NonNull TextView tvTitle, @NonNull TextView tvViewMore) {
        this.rootView = rootView;
        this.btnClose = btnClose;
        this.containerEquip = containerEquip;
        this.containerTop = containerTop;
        this.tvBottomAd = tvBottomAd;
        this.tvEquipCount = tvEquipCount;
        this.tvTimeCountDown = tvTimeCountDown;
        this.tvTitle = tvTitle;
        this.tvViewMore = tvViewMore;
    }

    @Override
    @NonNull
    public RoundLinearLayout getRoot() {
        return rootView;
    }

    /**
     * Precondition: rootView must be a RoundLinearLayout with views for all eight IDs somewhere
     * below it, because ViewBindings.findChildViewById searches the children of rootView and not
     * rootView itself.
     */
    @NonNull
    public static LayoutCrossServerLimitDiscountBinding bind(@NonNull View rootView) {
        // When a thunder is installed and canDrop accepts this argument, the result of
        // ThunderUtil.drop is returned and none of the lookups below run. The same 18259 is passed
        // to canDrop, drop and canTrace.
        if (thunder != null) {
            Class[] clsArr = {View.class};
            if (ThunderUtil.canDrop(new Object[]{rootView}, clsArr, null, thunder, true, 18259)) {
                return (LayoutCrossServerLimitDiscountBinding) ThunderUtil.drop(new Object[]{rootView}, clsArr, null, thunder, true, 18259);
            }
        }
        ThunderUtil.canTrace(18259);

        // i is overwritten before each lookup, so when any lookup returns null and control falls
        // out of the nesting, i still holds the ID that failed. For example, if btn_close and
        // container_equip are found but container_top is not, the exception names
        // R.id.container_top.
        int i = R.id.btn_close;
        ImageView btnClose = ViewBindings.findChildViewById(rootView, i);
        if (btnClose != null) {
            i = R.id.container_equip;
            LinearLayout containerEquip = ViewBindings.findChildViewById(rootView, i);
            if (containerEquip != null) {
                i = R.id.container_top;
                LinearLayout containerTop = ViewBindings.findChildViewById(rootView, i);
                if (containerTop != null) {
                    i = R.id.tv_bottom_ad;
                    TextView tvBottomAd = ViewBindings.findChildViewById(rootView, i);
                    if (tvBottomAd != null) {
                        i = R.id.tv_equip_count;
                        TextView tvEquipCount = ViewBindings.findChildViewById(rootView, i);
                        if (tvEquipCount != null) {
                            i = R.id.tv_time_count_down;
                            CountDownTextView tvTimeCountDown = ViewBindings.findChildViewById(rootView, i);
                            if (tvTimeCountDown != null) {
                                i = R.id.tv_title;
                                TextView tvTitle = ViewBindings.findChildViewById(rootView, i);
                                if (tvTitle != null) {
                                    i = R.id.tv_view_more;
                                    TextView tvViewMore = ViewBindings.findChildViewById(rootView, i);
                                    if (tvViewMore != null) {
                                        // The cast to RoundLinearLayout happens only after all
                                        // eight children were found, so a root of another type
                                        // fails here with ClassCastException rather than with the
                                        // missing-view message.
                                        return new LayoutCrossServerLimitDiscountBinding((RoundLinearLayout) rootView,
                                                btnClose, containerEquip, containerTop, tvBottomAd,
                                                tvEquipCount, tvTimeCountDown, tvTitle, tvViewMore);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. getResourceName turns the numeric ID into its
        // full resource name for the message.
        String missingId = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // When set, ThunderUtil may take over the calls of this class.
    public static Thunder thunder;

}
