package com.netease.epay.sdk.psw.verifypwd;

import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.NetCallback;
import com.netease.epay.sdk.base.event.BaseEvent;
import com.netease.epay.sdk.base.network.HttpClient;
import com.netease.epay.sdk.base.network.NewBaseResponse;
import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.controller.ControllerRouter;
import com.netease.epay.sdk.model.JsonBuilder;
import com.netease.epay.sdk.psw.VerifyPwdController;

import org.json.JSONObject;

/**
 * 令牌模式----验证调用方令牌下的密码: the entry goes to security_validate.htm with the caller's
 * token and order. The answer is shared by all modes: accepted ends the check, refused clears the
 * page for another try while the server's message is shown.
 */
public class ValidateStrategy implements BaseVerifyPwdFragment.PwdValidator {
    protected final BaseVerifyPwdFragment fragment;

    protected final NetCallback<Object> callback = new NetCallback<Object>() {
        @Override
        public void success(FragmentActivity activity, Object response) {
            VerifyPwdController controller = (VerifyPwdController) ControllerRouter.getController("verifyPwd");
            if (controller != null) {
                controller.deal(new BaseEvent("000000", null, activity));
            }
        }

        @Override
        public boolean parseFailureBySelf(NewBaseResponse response) {
            fragment.clearInput();
            return false;
        }
    };

    public ValidateStrategy(BaseVerifyPwdFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void validate(String pwd) {
        JSONObject payJson = new JsonBuilder().addBizType().build();
        JSONObject pwdPayJson = new JSONObject();
        LogicUtil.jsonPut(pwdPayJson, "validContent", pwd);
        LogicUtil.jsonPut(payJson, fragment instanceof LongPwdFragment ? "pwdValidItem" : "shortPwdValidItem", pwdPayJson);
        VerifyPwdController controller = (VerifyPwdController) ControllerRouter.getController("verifyPwd");
        if (controller != null) {
            LogicUtil.jsonPut(payJson, "uuid", controller.uuid);
            LogicUtil.jsonPut(payJson, "token", controller.uuid);
            LogicUtil.jsonPut(payJson, "orderId", controller.orderId);
        }
        HttpClient.startRequest("security_validate.htm", payJson, false, fragment.getActivity(), callback);
    }
}
