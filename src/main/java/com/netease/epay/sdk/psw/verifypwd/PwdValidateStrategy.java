/*
 * Strategy for mode 3 that sends the password to security_validate.htm. It files the value under
 * pwdValidItem on the long page and under shortPwdValidItem on any other page. It also adds the
 * controller uuid and an optional businessType, and uses the callback inherited from
 * ValidateStrategy.
 */
package com.netease.epay.sdk.psw.verifypwd;

import com.netease.epay.sdk.base.network.HttpClient;
import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.controller.ControllerRouter;
import com.netease.epay.sdk.model.JsonBuilder;
import com.netease.epay.sdk.psw.VerifyPwdController;

import org.json.JSONObject;

/**
 * 密码模式----按页面验证长密码或短密码
 */
public class PwdValidateStrategy extends ValidateStrategy {

  public PwdValidateStrategy(BaseVerifyPwdFragment fragment) {
    super(fragment);
  }

  @Override
  public void validate(String pwd) {
    // The request body starts with the biz type added by JsonBuilder.
    JSONObject payJson = new JsonBuilder().addBizType().build();
    JSONObject pwdPayJson = new JSONObject();
    LogicUtil.jsonPut(pwdPayJson, "validContent", pwd);
    // Any fragment that is not a LongPwdFragment, such as ShortPwdFragment, is treated as the
    // short password.
    if (fragment instanceof LongPwdFragment) {
      LogicUtil.jsonPut(payJson, "pwdValidItem", pwdPayJson);
    } else {
      LogicUtil.jsonPut(payJson, "shortPwdValidItem", pwdPayJson);
    }
    VerifyPwdController verifyPwdController = ((VerifyPwdController) ControllerRouter.getController("verifyPwd"));
    // The uuid is left out when no verifyPwd controller is registered.
    if(verifyPwdController != null){
      LogicUtil.jsonPut(payJson, "uuid", verifyPwdController.uuid);
    }
    // businessType is copied only when the caller passed it; this needs non-null arguments.
    if (fragment.getArguments().containsKey("businessType")) {
      LogicUtil.jsonPut(payJson, "businessType", fragment.getArguments().getString("businessType"));
    }
    HttpClient.startRequest("security_validate.htm", payJson, false, fragment.getActivity(), callback);
  }

}
