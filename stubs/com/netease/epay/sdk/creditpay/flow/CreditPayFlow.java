// Stand-in for the credit-pay (Quhua) module of NetEase's epay SDK, whose service can't be had.
package com.netease.epay.sdk.creditpay.flow;

import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.base.network.NewBaseResponse;
import com.netease.epay.sdk.creditpay.CreditPayUnavailable;

/** The credit-pay start-up (user and platform check with the credit service). The service can't be reached, so it fails. */
public class CreditPayFlow {
    private final FragmentActivity activity;
    private final CreditPayFlowCallback callback;

    public interface CreditPayFlowCallback {
        void onSuccess();

        void onFailure(NewBaseResponse response);
    }

    public CreditPayFlow(FragmentActivity activity, CreditPayFlowCallback callback, boolean showLoading, boolean checkUser) {
        this.activity = activity;
        this.callback = callback;
    }

    public void start() {
        final NewBaseResponse response = new NewBaseResponse();
        response.retcode = CreditPayUnavailable.CODE;
        response.retdesc = CreditPayUnavailable.MESSAGE;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(response);
            }
        });
    }
}
