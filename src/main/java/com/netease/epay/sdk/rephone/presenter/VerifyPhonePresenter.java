/*
 * Submits the SMS code for the new protected phone. modifySecurityPhone requires exactly three
 * arguments, in the order code, phone, checkUuid, and posts them. On success it dispatches a
 * success event that carries the formatted phone. For one specific retcode it instead shows the
 * error as a toast and has FrameworkActivityManager unwind the screen stack relative to
 * ChangePhoneActivity.
 */
package com.netease.epay.sdk.rephone.presenter;

import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.NetCallback;
import com.netease.epay.sdk.base.event.BaseEvent;
import com.netease.epay.sdk.base.network.NewBaseResponse;
import com.netease.epay.sdk.base.util.FrameworkActivityManager;
import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.model.JsonBuilder;
import com.netease.epay.sdk.rephone.ui.ChangePhoneActivity;
import com.netease.epay.sdk.rephone.ui.VerifyPhoneActivity;

import org.json.JSONObject;

public class VerifyPhonePresenter extends BasePresenter<VerifyPhoneActivity> {

    @Keep
    public VerifyPhonePresenter(VerifyPhoneActivity view) {
        super(view);
    }

    @Override
    boolean checkParams(String... params) {
        // Three arguments are required because buildParams reads indexes 0 to 2 with no further
        // checks.
        return params != null && params.length == 3;
    }

    @Override
    JSONObject buildParams(String... params) {
        JSONObject jsonObject = new JsonBuilder().build();
        LogicUtil.jsonPut(jsonObject, "phoneAuthCode", params[0]);
        LogicUtil.jsonPut(jsonObject, "phoneNo", params[1]);
        LogicUtil.jsonPut(jsonObject, "checkUuid", params[2]);
        return jsonObject;
    }

    public void modifySecurityPhone(final String... params) {
        // A wrong argument count returns silently, with no request and no event.
        if (!checkParams(params)) {
            return;
        }
        sendRequest("modify_security_phone.htm", buildParams(params), new NetCallback<Object>() {

            @Override
            public boolean parseFailureBySelf(NewBaseResponse response) {
                if (response != null) {
                    // Retcode 090087 is handled here rather than by the default failure path: the
                    // toast is shown first, then the stack is unwound relative to
                    // ChangePhoneActivity.
                    if (TextUtils.equals("090087", response.retcode)) {
                        showFailure(response);
                        FrameworkActivityManager.getInstance().
                                popAndFinishAboveAndWithoutClass(ChangePhoneActivity.class);
                        return true;
                    }
                }
                return super.parseFailureBySelf(response);
            }

            @Override
            public void success(FragmentActivity activity, Object data) {
                // params[1] is the new phone; its formatted form becomes the event's payload.
                BaseEvent eventResult = buildResultEvent(LogicUtil.formatPhoneNumber(params[1]));
                view.dispatchEvent(eventResult);
            }
        });
    }

    private BaseEvent buildResultEvent(String phone) {
        // Code 000000 with no description marks success, and the phone travels in obj.
        BaseEvent eventResult = new BaseEvent("000000", null);
        eventResult.obj = phone;
        return eventResult;
    }
}
