package com.netease.epay.sdk.card.presenter;

import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.NetCallback;
import com.netease.epay.sdk.base.event.BaseEvent;
import com.netease.epay.sdk.base.model.AddCardInfo;
import com.netease.epay.sdk.base.network.HttpClient;
import com.netease.epay.sdk.base.network.NewBaseResponse;
import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.base.util.ToastUtil;
import com.netease.epay.sdk.card.AddOrVerifyCardController;
import com.netease.epay.sdk.card.ui.OnlyAddCard3Fragment;
import com.netease.epay.sdk.controller.ControllerRouter;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * The SMS page of adding a card (mode 2): the code the bank sent signs the card; a signed card
 * ends the card business with success. A new code is asked for with the same card data.
 */
public class OnlyAddCard3SmsPresenter extends AddCard3SmsBasePresenter {
    static final String URL_SIGN_CARD = "sign_card.htm";
    static final String URL_SEND_SIGN_SMS = "send_sign_authcode.htm";

    public OnlyAddCard3SmsPresenter(OnlyAddCard3Fragment host) {
        super(host);
    }

    @Override
    public void initViews() {
        host.trackData("codeInput", null, "show");
    }

    @Override
    public void onDestroy() {
        host = null;
    }

    /** The card's data as the sign requests send it: personal fields encrypted, the rest plain. */
    JSONObject cardJson() {
        JSONObject json = AddOrVerifyCardController.getJsonForCard().build();
        Map<String, String> sensitive = new HashMap<>();
        sensitive.put("cardNo", cardNum);
        sensitive.put("mobilePhone", phone);
        sensitive.put("cardAccountName", name);
        sensitive.put("certNo", certNum);
        if (creditExpire != null) {
            sensitive.put("validDate", creditExpire);
            sensitive.put("cvv2", creditCvv2);
        }
        LogicUtil.encryptSignParams(json, sensitive);
        LogicUtil.jsonPut(json, "bankId", bankId);
        LogicUtil.jsonPut(json, "quickPayId", quickPayId);
        LogicUtil.jsonPut(json, "chargeId", chargeId);
        LogicUtil.jsonPut(json, "attach", attach);
        LogicUtil.jsonPut(json, "phoneType", prefillPhoneType);
        LogicUtil.jsonPut(json, "prefillQuickPayId", prefillQuickPayId);
        return json;
    }

    @Override
    public void clickDone(String code) {
        JSONObject json = cardJson();
        LogicUtil.jsonPut(json, "authCode", code);
        HttpClient.startRequest(URL_SIGN_CARD, json, false, activity, new NetCallback<AddCardInfo>() {
            @Override
            public void success(FragmentActivity act, AddCardInfo info) {
                AddOrVerifyCardController controller = (AddOrVerifyCardController) ControllerRouter.getController("card");
                if (controller != null) {
                    controller.deal(new BaseEvent("000000", info != null ? info.quickPayId : quickPayId, act));
                }
            }

            @Override
            public boolean parseFailureBySelf(NewBaseResponse response) {
                if (host != null) {
                    host.clearInput();
                }
                return super.parseFailureBySelf(response);
            }
        });
    }

    @Override
    public void sendSms() {
        HttpClient.startRequest(URL_SEND_SIGN_SMS, cardJson(), false, activity, new NetCallback<AddCardInfo>() {
            @Override
            public void success(FragmentActivity act, AddCardInfo info) {
                if (info != null) {
                    quickPayId = info.quickPayId;
                    attach = info.attach;
                }
                ToastUtil.show(act, "验证码已发送");
            }
        });
    }
}
