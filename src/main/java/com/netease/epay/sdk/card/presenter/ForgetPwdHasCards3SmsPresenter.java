package com.netease.epay.sdk.card.presenter;

import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.NetCallback;
import com.netease.epay.sdk.base.event.BaseEvent;
import com.netease.epay.sdk.base.network.HttpClient;
import com.netease.epay.sdk.base.network.NewBaseResponse;
import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.base.util.ToastUtil;
import com.netease.epay.sdk.card.AddOrVerifyCardController;
import com.netease.epay.sdk.card.ui.OnlyAddCard3Fragment;
import com.netease.epay.sdk.controller.ControllerRouter;

import org.json.JSONObject;

/**
 * The SMS page of checking the user by a card they have (mode 3, e.g. a forgotten payment
 * password): the code checks the card's holder; checked, the card business ends with success and
 * its caller goes on (e.g. to set a new password).
 */
public class ForgetPwdHasCards3SmsPresenter extends AddCard3SmsBasePresenter {
    static final String URL_VALIDATE = "validate_auth_code.htm";
    static final String URL_SEND = "send_auth_code.htm";

    public ForgetPwdHasCards3SmsPresenter(OnlyAddCard3Fragment host) {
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

    private JSONObject cardJson() {
        JSONObject json = AddOrVerifyCardController.getJsonForCard().build();
        LogicUtil.jsonPut(json, "businessType", "forgetPwdVerifyCard");
        LogicUtil.jsonPut(json, "quickPayId", quickPayId);
        LogicUtil.jsonPut(json, "attach", attach);
        return json;
    }

    @Override
    public void clickDone(String code) {
        JSONObject json = cardJson();
        LogicUtil.jsonPut(json, "validContent", code);
        HttpClient.startRequest(URL_VALIDATE, json, false, activity, new NetCallback<Object>() {
            @Override
            public void success(FragmentActivity act, Object data) {
                AddOrVerifyCardController controller = (AddOrVerifyCardController) ControllerRouter.getController("card");
                if (controller != null) {
                    controller.deal(new BaseEvent("000000", quickPayId, act));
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
        HttpClient.startRequest(URL_SEND, cardJson(), false, activity, new NetCallback<Object>() {
            @Override
            public void success(FragmentActivity act, Object data) {
                ToastUtil.show(act, "验证码已发送");
            }
        });
    }
}
