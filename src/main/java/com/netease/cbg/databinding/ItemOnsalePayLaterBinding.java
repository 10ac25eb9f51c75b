/*
 * Binds the children of a pay-later item: a clickable LinearLayout area, a ToggleButton switch and
 * two TextViews, all under a LinearLayout root. bind offers the call to an installed Thunder patch
 * first. Otherwise it looks up the four IDs in order, and the first one missing ends the lookup
 * with a NullPointerException carrying that ID's resource name. The fields are final and set once,
 * so a binding only mirrors the views and holds no other state.
 */
package com.netease.cbg.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;

public final class ItemOnsalePayLaterBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Typed LinearLayout, so the view with ID ll_introduction_clickable_area must be a
     * LinearLayout or subclass for the cast in bind to succeed.
     */
    @NonNull
    public final LinearLayout llIntroductionClickableArea;

    /**
     * Requires a ToggleButton specifically; a different compound button under
     * tg_onsale_item_switch would fail the cast.
     */
    @NonNull
    public final ToggleButton tgOnsaleItemSwitch;

    @NonNull
    public final TextView tvOnsaleItemDesc;

    @NonNull
    public final TextView tvOnsalePayLaterTitle;

    private ItemOnsalePayLaterBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout llIntroductionClickableArea,
            @NonNull ToggleButton tgOnsaleItemSwitch, @NonNull TextView tvOnsaleItemDesc,
            @NonNull TextView tvOnsalePayLaterTitle) {
        this.rootView = rootView;
        this.llIntroductionClickableArea = llIntroductionClickableArea;
        this.tgOnsaleItemSwitch = tgOnsaleItemSwitch;
        this.tvOnsaleItemDesc = tvOnsaleItemDesc;
        this.tvOnsalePayLaterTitle = tvOnsalePayLaterTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * rootView must be a LinearLayout holding all four IDs among its descendants, not on itself,
     * since findChildViewById skips the view it starts from.
     */
    @NonNull
    public static ItemOnsalePayLaterBinding bind(@NonNull View rootView) {
        // An installed patch may supply this method's result instead.
        Thunder patch = thunder;
        if (patch != null) {
            java.lang.Class[] argTypes = new java.lang.Class[] {View.class};
            // If the patch accepts the call, its returned object becomes the result directly, and
            // none of the checks below run.
            if (ThunderUtil.canDrop(new Object[]{rootView}, argTypes, null, patch, true, 17899)) {
                return (ItemOnsalePayLaterBinding) ThunderUtil.drop(new Object[]{rootView}, argTypes, null, thunder, true, 17899);
            }
        }
        ThunderUtil.canTrace(17899);
        int id;
        // The labeled block lets any failed lookup skip straight to the throw while id still holds
        // the ID that failed; lookup order sets which missing view gets reported first.
        missingId: {
            id = R.id.ll_introduction_clickable_area;
            LinearLayout llIntroductionClickableArea = ViewBindings.findChildViewById(rootView, id);
            if (llIntroductionClickableArea == null) {
                break missingId;
            }

            id = R.id.tg_onsale_item_switch;
            ToggleButton tgOnsaleItemSwitch = ViewBindings.findChildViewById(rootView, id);
            if (tgOnsaleItemSwitch == null) {
                break missingId;
            }

            id = R.id.tv_onsale_item_desc;
            TextView tvOnsaleItemDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvOnsaleItemDesc == null) {
                break missingId;
            }

            id = R.id.tv_onsale_pay_later_title;
            TextView tvOnsalePayLaterTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvOnsalePayLaterTitle == null) {
                break missingId;
            }

            // Reached only when all four views were found, so no field is ever null.
            return new ItemOnsalePayLaterBinding((LinearLayout) rootView,
                    llIntroductionClickableArea, tgOnsaleItemSwitch, tvOnsaleItemDesc,
                    tvOnsalePayLaterTitle);
        }
        // For example, a layout lacking only the title view ends here with id set to
        // R.id.tv_onsale_pay_later_title, and the message carries its full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Shared by every bind call and read fresh on each; null means no patch.
     */
    public static Thunder thunder;
}
