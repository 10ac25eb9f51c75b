/*
 * Runs the verification the user picks. A check type string maps to either password plus SMS or
 * face verification, both routed through ControllerRouter, and a success leads to
 * BindNewPhoneActivity. A single traceId is created on each choice and passed to every routed step
 * and then to the new-phone screen. That shared id ties the steps together.
 */
package com.netease.epay.sdk.rephone.presenter;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.netease.epay.sdk.controller.ControllerCallback;
import com.netease.epay.sdk.controller.ControllerJsonBuilder;
import com.netease.epay.sdk.controller.ControllerResult;
import com.netease.epay.sdk.controller.ControllerRouter;
import com.netease.epay.sdk.rephone.UniqueIdUtil;
import com.netease.epay.sdk.rephone.ui.BindNewPhoneActivity;
import com.netease.epay.sdk.rephone.ui.ChangePhoneActivity;

public class ChooseChangePhonePresenter extends BasePresenter<ChangePhoneActivity> {
    /**
     * Set by chooseVerifyMethod before any routing and read by resultCallback after the async
     * steps finish, so a later choice replaces it.
     */
    private String traceId;

    @Keep
    public ChooseChangePhonePresenter(ChangePhoneActivity view) {
        super(view);
    }

    @Override
    boolean checkParams(String... params) {
        // Exactly one argument, the check type, is accepted.
        return params != null && params.length == 1;
    }

    public void chooseVerifyMethod(String... params) {
        if (!checkParams(params)) {
            return;
        }
        String checkType = params[0];
        // The prefix is the session id of the top controller bus, so the id has the form
        // sessionId_timestamp followed by twelve random characters.
        traceId = UniqueIdUtil.generateUniqueId(ControllerRouter.getTopBus().sessionId); // 保证唯一
        if (TextUtils.equals(checkType, "SHORT_PAY_PASSWORD&MOBILE_SMS")) {
            // The short pay password maps to type 1 and the full pay password to type 2; any other
            // check type string does nothing.
            verifyPassword(1);
        } else if (TextUtils.equals(checkType, "PAY_PASSWORD&MOBILE_SMS")) {
            verifyPassword(2);
        } else if (TextUtils.equals(checkType, "FACE_RECOGNITION")) {
            verifyFace();
        }
    }

    private void verifyPassword(int passwordType) {
        // The password is checked first, and only on success is SMS verification routed, which
        // reports to resultCallback; a failed password check does nothing here.
        ControllerRouter.route("verifyPwd",
                view, ControllerJsonBuilder.getVerifyPwdJson(passwordType, 3, traceId, null),
                new ControllerCallback() {
                    @Override
                    public void dealResult(ControllerResult dataMap) {
                        if (dataMap.isSuccess) {
                            ControllerRouter.route("verifySms",
                                    view, ControllerJsonBuilder.getSMSJson(traceId, null, false), resultCallback);
                        }
                    }
                });
    }

    private void verifyFace() {
        ControllerRouter.route("face", view, ControllerJsonBuilder.getFaceJson("verify_noAudit", traceId), new ControllerCallback() {
            @Override
            public void dealResult(ControllerResult dataMap) {
                if (dataMap.isSuccess) {
                    // A face success goes straight to the shared final step, with no SMS step.
                    resultCallback.dealResult(dataMap);
                }
            }
        });
    }

    /**
     * Shared final step for both paths; a null or failed result leaves the user on the choice
     * screen.
     */
    private ControllerCallback resultCallback = new ControllerCallback() {
        @Override
        public void dealResult(ControllerResult result) {
            if (result != null) {
                if (result.isSuccess) { // 并不再这里返回，继续走
                    BindNewPhoneActivity.start(view, traceId);
                }
            }
        }
    };
}
