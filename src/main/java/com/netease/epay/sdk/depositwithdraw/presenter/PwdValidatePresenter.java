/*
 * Handles the password typed on the short-password screen during a top-up. If the selected card
 * reports isBankSend, the encoded password is checked through validate_pwd.htm, and success moves
 * on to the SMS screen. Otherwise a quick-pay request body carrying the encoded password is built
 * locally. That body is passed to the view's handleResponse with no request made here.
 */
package com.netease.epay.sdk.depositwithdraw.presenter;

import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.NetCallback;
import com.netease.epay.sdk.base.core.BaseData;
import com.netease.epay.sdk.base.model.Card;
import com.netease.epay.sdk.base.network.HttpClient;
import com.netease.epay.sdk.base.network.IParamsCallback;
import com.netease.epay.sdk.base.network.NewBaseResponse;
import com.netease.epay.sdk.base.util.DigestUtil;
import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.controller.ControllerRouter;
import com.netease.epay.sdk.depositwithdraw.DepositWithdrawController;
import com.netease.epay.sdk.depositwithdraw.ui.DWTransparentActivity;
import com.netease.epay.sdk.depositwithdraw.ui.JsonResultView;
import com.netease.epay.sdk.depositwithdraw.ui.ShortPwdFragment;
import com.netease.epay.sdk.depositwithdraw.ui.SmsFragment;
import com.netease.epay.sdk.model.JsonBuilder;

import org.json.JSONException;
import org.json.JSONObject;

public class PwdValidatePresenter implements ShortPwdFragment.ShortPwdPresenter {

    private JsonResultView view;

    public PwdValidatePresenter(JsonResultView view) {
        this.view = view;
    }

    /**
     * Reply handler for validate_pwd.htm: success opens SmsFragment, onUIChanged reopens the
     * screen picked by DWData.validateType after the default handling, and onLaterDeal starts
     * DWTransparentActivity.
     */
    private NetCallback callback = new NetCallback<Object>() {

        @Override
        public void success(FragmentActivity activity, Object result) {
            LogicUtil.showFragmentInActivity(SmsFragment.newInstance(), activity);
        }

        @Override
        public void onUIChanged(FragmentActivity activity, NewBaseResponse response) {
            super.onUIChanged(activity, response);
            DepositWithdrawBasePresenter.showValidateFragment(activity);
        }

        @Override
        public void onLaterDeal(FragmentActivity activity, NewBaseResponse response) {
            DWTransparentActivity.start(activity, null);
        }
    };

    @Override
    public void submit(final String pwd) {
        // This branch decides whether the server verifies the password before the SMS step or the
        // password goes straight into the quick-pay body.
        if (Card.getSelectedCard(DepositWithdrawController.selectedCardIndex).isBankSend()) {
            HttpClient.startRequest("validate_pwd.htm", new IParamsCallback() {
                @Override
                public JSONObject getJsonObject() {
                    final JSONObject jsonObject = new JsonBuilder().addBizType().build();
                    // pwd is encoded with the top controller bus before it enters the JSON, and
                    // the raw text is not added.
                    LogicUtil.jsonPut(jsonObject, "password", DigestUtil.encode(pwd, ControllerRouter.getTopBus()));
                    return jsonObject;
                }
            }, false, view.getActivity(), callback);
        } else {
            submitQuickPay(DigestUtil.encode(pwd, ControllerRouter.getTopBus()));
        }
    }

    private void submitQuickPay(String encodedPwd) {
        JSONObject data = new JSONObject();
        try {
            data.put("payMethod", "quickpay");
            data.put("challengeType", "paypwd");
            data.put("payPwd", encodedPwd);
            // The encoding factor is taken from the same bus used to encode the password, and the
            // amount is the one stored in BaseData.orderAmount by the amount screen.
            data.put("shortPwdEncodeFactor", LogicUtil.getFactor(ControllerRouter.getTopBus()));
            data.put("hasShortPwd", true);
            data.put("bizType", "charge");
            data.put("chargeAmount", BaseData.orderAmount);
            data.put("cardId", Card.getSelectedCardBankQuickPayId(DepositWithdrawController.selectedCardIndex));
            // A JSONException here only prints a stack trace, so the view receives nothing.
            view.handleResponse(data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
