/*
 * Binds the instalment order info layout's children to typed fields. bind first offers the call to
 * ThunderUtil through the shared static thunder field. Otherwise it looks up twelve required
 * children in a fixed order and also keeps the root itself as rootContainer. Any null lookup ends
 * in a NullPointerException naming the missing id. When every view is found, the private
 * constructor stores them all, and getRoot returns the root.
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

public final class LayoutInstalmentOrderInfoBinding implements ViewBinding {
    /**
     * While null, bind skips ThunderUtil.canDrop and goes straight to the lookups. Because it is
     * static, one value applies to every bind call.
     */
    public static Thunder thunder;
    @NonNull
    private final LinearLayout root;
    @NonNull
    public final ImageView clockIcon;
    @NonNull
    public final LinearLayout finalInfoLayout;
    @NonNull
    public final LinearLayout frontMoneyInfoLayout;
    /**
     * Not found by id: bind fills it by casting the root itself, so it always equals getRoot().
     */
    @NonNull
    public final LinearLayout rootContainer;
    @NonNull
    public final LinearLayout midInfoLayout;
    @NonNull
    public final TextView bottomInfoLeft;
    @NonNull
    public final TextView checkDetail;
    @NonNull
    public final TextView depositLabel;
    @NonNull
    public final TextView depositMoney;
    @NonNull
    public final TextView finalInfoLeft;
    @NonNull
    public final TextView finalInfoRight;
    @NonNull
    public final TextView midInfoLeft;
    @NonNull
    public final TextView midInfoRight;
    /**
     * Only bind calls this, and only after every lookup has succeeded, so each argument is
     * non-null.
     */
    private LayoutInstalmentOrderInfoBinding(@NonNull LinearLayout root, @NonNull ImageView clockIcon,
                                             @NonNull LinearLayout finalInfoLayout,
                                             @NonNull LinearLayout frontMoneyInfoLayout,
                                             @NonNull LinearLayout rootContainer, @NonNull LinearLayout midInfoLayout,
                                             @NonNull TextView bottomInfoLeft, @NonNull TextView checkDetail,
                                             @NonNull TextView depositLabel, @NonNull TextView depositMoney,
                                             @NonNull TextView finalInfoLeft, @NonNull TextView finalInfoRight,
                                             @NonNull TextView midInfoLeft, @NonNull TextView midInfoRight) {
        this.root = root;
        this.clockIcon = clockIcon;
        this.finalInfoLayout = finalInfoLayout;
        this.frontMoneyInfoLayout = frontMoneyInfoLayout;
        this.rootContainer = rootContainer;
        this.midInfoLayout = midInfoLayout;
        this.bottomInfoLeft = bottomInfoLeft;
        this.checkDetail = checkDetail;
        this.depositLabel = depositLabel;
        this.depositMoney = depositMoney;
        this.finalInfoLeft = finalInfoLeft;
        this.finalInfoRight = finalInfoRight;
        this.midInfoLeft = midInfoLeft;
        this.midInfoRight = midInfoRight;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static LayoutInstalmentOrderInfoBinding bind(@NonNull View rootView) {
        // If thunder is set and canDrop approves, bind returns the cast result of ThunderUtil.drop
        // and performs no view lookup. 15896 is the constant used for all three ThunderUtil calls
        // in this method.
        if (thunder != null) {
            Class[] clsArr = {View.class};
            if (ThunderUtil.canDrop(new Object[]{rootView}, clsArr, null, thunder, true, 15896)) {
                return (LayoutInstalmentOrderInfoBinding) ThunderUtil.drop(new Object[]{rootView}, clsArr, null, thunder, true, 15896);
            }
        }
        // The result is unused. It is called on every path that reaches the lookups.
        ThunderUtil.canTrace(15896);
        // id is updated before each lookup, so after a null result it names the missing view. For
        // example, a missing layout_mid_info leaves id at R.id.layout_mid_info, and the message
        // reports it.
        int id = R.id.iv_clock;
        ImageView clockIcon = ViewBindings.findChildViewById(rootView, R.id.iv_clock);
        if (clockIcon != null) {
            id = R.id.layout_final_info;
            LinearLayout finalInfoLayout = ViewBindings.findChildViewById(rootView, R.id.layout_final_info);
            if (finalInfoLayout != null) {
                id = R.id.layout_front_money_info;
                LinearLayout frontMoneyInfoLayout = ViewBindings.findChildViewById(rootView, R.id.layout_front_money_info);
                if (frontMoneyInfoLayout != null) {
                    // Cast after three successful lookups. A root that gets this far but is not a
                    // LinearLayout throws ClassCastException here, while a missing iv_clock,
                    // layout_final_info or layout_front_money_info is still reported first.
                    LinearLayout rootContainer = (LinearLayout) rootView;
                    id = R.id.layout_mid_info;
                    LinearLayout midInfoLayout = ViewBindings.findChildViewById(rootView, R.id.layout_mid_info);
                    if (midInfoLayout != null) {
                        id = R.id.tv_bottom_info_left;
                        TextView bottomInfoLeft = ViewBindings.findChildViewById(rootView, R.id.tv_bottom_info_left);
                        if (bottomInfoLeft != null) {
                            id = R.id.tv_check_detail;
                            TextView checkDetail = ViewBindings.findChildViewById(rootView, R.id.tv_check_detail);
                            if (checkDetail != null) {
                                id = R.id.tv_deposit_label;
                                TextView depositLabel = ViewBindings.findChildViewById(rootView, R.id.tv_deposit_label);
                                if (depositLabel != null) {
                                    id = R.id.tv_deposit_money;
                                    TextView depositMoney = ViewBindings.findChildViewById(rootView, R.id.tv_deposit_money);
                                    if (depositMoney != null) {
                                        id = R.id.tv_final_info_left;
                                        TextView finalInfoLeft = ViewBindings.findChildViewById(rootView, R.id.tv_final_info_left);
                                        if (finalInfoLeft != null) {
                                            id = R.id.tv_final_info_right;
                                            TextView finalInfoRight = ViewBindings.findChildViewById(rootView, R.id.tv_final_info_right);
                                            if (finalInfoRight != null) {
                                                id = R.id.tv_mid_info_left;
                                                TextView midInfoLeft = ViewBindings.findChildViewById(rootView, R.id.tv_mid_info_left);
                                                if (midInfoLeft != null) {
                                                    id = R.id.tv_mid_info_right;
                                                    TextView midInfoRight = ViewBindings.findChildViewById(rootView, R.id.tv_mid_info_right);
                                                    if (midInfoRight != null) {
                                                        // The root is cast again for the root field, and
                                                        // rootContainer holds the same reference, so two
                                                        // fields point at one view.
                                                        return new LayoutInstalmentOrderInfoBinding((LinearLayout) rootView, clockIcon,
                                                                                      finalInfoLayout,
                                                                                      frontMoneyInfoLayout, rootContainer,
                                                                                      midInfoLayout, bottomInfoLeft,
                                                                                      checkDetail, depositLabel,
                                                                                      depositMoney, finalInfoLeft,
                                                                                      finalInfoRight, midInfoLeft,
                                                                                      midInfoRight);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup failed. getResourceName converts the last attempted id into
        // its full resource name for the message.
        String resourceName = rootView.getResources().getResourceName(id);
        // Throwing keeps the rule that every field of a returned binding is non-null.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
