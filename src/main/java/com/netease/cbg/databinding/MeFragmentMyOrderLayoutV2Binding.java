/*
 * Wraps an already inflated layout whose root is a ConstraintLayout. bind looks up nine required
 * child views by ID and returns a holder of them plus the root, with fields that cannot change.
 * There is no inflate here, so callers must supply the view tree themselves. When the static
 * thunder field is set and ThunderUtil.canDrop accepts the call, bind returns ThunderUtil.drop's
 * result instead. Otherwise, a missing child ends in a NullPointerException that names its
 * resource.
 */
package com.netease.cbg.databinding;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;

public final class MeFragmentMyOrderLayoutV2Binding implements ViewBinding {
    /**
     * Public, mutable and static, and read at the start of every bind; while it is null, bind
     * always does its own lookups.
     */
    public static Thunder thunder;
    /**
     * Holds the same object as layoutRoot; getRoot returns it.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Each public view field is final and was checked non-null by bind, so callers can use these
     * fields without null checks.
     */
    @NonNull
    public final LinearLayout containerFirstTradeArea;

    @NonNull
    public final LinearLayout containerSecondTradeArea;

    @NonNull
    public final View divider;

    @NonNull
    public final ConstraintLayout layoutExposureCardShow;

    @NonNull
    public final ConstraintLayout layoutFlipper;

    /**
     * This is not a child view: bind stores the root view itself here, so layoutRoot and getRoot()
     * return the same object.
     */
    @NonNull
    public final ConstraintLayout layoutRoot;

    @NonNull
    public final HorizontalScrollView svFirstTradeArea;

    @NonNull
    public final HorizontalScrollView svSecondTradeArea;

    @NonNull
    public final TextView tvBuyerSide;

    @NonNull
    public final TextView tvSellerSide;

    /**
     * Private, so the only way to get an instance is bind, which has already checked every
     * argument.
     */
    private MeFragmentMyOrderLayoutV2Binding(@NonNull ConstraintLayout rootView,
            @NonNull LinearLayout containerFirstTradeArea,
            @NonNull LinearLayout containerSecondTradeArea, @NonNull View divider,
            @NonNull ConstraintLayout layoutExposureCardShow,
            @NonNull ConstraintLayout layoutFlipper, @NonNull ConstraintLayout layoutRoot,
            @NonNull HorizontalScrollView svFirstTradeArea,
            @NonNull HorizontalScrollView svSecondTradeArea, @NonNull TextView tvBuyerSide,
            @NonNull TextView tvSellerSide) {
        this.rootView = rootView;
        this.containerFirstTradeArea = containerFirstTradeArea;
        this.containerSecondTradeArea = containerSecondTradeArea;
        this.divider = divider;
        this.layoutExposureCardShow = layoutExposureCardShow;
        this.layoutFlipper = layoutFlipper;
        this.layoutRoot = layoutRoot;
        this.svFirstTradeArea = svFirstTradeArea;
        this.svSecondTradeArea = svSecondTradeArea;
        this.tvBuyerSide = tvBuyerSide;
        this.tvSellerSide = tvSellerSide;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * The view must be the root of this layout and must be a ConstraintLayout; the nine children
     * are searched only beneath it.
     */
    @NonNull
    public static MeFragmentMyOrderLayoutV2Binding bind(@NonNull View rootView) {
        if (thunder != null) {
            Class<?>[] parameterTypes = {
                View.class
            };
            // When canDrop approves the call under the number 19188, the cast result of drop is
            // returned and none of the lookups below run.
            if (ThunderUtil.canDrop(new Object[]{rootView}, parameterTypes, null, thunder, true, 19188)) {
                return (MeFragmentMyOrderLayoutV2Binding) ThunderUtil.drop(new Object[]{rootView}, parameterTypes, null, thunder, true, 19188);
            }
        }
        ThunderUtil.canTrace(19188);
        // id is set before each lookup, so after a break it still holds the ID that was not found,
        // and the first missing view in this order is the one reported.
        int id;
        missingId: {
            id = R.id.container_first_trade_area;
            LinearLayout containerFirstTradeArea = ViewBindings.findChildViewById(rootView, id);
            if (containerFirstTradeArea == null) {
                break missingId;
            }

            id = R.id.container_second_trade_area;
            LinearLayout containerSecondTradeArea = ViewBindings.findChildViewById(rootView, id);
            if (containerSecondTradeArea == null) {
                break missingId;
            }

            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.layout_exposure_card_show;
            ConstraintLayout layoutExposureCardShow = ViewBindings.findChildViewById(rootView, id);
            if (layoutExposureCardShow == null) {
                break missingId;
            }

            id = R.id.layout_flipper;
            ConstraintLayout layoutFlipper = ViewBindings.findChildViewById(rootView, id);
            if (layoutFlipper == null) {
                break missingId;
            }

            // The root is cast rather than looked up, because findChildViewById searches only
            // beneath rootView. This cast comes after five lookups: a root that is not a
            // ConstraintLayout and has no divider reports the missing divider, while one with all
            // five of those children fails here with ClassCastException.
            ConstraintLayout layoutRoot = (ConstraintLayout) rootView;

            id = R.id.sv_first_trade_area;
            HorizontalScrollView svFirstTradeArea = ViewBindings.findChildViewById(rootView, id);
            if (svFirstTradeArea == null) {
                break missingId;
            }

            id = R.id.sv_second_trade_area;
            HorizontalScrollView svSecondTradeArea = ViewBindings.findChildViewById(rootView, id);
            if (svSecondTradeArea == null) {
                break missingId;
            }

            id = R.id.tv_buyer_side;
            TextView tvBuyerSide = ViewBindings.findChildViewById(rootView, id);
            if (tvBuyerSide == null) {
                break missingId;
            }

            id = R.id.tv_seller_side;
            TextView tvSellerSide = ViewBindings.findChildViewById(rootView, id);
            if (tvSellerSide == null) {
                break missingId;
            }

            // rootView is cast again for the root field; the same cast already succeeded at
            // layoutRoot, so it cannot fail here.
            return new MeFragmentMyOrderLayoutV2Binding((ConstraintLayout) rootView,
                    containerFirstTradeArea, containerSecondTradeArea, divider,
                    layoutExposureCardShow, layoutFlipper, layoutRoot, svFirstTradeArea,
                    svSecondTradeArea, tvBuyerSide, tvSellerSide);
        }
        // getResourceName turns the numeric ID into its full resource name; the local String may
        // share the label's name because Java keeps labels and variables apart.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
