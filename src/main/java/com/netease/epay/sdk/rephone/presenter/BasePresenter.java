/*
 * Shared base for the phone-change presenters. It holds the activity it drives and sends every
 * request through HttpClient with that activity as the host. Subclasses supply the argument check
 * and may override buildParams. After detachView clears the view, any callback that reads view
 * sees null.
 */
package com.netease.epay.sdk.rephone.presenter;

import com.netease.epay.sdk.NetCallback;
import com.netease.epay.sdk.base.network.HttpClient;
import com.netease.epay.sdk.base.network.INetCallback;
import com.netease.epay.sdk.base.network.NewBaseResponse;
import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.model.JsonBuilder;
import com.netease.epay.sdk.rephone.ui.BaseModifyPhoneActivity;

import org.json.JSONObject;

public abstract class BasePresenter<A extends BaseModifyPhoneActivity> {
    A view;

    BasePresenter(A view) {
        this.view = view;
    }

    /**
     * Asks the server to send an auth code to phone for the modifyProtectPhone send type; the
     * outcome goes to callback.
     */
    public void sendPhoneAuthCode(String phone, NetCallback callback) {
        JSONObject jsonObject = new JsonBuilder().build();
        LogicUtil.jsonPut(jsonObject, "sendType", "modifyProtectPhone");
        LogicUtil.jsonPut(jsonObject, "phoneNo", phone);
        sendRequest("send_phone_auth_code.htm", jsonObject, callback);
    }

    void sendRequest(String action, JSONObject paramObj, INetCallback callback) {
        HttpClient.startRequest(action, paramObj, false, view, callback, true);
    }

    /**
     * A null response is ignored; otherwise the server's description is shown as a toast.
     */
    void showFailure(NewBaseResponse ret) {
        if (ret != null) {
            view.showToast(ret.retdesc);
        }
    }

    /**
     * Returns null by default; subclasses that need a request body override it.
     */
    JSONObject buildParams(String... params) {
        return null;
    }

    /**
     * Each subclass decides which argument count it accepts; the public entry points return early
     * when this is false.
     */
    abstract boolean checkParams(String... params);

    public void detachView() {
        this.view = null;
    }
}
