/*
 * Reads a short payment password from the "pay" controller when constructed and, if one exists,
 * sends it with a business type and an encode factor to the server's set-short-password endpoint.
 * When the callback proceeds, the onPwdSet hook runs, then the password is dropped from memory.
 */
package com.netease.epay.sdk.pay.ui.card;

import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.base.network.HttpClient;
import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.controller.ControllerRouter;
import com.netease.epay.sdk.model.JsonBuilder;
import com.netease.epay.sdk.pay.PayController;
import com.netease.epay.sdk.together.SetPwdNetCallBack;

import org.json.JSONObject;

public class ShortPwdSetter {

    public boolean hasPwd = false;

    private String shortPwd = null;

    public ShortPwdSetter() {
        PayController payController = (PayController) ControllerRouter.getController("pay");
        if (payController != null) {
            shortPwd = payController.getShortPwd();
        }
        // hasPwd is fixed here; clearPwd leaves it unchanged, so a later call still returns true
        // while the second check skips the request.
        hasPwd = !TextUtils.isEmpty(shortPwd);
    }

    /**
     * 如果有短密码，则请求服务端设置短密码
     *
     * @param activity 发起请求的activity
     * @return 有密码返回true，走流程；无密码返回false，不走流程
     */
    public boolean setShortPwd(FragmentActivity activity) {
        if (hasPwd && !TextUtils.isEmpty(shortPwd)) {
            JSONObject json = new JsonBuilder().addBizType().build();
            LogicUtil.jsonPut(json, "shortPayPwd", shortPwd);
            LogicUtil.jsonPut(json, "shortPwdEncodeFactor", LogicUtil.getFactor(ControllerRouter.getTopBus()));

            // The request completes asynchronously, so the returned value only says whether a
            // password existed, not whether setting it succeeded.
            HttpClient.startRequest("set_short_pay_pwd.htm", json, false, activity, new SetPwdNetCallBack(activity) {
                @Override
                protected void goNextStep(boolean showLoad) {
                    // The subclass hook runs before the password is cleared.
                    onPwdSet();
                    clearPwd();
                }
            });
        }
        return hasPwd;
    }

    /**
     * 短密码设置请求完成后回调
     */
    protected void onPwdSet() {
        //留给子类设置
    }

    /**
     * 清除内存中的shortPwd
     */
    public void clearPwd() {
        shortPwd = null;
    }
}
