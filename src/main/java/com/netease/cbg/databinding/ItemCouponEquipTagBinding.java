/*
 * Binds the item_coupon_equip_tag layout into typed public fields: a LinearLayout root with a
 * nested content container, six text views and two divider views. inflate creates the view tree
 * and passes it to bind. bind resolves the eight children by id in a fixed order and builds the
 * binding, or throws naming the first id it could not find. The static thunder hook is consulted
 * at the start of both methods and can return a binding in place of the normal work; otherwise
 * ThunderUtil.canTrace is called with that method's own number before the layout path runs.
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

public final class ItemCouponEquipTagBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout itemCouponContent;

    @NonNull
    public final TextView tvCouponMoney;

    @NonNull
    public final TextView tvCouponTime;

    @NonNull
    public final TextView tvCouponTitle;

    @NonNull
    public final TextView tvCouponType;

    @NonNull
    public final TextView tvGetCoupon;

    @NonNull
    public final TextView tvUseLimit;

    /**
     * Typed as plain View, so a child of any view class with this id satisfies the lookup; the
     * same holds for the vertical divider below.
     */
    @NonNull
    public final View viewDividerHorizontal;

    @NonNull
    public final View viewDividerVertical;

    /**
     * Private, so inside this class instances come only from bind, and each field there holds a
     * view already checked as non-null.
     */
    private ItemCouponEquipTagBinding(@NonNull LinearLayout rootView,
                                      @NonNull LinearLayout itemCouponContent,
                                      @NonNull TextView tvCouponMoney, @NonNull TextView tvCouponTime,
                                      @NonNull TextView tvCouponTitle, @NonNull TextView tvCouponType,
                                      @NonNull TextView tvGetCoupon, @NonNull TextView tvUseLimit,
                                      @NonNull View viewDividerHorizontal,
                                      @NonNull View viewDividerVertical) {
        this.rootView = rootView;
        this.itemCouponContent = itemCouponContent;
        this.tvCouponMoney = tvCouponMoney;
        this.tvCouponTime = tvCouponTime;
        this.tvCouponTitle = tvCouponTitle;
        this.tvCouponType = tvCouponType;
        this.tvGetCoupon = tvGetCoupon;
        this.tvUseLimit = tvUseLimit;
        this.viewDividerHorizontal = viewDividerHorizontal;
        this.viewDividerVertical = viewDividerVertical;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemCouponEquipTagBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent, boolean attachToParent) {
        // Reads the static field directly; a non-null hook whose canDrop accepts these arguments
        // makes this method return the drop result without inflating anything.
        if (thunder != null) {
            Class[] paramTypes = {LayoutInflater.class, ViewGroup.class, boolean.class};
            if (ThunderUtil.canDrop(new Object[]{inflater, parent, new Boolean(attachToParent)}, paramTypes, null, thunder, true, 17721)) {
                return (ItemCouponEquipTagBinding) ThunderUtil.drop(new Object[]{inflater, parent, new Boolean(attachToParent)}, paramTypes, null, thunder, true, 17721);
            }
        }
        ThunderUtil.canTrace(17721);
        // The layout is inflated unattached even when attachToParent is true, so parent only
        // supplies layout params here and the attach happens in one place below.
        View root = inflater.inflate(R.layout.item_coupon_equip_tag, parent, false);
        // A true attachToParent needs a non-null parent, or addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemCouponEquipTagBinding bind(@NonNull View rootView) {
        // Local copy of the hook, so the null check and both calls use one reference.
        Thunder thunder = ItemCouponEquipTagBinding.thunder;
        if (thunder != null) {
            Class[] paramTypes = {View.class};
            if (ThunderUtil.canDrop(new Object[]{rootView}, paramTypes, null, thunder, true, 17722)) {
                return (ItemCouponEquipTagBinding) ThunderUtil.drop(new Object[]{rootView}, paramTypes, null, thunder, true, 17722);
            }
        }
        ThunderUtil.canTrace(17722);
        // Leaves the block with the id of the first missing child view.
        int id;
        // Each lookup sets id before searching, so on a break id names the view that failed.
        // Example: with item_coupon_content and tv_coupon_money present but tv_coupon_time
        // missing, two lookups succeed, id is left as R.id.tv_coupon_time, and the remaining six
        // ids are never checked.
        missingId: {
            id = R.id.item_coupon_content;
            // findChildViewById is generic, so assigning to LinearLayout casts the result; a child
            // with this id of another type fails with ClassCastException rather than the
            // missing-view message.
            LinearLayout itemCouponContent = ViewBindings.findChildViewById(rootView, id);
            if (itemCouponContent == null) {
                break missingId;
            }

            id = R.id.tv_coupon_money;
            TextView tvCouponMoney = ViewBindings.findChildViewById(rootView, id);
            if (tvCouponMoney == null) {
                break missingId;
            }

            id = R.id.tv_coupon_time;
            TextView tvCouponTime = ViewBindings.findChildViewById(rootView, id);
            if (tvCouponTime == null) {
                break missingId;
            }

            id = R.id.tv_coupon_title;
            TextView tvCouponTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvCouponTitle == null) {
                break missingId;
            }

            id = R.id.tv_coupon_type;
            TextView tvCouponType = ViewBindings.findChildViewById(rootView, id);
            if (tvCouponType == null) {
                break missingId;
            }

            id = R.id.tv_get_coupon;
            TextView tvGetCoupon = ViewBindings.findChildViewById(rootView, id);
            if (tvGetCoupon == null) {
                break missingId;
            }

            id = R.id.tv_use_limit;
            TextView tvUseLimit = ViewBindings.findChildViewById(rootView, id);
            if (tvUseLimit == null) {
                break missingId;
            }

            id = R.id.view_divider_horizontal;
            View viewDividerHorizontal = ViewBindings.findChildViewById(rootView, id);
            if (viewDividerHorizontal == null) {
                break missingId;
            }

            id = R.id.view_divider_vertical;
            View viewDividerVertical = ViewBindings.findChildViewById(rootView, id);
            if (viewDividerVertical == null) {
                break missingId;
            }

            // Reached only when all eight lookups succeed; the root cast further requires rootView
            // to be a LinearLayout.
            return new ItemCouponEquipTagBinding((LinearLayout) rootView, itemCouponContent,
                    tvCouponMoney, tvCouponTime, tvCouponTitle, tvCouponType, tvGetCoupon,
                    tvUseLimit, viewDividerHorizontal, viewDividerVertical);
        }
        // Converts the int id into its resource name for the message, so logs show which layout id
        // is absent; the type thrown is NullPointerException, which is what callers must catch.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Static and shared by inflate and bind; when null, both always run their normal layout path.
     */
    public static Thunder thunder;
}
