/*
 * Binds three typed children of a LinearLayout root: two TextViews and an ImageView, so callers
 * can use them without repeated lookups. bind gives an installed Thunder patch the first chance to
 * supply the result. Otherwise it finds each ID in turn and throws a NullPointerException naming
 * the first one that is absent.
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

public final class ItemOnsaleKolEvaluatePriceBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * A TextView rather than a Button, so any TextView or subclass under btn_quick_input_kol_price
     * satisfies the cast in bind.
     */
    @NonNull
    public final TextView btnQuickInputKolPrice;

    @NonNull
    public final ImageView ivKolPriceHelp;

    @NonNull
    public final TextView tvKolEvaPriceRange;

    /**
     * Private; only bind calls it, after all three lookups succeed.
     */
    private ItemOnsaleKolEvaluatePriceBinding(@NonNull LinearLayout rootView,
            @NonNull TextView btnQuickInputKolPrice, @NonNull ImageView ivKolPriceHelp,
            @NonNull TextView tvKolEvaPriceRange) {
        this.rootView = rootView;
        this.btnQuickInputKolPrice = btnQuickInputKolPrice;
        this.ivKolPriceHelp = ivKolPriceHelp;
        this.tvKolEvaPriceRange = tvKolEvaPriceRange;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Needs a LinearLayout whose descendants carry all three IDs; each call repeats the lookups
     * and creates a fresh binding.
     */
    @NonNull
    public static ItemOnsaleKolEvaluatePriceBinding bind(@NonNull View rootView) {
        // An installed patch may supply this method's result instead.
        Thunder patch = thunder;
        if (patch != null) {
            java.lang.Class[] argTypes = new java.lang.Class[] {View.class};
            if (ThunderUtil.canDrop(new Object[]{rootView}, argTypes, null, patch, true, 17896)) {
                return (ItemOnsaleKolEvaluatePriceBinding) ThunderUtil.drop(new Object[]{rootView}, argTypes, null, thunder, true, 17896);
            }
        }
        // Runs only on the path where no patch supplied the result.
        ThunderUtil.canTrace(17896);
        int id;
        // A break leaves id at the failing ID and jumps to the throw. For example, if only the
        // help icon is missing, id stays R.id.iv_kol_price_help and the message names it.
        missingId: {
            id = R.id.btn_quick_input_kol_price;
            TextView btnQuickInputKolPrice = ViewBindings.findChildViewById(rootView, id);
            if (btnQuickInputKolPrice == null) {
                break missingId;
            }

            id = R.id.iv_kol_price_help;
            ImageView ivKolPriceHelp = ViewBindings.findChildViewById(rootView, id);
            if (ivKolPriceHelp == null) {
                break missingId;
            }

            id = R.id.tv_kol_eva_price_range;
            TextView tvKolEvaPriceRange = ViewBindings.findChildViewById(rootView, id);
            if (tvKolEvaPriceRange == null) {
                break missingId;
            }

            // All three lookups have succeeded here; the root cast throws ClassCastException if
            // the root is not a LinearLayout.
            return new ItemOnsaleKolEvaluatePriceBinding((LinearLayout) rootView,
                    btnQuickInputKolPrice, ivKolPriceHelp, tvKolEvaPriceRange);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Read at the start of every bind call; while it is null, no patch is consulted.
     */
    public static Thunder thunder;
}
