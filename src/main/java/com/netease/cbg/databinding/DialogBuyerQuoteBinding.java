/*
 * Binds the dialog_buyer_quote layout: a LinearLayout root that holds a DecimalEditText price
 * field and five TextViews, each exposed as a final field. The one-argument inflate calls the
 * three-argument one with no parent. That method inflates the layout detached, attaches it if
 * asked, and calls bind. bind resolves each child by ID and throws on the first missing one. Every
 * static method first lets the static thunder field, through ThunderUtil, supply the result
 * directly.
 */
package com.netease.cbg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.xyqcbg.widget.DecimalEditText;

public final class DialogBuyerQuoteBinding implements ViewBinding {
    /**
     * Read at the start of every static method. A null value means the ThunderUtil check is
     * skipped entirely.
     */
    public static Thunder thunder;
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final DecimalEditText etPrice;

    @NonNull
    public final TextView tvDrawDesc;

    @NonNull
    public final TextView tvDrawTitle;

    @NonNull
    public final TextView tvInputPercentToPrice;

    @NonNull
    public final TextView tvInputPriceHint;

    @NonNull
    public final TextView tvQuoteAgainTips;

    private DialogBuyerQuoteBinding(@NonNull LinearLayout rootView, @NonNull DecimalEditText etPrice,
                                    @NonNull TextView tvDrawDesc, @NonNull TextView tvDrawTitle,
                                    @NonNull TextView tvInputPercentToPrice, @NonNull TextView tvInputPriceHint,
                                    @NonNull TextView tvQuoteAgainTips) {
        this.root = rootView;
        this.etPrice = etPrice;
        this.tvDrawDesc = tvDrawDesc;
        this.tvDrawTitle = tvDrawTitle;
        this.tvInputPercentToPrice = tvInputPercentToPrice;
        this.tvInputPriceHint = tvInputPriceHint;
        this.tvQuoteAgainTips = tvQuoteAgainTips;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static DialogBuyerQuoteBinding inflate(@NonNull LayoutInflater inflater) {
        if (thunder != null) {
            Class[] clsArr = {LayoutInflater.class};
            // When canDrop returns true, drop produces the binding and the delegation below never
            // runs.
            if (ThunderUtil.canDrop(new Object[]{inflater}, clsArr, null, thunder, true, 16620)) {
                return (DialogBuyerQuoteBinding) ThunderUtil.drop(new Object[]{inflater}, clsArr, null, thunder, true, 16620);
            }
        }
        // Reached only when no drop happened. canTrace gets the same number that the canDrop check
        // above used.
        ThunderUtil.canTrace(16620);
        // With a null parent and attachToParent false, the root gets no parent layout params and
        // is not added to any view, so the caller must place it.
        return DialogBuyerQuoteBinding.inflate(inflater, null, false);
    }

    @NonNull
    public static DialogBuyerQuoteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                  boolean attachToParent) {
        if (thunder != null) {
            Class[] clsArr = {LayoutInflater.class, ViewGroup.class, Boolean.TYPE};
            if (ThunderUtil.canDrop(new Object[]{inflater, parent, new Boolean(attachToParent)}, clsArr, null, thunder, true, 16621)) {
                return (DialogBuyerQuoteBinding) ThunderUtil.drop(new Object[]{inflater, parent, new Boolean(attachToParent)}, clsArr, null, thunder, true, 16621);
            }
        }
        ThunderUtil.canTrace(16621);
        View root = inflater.inflate(R.layout.dialog_buyer_quote, parent, false);
        // Attaching happens only after a detached inflate. A true flag with a null parent fails
        // here.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogBuyerQuoteBinding bind(@NonNull View rootView) {
        if (thunder != null) {
            Class[] clsArr = {View.class};
            if (ThunderUtil.canDrop(new Object[]{rootView}, clsArr, null, thunder, true, 16622)) {
                return (DialogBuyerQuoteBinding) ThunderUtil.drop(new Object[]{rootView}, clsArr, null, thunder, true, 16622);
            }
        }
        ThunderUtil.canTrace(16622);

        int id;
        // Every lookup writes its ID into id before searching. Leaving the block by break keeps
        // the ID of the failed lookup for the error message.
        missingId:
        {
            id = R.id.et_price;
            // Lookups run in field order, and the first null ends the search. If et_price is
            // missing, the later five views are never searched.
            DecimalEditText etPrice = ViewBindings.findChildViewById(rootView, id);
            if (etPrice == null) {
                break missingId;
            }

            id = R.id.tv_draw_desc;
            TextView tvDrawDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvDrawDesc == null) {
                break missingId;
            }

            id = R.id.tv_draw_title;
            TextView tvDrawTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvDrawTitle == null) {
                break missingId;
            }

            id = R.id.tv_input_percent_to_price;
            TextView tvInputPercentToPrice = ViewBindings.findChildViewById(rootView, id);
            if (tvInputPercentToPrice == null) {
                break missingId;
            }

            id = R.id.tv_input_price_hint;
            TextView tvInputPriceHint = ViewBindings.findChildViewById(rootView, id);
            if (tvInputPriceHint == null) {
                break missingId;
            }

            id = R.id.tv_quote_again_tips;
            TextView tvQuoteAgainTips = ViewBindings.findChildViewById(rootView, id);
            if (tvQuoteAgainTips == null) {
                break missingId;
            }

            // Casting assumes the root of dialog_buyer_quote is a LinearLayout. Any other type
            // raises ClassCastException.
            return new DialogBuyerQuoteBinding((LinearLayout) rootView, etPrice, tvDrawDesc, tvDrawTitle,
                    tvInputPercentToPrice, tvInputPriceHint, tvQuoteAgainTips);
        }
        // getResourceName turns the integer ID back into its full resource name for the message,
        // for example the name for R.id.tv_draw_title when that view was the one not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
