/*
 * Binds an already-inflated LinearLayout row to four required children: a discount container, its
 * horizontal scroll parent, an income row and the income text. The static bind method is the only
 * shown way to get an instance. It first lets ThunderUtil supply the result through the static
 * thunderHolder. Otherwise it looks up each child by id and passes them to the private
 * constructor. The references it stores are final, and getRoot returns the same view that was
 * passed to bind.
 */
package com.netease.cbg.databinding;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;

public final class ItemOnsaleSellerRedPocketBinding implements ViewBinding {
    /**
     * Shared by every call to bind; while it is null, the ThunderUtil branch is skipped and
     * binding always goes through the id lookups below.
     */
    public static Thunder thunderHolder;
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout containerDiscount;

    @NonNull
    public final HorizontalScrollView containerDiscountParent;

    @NonNull
    public final LinearLayout llRealIncome;

    @NonNull
    public final TextView tvRealIncome;

    private ItemOnsaleSellerRedPocketBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout containerDiscount,
            @NonNull HorizontalScrollView containerDiscountParent,
            @NonNull LinearLayout llRealIncome, @NonNull TextView tvRealIncome) {
        this.rootView = rootView;
        this.containerDiscount = containerDiscount;
        this.containerDiscountParent = containerDiscountParent;
        this.llRealIncome = llRealIncome;
        this.tvRealIncome = tvRealIncome;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemOnsaleSellerRedPocketBinding bind(@NonNull View view) {
        // When canDrop accepts the argument, the object from drop replaces the whole lookup, so no
        // child search or missing-id check runs.
        if (thunderHolder != null && ThunderUtil.canDrop(new Object[]{view}, new Class[]{View.class}, null, thunderHolder, true, 17914)) {
            return (ItemOnsaleSellerRedPocketBinding) ThunderUtil.drop(new Object[]{view}, new Class[]{View.class}, null, thunderHolder, true, 17914);
        }
        ThunderUtil.canTrace(17914);
        // When a required child is missing, id holds the id that was not found.
        int id;
        // Children are checked in declaration order and the first null breaks out; e.g. if
        // container_discount is found but container_discount_parent is not, id still holds
        // R.id.container_discount_parent when the message is built.
        missingId: {
            id = R.id.container_discount;
            LinearLayout containerDiscount = ViewBindings.findChildViewById(view, id);
            if (containerDiscount == null) {
                break missingId;
            }

            id = R.id.container_discount_parent;
            HorizontalScrollView containerDiscountParent = ViewBindings.findChildViewById(view, id);
            if (containerDiscountParent == null) {
                break missingId;
            }

            id = R.id.ll_real_income;
            LinearLayout llRealIncome = ViewBindings.findChildViewById(view, id);
            if (llRealIncome == null) {
                break missingId;
            }

            id = R.id.tv_real_income;
            TextView tvRealIncome = ViewBindings.findChildViewById(view, id);
            if (tvRealIncome == null) {
                break missingId;
            }

            // The root itself is cast rather than looked up, so a view that is not a LinearLayout
            // fails here with ClassCastException even when all four children exist.
            return new ItemOnsaleSellerRedPocketBinding((LinearLayout) view, containerDiscount,
                    containerDiscountParent, llRealIncome, tvRealIncome);
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
