/*
 * Builds the loan flow's password check request and posts it to "security_validate.htm", with the
 * reply going to the inherited mListener. It attaches the uuid of the "verifyPwd" controller when
 * one exists.
 */
package com.netease.epay.sdk.psw.verifypwd;

import com.netease.epay.sdk.base.network.HttpClient;
import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.controller.ControllerRouter;
import com.netease.epay.sdk.model.JsonBuilder;
import com.netease.epay.sdk.psw.VerifyPwdController;

import org.json.JSONObject;

public class LoanVerifyPwdBasePresenter extends SdkInnerVerifyPwdBasePresenter {

    public LoanVerifyPwdBasePresenter(VerifyPwdBaseFragment frag) {
        super(frag);
    }

    @Override
    public void startVerify(String md5Pwd) {
        JSONObject paramJson = new JsonBuilder()
                .addBizType()
                .build();

        JSONObject verifyItem = new JSONObject();
        LogicUtil.jsonPut(verifyItem, "validContent", md5Pwd);//加密后的支付密码

        // The loan flow always uses the short-password key, whatever fragment type is showing, and
        // it never forwards a businessType.
        LogicUtil.jsonPut(paramJson, "shortPwdValidItem", verifyItem);

        VerifyPwdController controller = (VerifyPwdController) ControllerRouter.getController("verifyPwd");
        if (controller != null)
            LogicUtil.jsonPut(paramJson, "uuid", controller.uuid);

        HttpClient.startRequest("security_validate.htm", paramJson, false, frag.getActivity(), mListener);
    }

}
