package com.netease.epay.sdk.pay;

import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.NetCallback;
import com.netease.epay.sdk.base.network.NewBaseResponse;
import com.netease.epay.sdk.base.ui.TwoButtonMessageFragment;
import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.base_pay.model.HomeData;
import com.netease.epay.sdk.base_pay.model.RetainDiscountInfo;
import com.netease.epay.sdk.pay.biz.GetOrderRetentionCouponBiz;
import com.netease.epay.sdk.pay.ui.PayingActivity;

/**
 * Before the user leaves the cashier: asks whether the order has a retention offer and, if so,
 * shows it (continue paying or give up); with none, or no answer, the user leaves (exit runs).
 */
public class PayRetainHelper {

    public static void check(FragmentActivity activity, boolean fromPayPage, Runnable exit) {
        if (!(activity instanceof PayingActivity)) {
            exit.run();
            return;
        }
        new GetOrderRetentionCouponBiz((PayingActivity) activity).refreshHomeData(new NetCallback<HomeData>() {
            @Override
            public void success(FragmentActivity act, HomeData data) {
                RetainDiscountInfo info = data == null ? null : data.retainDiscountInfo;
                if (info == null || TextUtils.isEmpty(info.popText)) {
                    exit.run();
                } else {
                    showRetain(act, info, exit);
                }
            }

            @Override
            public boolean parseFailureBySelf(NewBaseResponse response) {
                exit.run();
                return true;
            }
        });
    }

    private static void showRetain(FragmentActivity activity, RetainDiscountInfo info, Runnable exit) {
        TwoButtonMessageFragment fragment = TwoButtonMessageFragment.getInstance(new TwoButtonMessageFragment.ITwoBtnFragCallback() {
            @Override
            public String getTitle() {
                return info.popTitle;
            }

            @Override
            public String getMsg() {
                return info.popText;
            }

            @Override
            public String getLeft() {
                return TextUtils.isEmpty(info.abandonPayButtonText) ? "放弃" : info.abandonPayButtonText;
            }

            @Override
            public String getRight() {
                return TextUtils.isEmpty(info.continuePayButtonText) ? "继续支付" : info.continuePayButtonText;
            }

            @Override
            public void leftClick() {
                exit.run();
            }
        });
        LogicUtil.showFragmentKeepAll(fragment, "retain", activity);
    }
}
