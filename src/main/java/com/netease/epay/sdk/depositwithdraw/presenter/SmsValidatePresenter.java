/*
 * Runs the SMS-code step of a top-up. resendSms asks send_charge_authcode.htm to send a code for
 * the selected card and the current order amount. A successful reply stores chargeId and
 * oriMerchSeq. submit later puts those two values, with the typed code, into the JSON handed to
 * the view. A code must therefore be requested successfully before submit, or those two keys are
 * left out, since org.json drops null values. Error 016011 instead offers to add a bank card.
 */
package com.netease.epay.sdk.depositwithdraw.presenter;

import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.NetCallback;
import com.netease.epay.sdk.base.core.BaseData;
import com.netease.epay.sdk.base.event.BaseEvent;
import com.netease.epay.sdk.base.model.Card;
import com.netease.epay.sdk.base.model.SmsCode;
import com.netease.epay.sdk.base.network.HttpClient;
import com.netease.epay.sdk.base.network.NewBaseResponse;
import com.netease.epay.sdk.base.ui.TwoButtonMessageFragment;
import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.controller.ControllerCallback;
import com.netease.epay.sdk.controller.ControllerJsonBuilder;
import com.netease.epay.sdk.controller.ControllerResult;
import com.netease.epay.sdk.controller.ControllerRouter;
import com.netease.epay.sdk.datac.DATrackUtil;
import com.netease.epay.sdk.depositwithdraw.DepositWithdrawController;
import com.netease.epay.sdk.depositwithdraw.ui.SmsFragment;
import com.netease.epay.sdk.depositwithdraw.ui.SmsView;
import com.netease.epay.sdk.model.JsonBuilder;
import com.netease.epay.sdk.wallet.R;

import org.json.JSONException;
import org.json.JSONObject;

public class SmsValidatePresenter implements SmsFragment.SmsPresenter {

    /**
     * Both fields are set by a successful resend and stay null until then.
     */
    private String oriMerchSeq;
    private String chargeId;

    private SmsView view;

    public SmsValidatePresenter(SmsView view) {
        this.view = view;
    }

    private NetCallback<SmsCode> smsCallback = new NetCallback<SmsCode>() {

        @Override
        public void success(FragmentActivity activity, SmsCode result) {
            handleSmsCode(activity, result);
        }

        // Besides storing the ids, this shows the selected card's mobile number as where the code
        // was sent.
        public void handleSmsCode(FragmentActivity activity, SmsCode code) {
            chargeId = code.chargeId;
            oriMerchSeq = code.oriMerchSeq;
            view.showSmsHint(true, "已发送至:" + Card.getSelectedCardMobile(DepositWithdrawController.selectedCardIndex));
        }

        @Override
        public boolean parseFailureBySelf(final NewBaseResponse response) {
            // Returning true claims the failure as handled here. For 016011, a two-button dialog
            // is shown and each choice is tracked.
            if ("016011".equals(response.retcode)) {
                DATrackUtil.trackSuggestActionOccur("triggerSuggestAction", response.retcode, response.retdesc);
                TwoButtonMessageFragment.getInstance(new TwoButtonMessageFragment.ITwoBtnFragCallback() {
                    @Override
                    public void rightClick() {//添加卡
                        DATrackUtil.trackSuggestActionOccur("addCard", response.retcode, response.retdesc);
                        // Opens the card flow with getCardJson(false, 3, null). Whatever that flow
                        // returns, the "dw" controller, if still registered, receives the original
                        // retcode and retdesc as an event.
                        ControllerRouter.route(
                                "card",
                                view.getActivity(),
                                ControllerJsonBuilder.getCardJson(false, 3, null),
                                new ControllerCallback() {
                                    @Override
                                    public void dealResult(ControllerResult result) {
                                        DepositWithdrawController depositWithdrawController = (DepositWithdrawController) ControllerRouter.getController("dw");
                                        if (depositWithdrawController != null) {
                                            depositWithdrawController.deal(new BaseEvent(response.retcode, response.retdesc));
                                        }
                                    }
                                }
                        );
                    }

                    @Override
                    public void leftClick() {
                        // Closing the dialog only records the choice, and the SMS screen stays as
                        // it is.
                        DATrackUtil.trackSuggestActionOccur("close", response.retcode, response.retdesc);
                    }

                    @Override
                    public String getMsg() {
                        return response.retdesc;
                    }

                    @Override
                    public String getRight() {
                        return view.getString(R.string.epaysdk_add_bankcard);
                    }
                }).show(view.getActivity().getSupportFragmentManager(), TwoButtonMessageFragment.class.getSimpleName());
                return true;
            } else {
                // Any other failure shows a hint to get a code first and returns false, leaving
                // the failure to NetCallback's own handling.
                view.showSmsHint(false, "请先获取验证码");
                return false;
            }
        }
    };

    @Override
    public void requestSms() {
        // This only starts the countdown and marks the view as bank-send; no request is sent here.
        view.startSmsCountdown();
        view.setBankSend(true);
    }

    @Override
    public void submit(String code) {
        JSONObject data = new JSONObject();
        try {
            data.put("challengeType", "sms");
            data.put("payMethod", "quickpay");
            data.put("chargeId", chargeId);
            data.put("oriMerchSeq", oriMerchSeq);
            data.put("authcode", code);
            // hasShortPwd comes from BaseData here, whereas the quick-pay body in
            // PwdValidatePresenter always sends true.
            data.put("hasShortPwd", BaseData.hasShortPwd);
            data.put("bizType", "charge");
            // In this code, orderAmount is set only by ChargeAmountPresenter.onSubmit.
            data.put("chargeAmount", BaseData.orderAmount);
            view.handleResponse(data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void resendSms() {
        JSONObject jsonObject = new JsonBuilder().addBizType().build();
        LogicUtil.jsonPut(jsonObject, "cardId", Card.getSelectedCardBankQuickPayId(DepositWithdrawController.selectedCardIndex));
        LogicUtil.jsonPut(jsonObject, "chargeAmount", BaseData.orderAmount);
        // Every reply goes through smsCallback, so each successful resend overwrites chargeId and
        // oriMerchSeq with the newest values.
        HttpClient.startRequest("send_charge_authcode.htm", jsonObject, false,
                view.getActivity(), smsCallback);
    }
}
