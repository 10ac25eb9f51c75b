/*
 * Strategy for mode 2 that always sends the password to security_validate.htm under
 * shortPwdValidItem, whatever page it is on. It adds the controller uuid when one is available and
 * uses the callback inherited from ValidateStrategy. Unlike the mode 3 strategy, it never adds
 * businessType.
 */
package com.netease.epay.sdk.psw.verifypwd;

import com.netease.epay.sdk.base.network.HttpClient;
import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.controller.ControllerRouter;
import com.netease.epay.sdk.model.JsonBuilder;
import com.netease.epay.sdk.psw.VerifyPwdController;

import org.json.JSONObject;

/**
 * 短密码模式----验证短密码
 */
public class ShortPwdValidateStrategy extends ValidateStrategy {

    public ShortPwdValidateStrategy(BaseVerifyPwdFragment fragment) {
        super(fragment);
    }

    @Override
    public void validate(String pwd) {
        // The request body starts with the biz type added by JsonBuilder.
        JSONObject payJson = new JsonBuilder().addBizType().build();
        JSONObject pwdPayJson = new JSONObject();

        LogicUtil.jsonPut(pwdPayJson, "validContent", pwd);

        // The short password key is set unconditionally here, even when the strategy is attached
        // to a long password page.
        LogicUtil.jsonPut(payJson, "shortPwdValidItem", pwdPayJson);

        VerifyPwdController verifyPwdController = ((VerifyPwdController) ControllerRouter.getController("verifyPwd"));
        // The uuid is left out when no verifyPwd controller is registered.
        if(verifyPwdController != null){
            LogicUtil.jsonPut(payJson, "uuid", verifyPwdController.uuid);
        }

        HttpClient.startRequest("security_validate.htm", payJson, false, fragment.getActivity(), callback);
    }

}
