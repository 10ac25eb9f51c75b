package com.netease.epay.sdk.passwdfreepay.ui;

import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.base.event.BaseEvent;
import com.netease.epay.sdk.base.network.AbsNetCallback;
import com.netease.epay.sdk.base.network.HttpClient;
import com.netease.epay.sdk.base.network.NewBaseResponse;
import com.netease.epay.sdk.base.ui.AbsPreCheckAction;
import com.netease.epay.sdk.base.ui.SdkActivity;
import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.controller.BaseController;
import com.netease.epay.sdk.model.JsonBuilder;
import com.netease.epay.sdk.passwdfreepay.PasswdFreePayController;
import com.netease.epay.sdk.passwdfreepay.model.ResponseResultData;
import com.netease.epay.sdk.passwdfreepay.util.Constants;

import org.json.JSONObject;

/**
 * Pays the controller's order without a password (passwd_free_pay.htm): the server's answer ends
 * the business, paid or not; a refusal keeps the server's guide for the next step.
 */
public class PasswdFreePayAction extends AbsPreCheckAction {

    public PasswdFreePayAction(SdkActivity act, BaseController controller) {
        super(act, controller);
    }

    @Override
    public void execute() {
        final PasswdFreePayController payController = (PasswdFreePayController) controller;
        JSONObject json = new JsonBuilder().addBizType().build();
        LogicUtil.jsonPut(json, "orderId", payController.orderId);
        if (payController.useH5cScene && !TextUtils.isEmpty(payController.getH5cScene())) {
            LogicUtil.jsonPut(json, "h5cScene", payController.getH5cScene());
        }
        HttpClient.startRequest(Constants.PASSWD_FREE_PAY, json, false, act, new AbsNetCallback<ResponseResultData>() {
            @Override
            public void success(FragmentActivity activity, ResponseResultData data) {
                payController.deal(new BaseEvent("000000", null, act));
            }

            @Override
            public void onUnhandledFail(FragmentActivity activity, NewBaseResponse response) {
                super.onUnhandledFail(activity, response);
                if (response.result instanceof ResponseResultData) {
                    payController.payFailGuideInfo = ((ResponseResultData) response.result).payFailGuideInfo;
                }
                payController.deal(new BaseEvent(response.retcode, response.retdesc, act));
            }
        });
    }
}
