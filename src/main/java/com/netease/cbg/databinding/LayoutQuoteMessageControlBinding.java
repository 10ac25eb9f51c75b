/*
 * Binds the quote message control layout, whose root LinearLayout holds a CountDownTextView, a
 * nested seller operation block and a status TextView. inflate builds the view from
 * R.layout.layout_quote_message_control and calls bind. bind finds each child by ID in order and
 * binds the seller block with LayoutSellerQuoteMessageOperationBinding.bind, so a failure inside
 * that block fails this bind too. Both static methods first offer the call to ThunderUtil while
 * the static thunder field is set.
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
import com.netease.cbgbase.widget.CountDownTextView;

public final class LayoutQuoteMessageControlBinding implements ViewBinding {
    public static Thunder thunder;
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final CountDownTextView buyerOperation;

    @NonNull
    public final LinearLayout container;

    /**
     * A nested binding rather than a View: it wraps the view found under R.id.seller_operation,
     * and its own fields give access to the accept, reject and forbid controls inside.
     */
    @NonNull
    public final LayoutSellerQuoteMessageOperationBinding sellerOperation;

    @NonNull
    public final TextView statusDesc;

    private LayoutQuoteMessageControlBinding(@NonNull LinearLayout root,
                                             @NonNull CountDownTextView buyerOperation,
                                             @NonNull LinearLayout container,
                                             @NonNull LayoutSellerQuoteMessageOperationBinding sellerOperation,
                                             @NonNull TextView statusDesc) {
        this.root = root;
        this.buyerOperation = buyerOperation;
        this.container = container;
        this.sellerOperation = sellerOperation;
        this.statusDesc = statusDesc;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Only the three-argument form exists here, so callers must pass a parent value and an attach
     * flag explicitly.
     */
    @NonNull
    public static LayoutQuoteMessageControlBinding inflate(@NonNull LayoutInflater inflater,
                                                           @Nullable ViewGroup parent, boolean attachToParent) {
        if (thunder != null) {
            Class[] paramTypes = {LayoutInflater.class, ViewGroup.class, boolean.class};
            if (ThunderUtil.canDrop(new Object[]{inflater, parent, attachToParent}, paramTypes, null, thunder, true,
                    18871)) {
                return (LayoutQuoteMessageControlBinding) ThunderUtil.drop(new Object[]{inflater, parent, attachToParent},
                        paramTypes, null, thunder, true, 18871);
            }
        }
        ThunderUtil.canTrace(18871);
        // attachToRoot is false here so that inflate returns the new view, which bind needs,
        // instead of the parent; when attaching is requested, addView does that step afterwards.
        View root = inflater.inflate(R.layout.layout_quote_message_control, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutQuoteMessageControlBinding bind(@NonNull View rootView) {
        if (thunder != null) {
            Class[] paramTypes = {View.class};
            if (ThunderUtil.canDrop(new Object[]{rootView}, paramTypes, null, thunder, true, 18872)) {
                return (LayoutQuoteMessageControlBinding) ThunderUtil.drop(new Object[]{rootView}, paramTypes, null,
                        thunder, true, 18872);
            }
        }
        ThunderUtil.canTrace(18872);
        int id;
        missingId:
        {
            id = R.id.buyer_operation;
            CountDownTextView buyerOperation = ViewBindings.findChildViewById(rootView, id);
            if (buyerOperation == null) {
                break missingId;
            }

            // Taken from the root itself with no lookup, so container and root refer to the same
            // LinearLayout; a root of any other type throws ClassCastException here.
            LinearLayout container = (LinearLayout) rootView;

            // The view is first found as a plain View, and only then bound to its own binding. If
            // its inner IDs are missing, the nested bind throws with its own message before
            // tv_status_desc is checked.
            id = R.id.seller_operation;
            View sellerOperation = ViewBindings.findChildViewById(rootView, id);
            if (sellerOperation == null) {
                break missingId;
            }
            LayoutSellerQuoteMessageOperationBinding binding = LayoutSellerQuoteMessageOperationBinding.bind(sellerOperation);

            id = R.id.tv_status_desc;
            TextView statusDesc = ViewBindings.findChildViewById(rootView, id);
            if (statusDesc == null) {
                break missingId;
            }

            // The nested binding, not the raw seller_operation view, fills the sellerOperation
            // field.
            return new LayoutQuoteMessageControlBinding((LinearLayout) rootView, buyerOperation,
                    container, binding, statusDesc);
        }
        // id still holds the last ID tried, so the message names the child whose lookup failed at
        // this level.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
