/*
 * Fetches the verification methods allowed for changing the protected phone, then either opens the
 * method-choice screen or ends the flow with an event. loadPrecheckList posts the request. A
 * parsed result goes through handlePrecheck, which starts ChangePhoneActivity with the checks. One
 * specific retcode opens the customer service dialog instead. Other unhandled failures are
 * dispatched as events only when the entrance activity allows it.
 */
package com.netease.epay.sdk.rephone.presenter;

import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.NetCallback;
import com.netease.epay.sdk.base.event.BaseEvent;
import com.netease.epay.sdk.base.network.NewBaseResponse;
import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.model.JsonBuilder;
import com.netease.epay.sdk.rephone.model.QueryBizPrecheck;
import com.netease.epay.sdk.rephone.ui.ChangePhoneActivity;
import com.netease.epay.sdk.rephone.ui.ChangePhoneEntranceActivity;

import org.json.JSONObject;

public class BindPhonePresenter extends BasePresenter<ChangePhoneEntranceActivity> {
    @Keep
    public BindPhonePresenter(ChangePhoneEntranceActivity view) {
        super(view);
    }

    @Override
    boolean checkParams(String... params) {
        // No input is needed, so every call passes.
        return true;
    }

    @Override
    JSONObject buildParams(String... params) {
        JSONObject jsonObject = new JsonBuilder().build();
        LogicUtil.jsonPut(jsonObject, "businessType", "modifyProtectPhone");
        return jsonObject;
    }

    /**
     * The arguments only reach buildParams, which ignores them, so callers pass an empty string.
     */
    public void loadPrecheckList(String... params) {
        sendRequest("query_biz_precheck_list.htm", buildParams(params), new NetCallback<QueryBizPrecheck>() {
            @Override
            public void success(FragmentActivity activity, QueryBizPrecheck data) {
                // A null or invalid result is handled in handlePrecheck.
                onPrecheckLoaded(activity, data);
            }

            @Override
            public boolean parseFailureBySelf(NewBaseResponse response) {
                if(response != null){
                    // Retcode 090070 is consumed here: the customer service dialog shows the code
                    // and description, and the default failure handling is skipped.
                    if(TextUtils.equals("090070", response.retcode)){
                        view.showCustomerServiceDialog(response.retcode, response.retdesc);
                        return true;
                    }

                }
                return super.parseFailureBySelf(response);
            }

            @Override
            public void onUnhandledFail(FragmentActivity activity, NewBaseResponse response) {
                super.onUnhandledFail(activity, response);
                // In the entrance screen's custom mode shouldDispatchEvent is false, so the
                // failure stays on screen after the base handling; otherwise it ends the flow.
                if(view.shouldDispatchEvent()){
                    view.dispatchEvent(new BaseEvent(response.retcode, response.retdesc));
                }
            }

            public void onPrecheckLoaded(FragmentActivity activity, QueryBizPrecheck data) {
                handlePrecheck(data);
            }
        });
    }

    private void handlePrecheck(QueryBizPrecheck data) {
        // Both missing data and data that fails validate end the flow with FC1904, so the choice
        // screen is never opened without usable checks.
        if (data == null || !data.validate()) {
            view.dispatchEvent(new BaseEvent("FC1904", "参数非法"));
        } else {
            ChangePhoneActivity.start(view, data.preCheckList);
        }
    }
}
