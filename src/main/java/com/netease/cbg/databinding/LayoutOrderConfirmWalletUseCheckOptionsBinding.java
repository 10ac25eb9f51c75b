/*
 * Binds an inflated LinearLayout to its children: two check boxes, a help icon and help layout, a
 * wallet-use layout, a divider TextView, a PriceTextView and an ad tip TextView. After the usual
 * thunder check, bind looks each one up by id in a fixed order. It stops with a
 * NullPointerException naming the first id that is absent. The container field is not looked up:
 * it is the root itself, so container and getRoot() return the same view.
 */
package com.netease.cbg.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.xyqcbg.widget.PriceTextView;

public final class LayoutOrderConfirmWalletUseCheckOptionsBinding implements ViewBinding {

    /**
     * Consulted only at the start of bind; when it is null, bind always performs the lookups.
     */
    public static Thunder thunder;

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final CheckBox subsPaymentCheck;

    @NonNull
    public final CheckBox walletUseCheck;

    @NonNull
    public final ImageView helpIcon;

    /**
     * Same object as rootView; no child id is searched for it.
     */
    @NonNull
    public final LinearLayout container;

    @NonNull
    public final LinearLayout helpLayout;

    @NonNull
    public final LinearLayout walletUseLayout;

    @NonNull
    public final TextView divider;

    @NonNull
    public final PriceTextView walletUsed;

    @NonNull
    public final TextView walletAdTip;

    private LayoutOrderConfirmWalletUseCheckOptionsBinding(@NonNull LinearLayout rootView,
            @NonNull CheckBox subsPaymentCheck,
            @NonNull CheckBox walletUseCheck,
            @NonNull ImageView helpIcon,
            @NonNull LinearLayout container,
            @NonNull LinearLayout helpLayout,
            @NonNull LinearLayout walletUseLayout,
            @NonNull TextView divider,
            @NonNull PriceTextView walletUsed,
            @NonNull TextView walletAdTip) {
        this.rootView = rootView;
        this.subsPaymentCheck = subsPaymentCheck;
        this.walletUseCheck = walletUseCheck;
        this.helpIcon = helpIcon;
        this.container = container;
        this.helpLayout = helpLayout;
        this.walletUseLayout = walletUseLayout;
        this.divider = divider;
        this.walletUsed = walletUsed;
        this.walletAdTip = walletAdTip;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutOrderConfirmWalletUseCheckOptionsBinding bind(@NonNull View rootView) {
        if (thunder != null) {
            Class<?>[] parameterTypes ={View.class};
            if (ThunderUtil.canDrop(new Object[]{rootView}, parameterTypes, null, thunder, true, 18755)) {
                return (LayoutOrderConfirmWalletUseCheckOptionsBinding) ThunderUtil.drop(new Object[]{rootView}, parameterTypes, null, thunder, true, 18755);
            }
        }
        ThunderUtil.canTrace(18755);
        int id;
        // Eight lookups run in this order, and on a break id still holds the id that failed. For
        // example, if only layout_wallet_use is missing, the message names it after four
        // successful searches.
        missingId: {
            id = R.id.cb_subs_payment;
            CheckBox subsPaymentCheck = (CheckBox) ViewBindings.findChildViewById(rootView, id);
            if (subsPaymentCheck == null) {
                break missingId;
            }

            id = R.id.cb_wallet_use;
            CheckBox walletUseCheck = (CheckBox) ViewBindings.findChildViewById(rootView, id);
            if (walletUseCheck == null) {
                break missingId;
            }

            id = R.id.iv_help;
            ImageView helpIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (helpIcon == null) {
                break missingId;
            }

            // This cast of the root sits between the help icon and help layout lookups. It is not
            // a lookup, so it never triggers a break, but a root that is not a LinearLayout throws
            // ClassCastException here.
            LinearLayout container = (LinearLayout) rootView;

            id = R.id.layout_help;
            LinearLayout helpLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (helpLayout == null) {
                break missingId;
            }

            id = R.id.layout_wallet_use;
            LinearLayout walletUseLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (walletUseLayout == null) {
                break missingId;
            }

            id = R.id.tv_line;
            TextView divider = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.tv_wallet_used;
            // The cast requires the view with tv_wallet_used to be a PriceTextView, not just any
            // TextView.
            PriceTextView walletUsed = (PriceTextView) ViewBindings.findChildViewById(rootView, id);
            if (walletUsed == null) {
                break missingId;
            }

            id = R.id.wallet_ad_tip;
            TextView walletAdTip = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (walletAdTip == null) {
                break missingId;
            }

            return new LayoutOrderConfirmWalletUseCheckOptionsBinding((LinearLayout) rootView,
                    subsPaymentCheck, walletUseCheck, helpIcon, container, helpLayout,
                    walletUseLayout, divider, walletUsed, walletAdTip);
        }
        // Reached only via a break; getResourceName turns id into its full package:id/name form
        // for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
