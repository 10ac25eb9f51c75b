/*
 * Binds the fragment_coupon_equip_tag layout, a LinearLayout root with two TextViews and a nested
 * LinearLayout container. inflate delegates to bind, which resolves the three children by id in a
 * fixed order and throws an exception naming the first missing one. When the static thunder field
 * is set, ThunderUtil may answer either method instead.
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

public final class FragmentCouponEquipTagBinding implements ViewBinding {
    /**
     * Shared by the whole class; inflate and bind consult ThunderUtil only while it is non-null.
     */
    public static Thunder thunder;
    @NonNull
    private final LinearLayout rootView;

    /**
     * Declared as TextView rather than Button, so any TextView or subclass under btn_ignore_coupon
     * passes the cast in bind.
     */
    @NonNull
    public final TextView btnIgnoreCoupon;

    @NonNull
    public final TextView dialogTvTitle;

    @NonNull
    public final LinearLayout layoutCouponContainer;

    private FragmentCouponEquipTagBinding(@NonNull LinearLayout rootView,
            @NonNull TextView btnIgnoreCoupon, @NonNull TextView dialogTvTitle,
            @NonNull LinearLayout layoutCouponContainer) {
        this.rootView = rootView;
        this.btnIgnoreCoupon = btnIgnoreCoupon;
        this.dialogTvTitle = dialogTvTitle;
        this.layoutCouponContainer = layoutCouponContainer;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentCouponEquipTagBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        if (thunder != null) {
            Class[] clsArr = {LayoutInflater.class, ViewGroup.class, Boolean.TYPE};
            // The boolean is boxed so it can sit in the Object[] argument list; a true result from
            // canDrop returns drop's value without inflating anything.
            if (ThunderUtil.canDrop(new Object[]{inflater, parent, new Boolean(attachToParent)},
                    clsArr, null, thunder, true, 17110)) {
                return (FragmentCouponEquipTagBinding) ThunderUtil.drop(new Object[]{inflater,
                                parent, new Boolean(attachToParent)}, clsArr, null, thunder, true,
                        17110);
            }
        }
        ThunderUtil.canTrace(17110);
        // Inflated unattached so root is the layout's own LinearLayout, then added to parent only
        // when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_coupon_equip_tag, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentCouponEquipTagBinding bind(@NonNull View rootView) {
        if (thunder != null) {
            Class[] clsArr = {View.class};
            if (ThunderUtil.canDrop(new Object[]{rootView}, clsArr, null, thunder, true, 17111)) {
                return (FragmentCouponEquipTagBinding) ThunderUtil.drop(new Object[]{rootView},
                        clsArr, null, thunder, true, 17111);
            }
        }
        ThunderUtil.canTrace(17111);
        // The lookup order is btn_ignore_coupon, dialog_tv_title, layout_coupon_container; each
        // found view is cast to its field type.
        int id = R.id.btn_ignore_coupon;
        TextView btnIgnoreCoupon = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (btnIgnoreCoupon != null) {
            id = R.id.dialog_tv_title;
            TextView dialogTvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (dialogTvTitle != null) {
                id = R.id.layout_coupon_container;
                LinearLayout layoutCouponContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                if (layoutCouponContainer != null) {
                    // The root is cast to LinearLayout only here, after all three children were
                    // found.
                    return new FragmentCouponEquipTagBinding((LinearLayout) rootView, btnIgnoreCoupon, dialogTvTitle, layoutCouponContainer);
                }
            }
        }
        // If, say, only layout_coupon_container is absent, id holds R.id.layout_coupon_container
        // when control falls through the nested checks to this throw.
        throw new NullPointerException("Missing required view with ID: ".concat(
                rootView.getResources().getResourceName(id)));
    }
}
