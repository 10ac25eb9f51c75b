package com.netease.epay.sdk.register;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.NetCallback;
import com.netease.epay.sdk.base.core.BaseData;
import com.netease.epay.sdk.base.model.CustomerDataBus;
import com.netease.epay.sdk.base.network.HttpClient;
import com.netease.epay.sdk.base.network.NewBaseResponse;
import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.model.JsonBuilder;
import com.netease.epay.sdk.model.RegisterData;

import org.json.JSONObject;

/**
 * Registers the device and user with the pay server ("device_regist.htm"); the answer opens the
 * session on the data bus (session id, account, cookie, password encode factor).
 */
public class RegisterDeviceRequest {

    public interface Callback {
        void onSuccess();

        void onFailure(NewBaseResponse response);
    }

    private final Context context;
    private final CustomerDataBus bus;
    private final Callback callback;
    private final boolean mustCookie;
    private boolean showLoading = true;
    private boolean reRegister;
    private String reRegisterSalt;

    public RegisterDeviceRequest(Context context, CustomerDataBus bus, Callback callback) {
        this(context, bus, callback, false);
    }

    public RegisterDeviceRequest(Context context, CustomerDataBus bus, Callback callback, boolean mustCookie) {
        this.context = context;
        this.bus = bus == null ? BaseData.getBus() : bus;
        this.callback = callback;
        this.mustCookie = mustCookie;
    }

    public RegisterDeviceRequest setShowLoading(boolean showLoading) {
        this.showLoading = showLoading;
        return this;
    }

    /** Registers again for an expired session, salted as the server asked. */
    public RegisterDeviceRequest setReRegister(boolean reRegister, String salt) {
        this.reRegister = reRegister;
        this.reRegisterSalt = salt;
        return this;
    }

    public void execute() {
        JSONObject json = new JsonBuilder().bus(bus).addNoSession().addBizType().build();
        if (bus.userCredentials != null) {
            LogicUtil.jsonPut(json, "loginType", bus.userCredentials.getLoginType().name());
            LogicUtil.jsonPut(json, "loginId", bus.userCredentials.loginId);
            LogicUtil.jsonPut(json, "loginToken", bus.userCredentials.loginToken);
            LogicUtil.jsonPut(json, "cookie", bus.userCredentials.cookie);
            LogicUtil.jsonPut(json, "cookieType", bus.userCredentials.cookieType);
            LogicUtil.jsonPut(json, "outerAccountId", bus.userCredentials.outerAccountId);
        }
        LogicUtil.jsonPut(json, "orderId", bus.orderId);
        LogicUtil.jsonPut(json, "appParam", bus.appParam);
        LogicUtil.jsonPut(json, "isMustCookie", mustCookie);
        if (reRegister) {
            LogicUtil.jsonPut(json, "reRegisterSalt", reRegisterSalt);
        }
        FragmentActivity activity = context instanceof FragmentActivity ? (FragmentActivity) context : null;
        HttpClient.startRequest("device_regist.htm", json, false, activity, new NetCallback<RegisterData>() {
            @Override
            public void success(FragmentActivity act, RegisterData data) {
                if (data != null) {
                    bus.sessionId = data.sessionId;
                    bus.accountId = data.accountId;
                    bus.displayAccountId = data.displayAccountId;
                    bus.epayCookie = data.epayCookie;
                    bus.epayCookieExpTimeStamp = System.currentTimeMillis() + data.epayCookieTimeout;
                    bus.useLiteParam = data.useLiteParam;
                    if (data.shortPwdEncodeFactor != null) {
                        bus.wordStart = data.shortPwdEncodeFactor.wordStart;
                        bus.wordEnd = data.shortPwdEncodeFactor.wordEnd;
                        bus.mStart = data.shortPwdEncodeFactor.mStart;
                        bus.mEnd = data.shortPwdEncodeFactor.mEnd;
                        bus.nStart = data.shortPwdEncodeFactor.nStart;
                        bus.nEnd = data.shortPwdEncodeFactor.nEnd;
                    }
                    BaseData.accountId = data.accountId;
                    BaseData.updateDataBus(bus);
                }
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onUnhandledFail(FragmentActivity act, NewBaseResponse response) {
                // the SDK's own failure notice (the refusal's message), then the caller ends the registration
                super.onUnhandledFail(act, response);
                if (callback != null) {
                    callback.onFailure(response);
                }
            }
        }, showLoading);
    }
}
