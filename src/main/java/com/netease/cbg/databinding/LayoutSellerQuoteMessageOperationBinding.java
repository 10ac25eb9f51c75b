/*
 * Binds the seller quote operation block, a LinearLayout holding accept and reject buttons, a
 * forbid layout and a divider. It has only bind, with no inflate: it expects a view that already
 * exists, such as the one the quote message control binding finds under R.id.seller_operation.
 * bind first offers the call to ThunderUtil when the static thunder field is set. It then looks up
 * four child IDs in order, throws NullPointerException naming the first one that is missing, and
 * otherwise builds the binding.
 */
package com.netease.cbg.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;

public final class LayoutSellerQuoteMessageOperationBinding implements ViewBinding {
    public static Thunder thunder;
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final Button acceptQuoteButton;

    /**
     * Found under R.id.btn_forbid_quote, but bind casts it to RelativeLayout, so the layout must
     * use a RelativeLayout for that ID and not a Button.
     */
    @NonNull
    public final RelativeLayout forbidQuoteLayout;

    @NonNull
    public final Button rejectQuoteButton;

    @NonNull
    public final View dividerForbidBargain;

    /**
     * The same object as root: bind passes the cast rootView for both.
     */
    @NonNull
    public final LinearLayout container;

    private LayoutSellerQuoteMessageOperationBinding(@NonNull LinearLayout root,
                                                     @NonNull Button acceptQuoteButton,
                                                     @NonNull RelativeLayout forbidQuoteLayout,
                                                     @NonNull Button rejectQuoteButton,
                                                     @NonNull View dividerForbidBargain,
                                                     @NonNull LinearLayout container) {
        this.root = root;
        this.acceptQuoteButton = acceptQuoteButton;
        this.forbidQuoteLayout = forbidQuoteLayout;
        this.rejectQuoteButton = rejectQuoteButton;
        this.dividerForbidBargain = dividerForbidBargain;
        this.container = container;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Expects rootView to be a LinearLayout that contains btn_accept_quote, btn_forbid_quote,
     * btn_reject_quote and divider_forbid_bargain.
     */
    @NonNull
    public static LayoutSellerQuoteMessageOperationBinding bind(@NonNull View rootView) {
        if (thunder != null) {
            Class[] paramTypes = {View.class};
            if (ThunderUtil.canDrop(new Object[]{rootView}, paramTypes, null, thunder, true, 18875)) {
                return (LayoutSellerQuoteMessageOperationBinding) ThunderUtil.drop(new Object[]{rootView}, paramTypes,
                        null, thunder, true, 18875);
            }
        }
        ThunderUtil.canTrace(18875);
        int id;
        missingId:
        {
            id = R.id.btn_accept_quote;
            Button acceptQuoteButton = ViewBindings.findChildViewById(rootView, id);
            if (acceptQuoteButton == null) {
                break missingId;
            }

            id = R.id.btn_forbid_quote;
            RelativeLayout forbidQuoteLayout = ViewBindings.findChildViewById(rootView, id);
            if (forbidQuoteLayout == null) {
                break missingId;
            }

            id = R.id.btn_reject_quote;
            Button rejectQuoteButton = ViewBindings.findChildViewById(rootView, id);
            if (rejectQuoteButton == null) {
                break missingId;
            }

            id = R.id.divider_forbid_bargain;
            View dividerForbidBargain = ViewBindings.findChildViewById(rootView, id);
            if (dividerForbidBargain == null) {
                break missingId;
            }

            // The root needs no lookup; this cast throws ClassCastException if the root is not a
            // LinearLayout, but only after all four IDs have been found.
            LinearLayout container = (LinearLayout) rootView;

            return new LayoutSellerQuoteMessageOperationBinding((LinearLayout) rootView, acceptQuoteButton,
                    forbidQuoteLayout, rejectQuoteButton, dividerForbidBargain, container);
        }
        // For example, if both buttons exist but divider_forbid_bargain does not, id holds
        // R.id.divider_forbid_bargain here and the message names it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
