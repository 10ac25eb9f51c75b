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
import com.netease.cbgbase.widget.CountDownTextView;

/**
 * Binding of activity_pay_result: the pay result page (BasePayResultActivity), a LinearLayout root
 * (layout_activity_root) with the promotion and password-free-pay lines, the payment detail rows
 * and the cancel-order countdown.
 */
public final class ActivityPayResultBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final LinearLayout layoutActivityRoot;
    @NonNull
    public final LinearLayout layoutCancelOrder;
    @NonNull
    public final LinearLayout layoutPaymentDetail;
    @NonNull
    public final CountDownTextView tvCancelOrderCountDown;
    @NonNull
    public final TextView tvPasswordFreePay;
    @NonNull
    public final TextView tvPromotionInfo;

    private ActivityPayResultBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layoutCancelOrder,
                                     @NonNull LinearLayout layoutPaymentDetail,
                                     @NonNull CountDownTextView tvCancelOrderCountDown,
                                     @NonNull TextView tvPasswordFreePay, @NonNull TextView tvPromotionInfo) {
        this.rootView = rootView;
        this.layoutActivityRoot = rootView;
        this.layoutCancelOrder = layoutCancelOrder;
        this.layoutPaymentDetail = layoutPaymentDetail;
        this.tvCancelOrderCountDown = tvCancelOrderCountDown;
        this.tvPasswordFreePay = tvPasswordFreePay;
        this.tvPromotionInfo = tvPromotionInfo;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPayResultBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPayResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                   boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_pay_result, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPayResultBinding bind(@NonNull View rootView) {
        int id = R.id.layout_cancel_order;
        missingId:
        {
            LinearLayout layoutCancelOrder = ViewBindings.findChildViewById(rootView, id);
            if (layoutCancelOrder == null) {
                break missingId;
            }
            id = R.id.layout_payment_detail;
            LinearLayout layoutPaymentDetail = ViewBindings.findChildViewById(rootView, id);
            if (layoutPaymentDetail == null) {
                break missingId;
            }
            id = R.id.tv_cancel_order_count_down;
            CountDownTextView tvCancelOrderCountDown = ViewBindings.findChildViewById(rootView, id);
            if (tvCancelOrderCountDown == null) {
                break missingId;
            }
            id = R.id.tv_password_free_pay;
            TextView tvPasswordFreePay = ViewBindings.findChildViewById(rootView, id);
            if (tvPasswordFreePay == null) {
                break missingId;
            }
            id = R.id.tv_promotion_info;
            TextView tvPromotionInfo = ViewBindings.findChildViewById(rootView, id);
            if (tvPromotionInfo == null) {
                break missingId;
            }
            return new ActivityPayResultBinding((LinearLayout) rootView, layoutCancelOrder, layoutPaymentDetail,
                    tvCancelOrderCountDown, tvPasswordFreePay, tvPromotionInfo);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
