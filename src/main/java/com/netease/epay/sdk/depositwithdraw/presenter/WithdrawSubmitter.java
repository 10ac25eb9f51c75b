/*
 * Sends the final deposit or withdrawal request. handleResponse merges the caller's fields onto a
 * bizType payload, picks balance or quickpay from the selected-card index, and posts to an
 * endpoint chosen once in the constructor. When the server reports a toast-type failure, the
 * result goes back to the page if it is still attached, and otherwise to the dw controller.
 */
package com.netease.epay.sdk.depositwithdraw.presenter;

import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.base.core.CoreData;
import com.netease.epay.sdk.base.event.BaseEvent;
import com.netease.epay.sdk.base.network.HttpClient;
import com.netease.epay.sdk.base.network.NewBaseResponse;
import com.netease.epay.sdk.base.ui.SdkActivity;
import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.base.util.UIDispatcher;
import com.netease.epay.sdk.controller.ControllerRouter;
import com.netease.epay.sdk.depositwithdraw.DepositWithdrawController;
import com.netease.epay.sdk.depositwithdraw.model.DepositWithdraw;
import com.netease.epay.sdk.depositwithdraw.model.PayCallback;
import com.netease.epay.sdk.depositwithdraw.ui.BaseDwFragment;
import com.netease.epay.sdk.depositwithdraw.ui.DwPageView;
import com.netease.epay.sdk.model.JsonBuilder;

import java.util.Iterator;

import org.json.JSONObject;

public class WithdrawSubmitter implements BaseDwFragment.Presenter {
    private DwPageView fragment;
    private SdkActivity activity;
    private String requestUrl;

    public WithdrawSubmitter(DwPageView bfragment) {
        this.fragment = bfragment;
        activity = (SdkActivity) fragment.getActivity();
        // The endpoint is fixed here, so a merchant wallet set on the controller after
        // construction is not picked up. Biz type 2 uses charge.htm; other cases use the
        // merchant-wallet URL when that info exists.
        if (CoreData.biz.type() == 2) {// 充值
            requestUrl = "charge.htm";
        } else {
            DepositWithdrawController dwController = (DepositWithdrawController) ControllerRouter.getController("dw");

            if (dwController != null && dwController.getMerchantWalletInfo() != null) {
                requestUrl = "merchant_wallet_withdraw.htm";
            } else {
                requestUrl = "finish_withdraw.htm";
            }
        }
    }

    @Override
    public void handleResponse(JSONObject resp) {
        JSONObject data = new JsonBuilder()
                .addBizType()
                .build();
        JSONObject responseData = resp;
        if (responseData != null) {
            // Caller keys overwrite same-named ones already in the payload, including bizType.
            for (Iterator it = responseData.keys(); it.hasNext(); ) {
                String key = (String) it.next();
                LogicUtil.jsonPut(data, key, responseData.opt(key));
            }
            // 未选银行卡时使用余额
            if (DepositWithdrawController.selectedCardIndex < 0) {
                LogicUtil.jsonPut(data, "payMethod", "balance");
            } else {
                LogicUtil.jsonPut(data, "payMethod", "quickpay");
            }
        }
        HttpClient.startRequest(requestUrl, data, false, activity, new PayCallback<DepositWithdraw>() {
            @Override
            protected void other_toast_issue(NewBaseResponse baseResponse, FragmentActivity activity) {
                super.other_toast_issue(baseResponse, activity);
                UIDispatcher.runOnUiThread(activity, new Runnable() {
                    @Override
                    public void run() {
                        // Runs through UIDispatcher with 1000 as its extra argument. A
                        // still-attached page re-enables its done button according to
                        // flagAuthCodeEffective, while a detached one hands the response to the
                        // controller as a BaseEvent.
                        if (fragment != null && fragment.isAdded()) {
                            fragment.setDoneEnabled(baseResponse.flagAuthCodeEffective);
                        } else {
                            DepositWithdrawController dwController = (DepositWithdrawController) ControllerRouter.getController("dw");
                            if (dwController != null) {
                                dwController.deal(new BaseEvent(baseResponse, activity));
                            }
                        }
                    }
                }, 1000);
            }
        });
    }
}
