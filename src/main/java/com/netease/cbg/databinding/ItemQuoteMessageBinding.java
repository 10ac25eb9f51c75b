/*
 * Wraps the views of the item_quote_message layout, which is a LinearLayout root holding one
 * ImageView and four TextViews that callers reach through public final fields. Both inflate
 * overloads end in bind. bind looks up each child by id and builds the instance through the
 * private constructor, so a binding exists only once every view has been found. Each static method
 * first consults the shared static thunder through ThunderUtil and may return that result instead
 * of running its own body. Otherwise it records the call with canTrace and goes on.
 */
package com.netease.cbg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;

public final class ItemQuoteMessageBinding implements ViewBinding {
    /**
     * This field is shared by all three factories. While it is null, the canDrop check is skipped
     * and the normal inflate or lookup path always runs.
     */
    public static Thunder thunder;
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView toggleSelected;

    @NonNull
    public final TextView buyerName;

    @NonNull
    public final TextView quoteDesc;

    @NonNull
    public final TextView quotePrice;

    @NonNull
    public final TextView sendTime;

    private ItemQuoteMessageBinding(@NonNull LinearLayout rootView, @NonNull ImageView toggleSelected,
                                    @NonNull TextView buyerName, @NonNull TextView quoteDesc,
                                    @NonNull TextView quotePrice, @NonNull TextView sendTime) {
        this.rootView = rootView;
        this.toggleSelected = toggleSelected;
        this.buyerName = buyerName;
        this.quoteDesc = quoteDesc;
        this.quotePrice = quotePrice;
        this.sendTime = sendTime;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and without attaching, so the root gets no layout params from a
     * container. The thunder check here runs before the three-argument overload repeats its own
     * check.
     */
    @NonNull
    public static ItemQuoteMessageBinding inflate(@NonNull LayoutInflater inflater) {
        if (thunder != null) {
            Class[] clsArr = {LayoutInflater.class};
            // The argument values and their declared types are passed side by side. If canDrop
            // says yes, the value drop returns is cast to this binding and returned.
            if (ThunderUtil.canDrop(new Object[]{inflater}, clsArr, null, thunder, true, 17954)) {
                return (ItemQuoteMessageBinding) ThunderUtil.drop(new Object[]{inflater}, clsArr, null, thunder, true, 17954);
            }
        }
        ThunderUtil.canTrace(17954);
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemQuoteMessageBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent, boolean attachToParent) {
        if (thunder != null) {
            Class[] clsArr = {LayoutInflater.class, ViewGroup.class, Boolean.TYPE};
            if (ThunderUtil.canDrop(new Object[]{inflater, parent, new Boolean(attachToParent)}, clsArr, null, thunder, true, 17955)) {
                return (ItemQuoteMessageBinding) ThunderUtil.drop(new Object[]{inflater, parent, new Boolean(attachToParent)}, clsArr, null, thunder, true, 17955);
            }
        }
        ThunderUtil.canTrace(17955);
        // Passing parent with false lets the inflater build layout params from parent without
        // attaching. Attaching happens separately below and needs a non-null parent when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.item_quote_message, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemQuoteMessageBinding bind(@NonNull View rootView) {
        if (thunder != null) {
            Class[] clsArr = {View.class};
            if (ThunderUtil.canDrop(new Object[]{rootView}, clsArr, null, thunder, true, 17956)) {
                return (ItemQuoteMessageBinding) ThunderUtil.drop(new Object[]{rootView}, clsArr, null, thunder, true, 17956);
            }
        }
        ThunderUtil.canTrace(17956);
        int id;
        // Each lookup assigns id before searching, so a break leaves id at the first view not
        // found. For example, if toggle_selected exists but tv_quote_buyer_name does not, the
        // lookups stop there and the exception names tv_quote_buyer_name.
        missingId: {
            id = R.id.toggle_selected;
            ImageView toggleSelected = ViewBindings.findChildViewById(rootView, id);
            if (toggleSelected == null) {
                break missingId;
            }

            id = R.id.tv_quote_buyer_name;
            TextView buyerName = ViewBindings.findChildViewById(rootView, id);
            if (buyerName == null) {
                break missingId;
            }

            id = R.id.tv_quote_desc;
            TextView quoteDesc = ViewBindings.findChildViewById(rootView, id);
            if (quoteDesc == null) {
                break missingId;
            }

            id = R.id.tv_quote_price;
            TextView quotePrice = ViewBindings.findChildViewById(rootView, id);
            if (quotePrice == null) {
                break missingId;
            }

            id = R.id.tv_send_time;
            TextView sendTime = ViewBindings.findChildViewById(rootView, id);
            if (sendTime == null) {
                break missingId;
            }

            // The cast requires the root to be a LinearLayout. Any other root type throws
            // ClassCastException here instead of the missing-view error.
            return new ItemQuoteMessageBinding((LinearLayout) rootView, toggleSelected, buyerName,
                    quoteDesc, quotePrice, sendTime);
        }
        // Reached only by a break out of the labeled block. getResourceName turns the numeric id
        // into its full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
