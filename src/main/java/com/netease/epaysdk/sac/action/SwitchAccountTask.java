/*
 * Switches the SDK to another account in two network steps. First it routes a register request
 * carrying a copy of the current data bus with the given credentials and salt. On success it asks
 * the server for a proxy order under the returned session. When the order arrives, the new bus
 * takes the order id and replaces the global bus and account id, and the account's credentials are
 * stored encrypted unless it is the main account. The caller hears either the order id or the
 * error of the step that failed.
 */
package com.netease.epaysdk.sac.action;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.NetCallback;
import com.netease.epay.sdk.base.core.BaseData;
import com.netease.epay.sdk.base.core.UserCredentialsInternal;
import com.netease.epay.sdk.base.model.CustomerDataBus;
import com.netease.epay.sdk.base.network.HttpClient;
import com.netease.epay.sdk.base.network.NewBaseResponse;
import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.controller.ControllerCallback;
import com.netease.epay.sdk.controller.ControllerJsonBuilder;
import com.netease.epay.sdk.controller.ControllerResult;
import com.netease.epay.sdk.controller.ControllerRouter;
import com.netease.epay.sdk.datac.DATrackUtil;
import com.netease.epay.sdk.model.JsonBuilder;
import com.netease.epaysdk.sac.RequestCodeHolder;
import com.netease.epaysdk.sac.model.OrderResponse;
import com.netease.epaysdk.sac.crypto.CryptoHelper;
import com.netease.epaysdk.sac.storage.AccountMapInfo;

import org.json.JSONObject;

public class SwitchAccountTask implements AccountTask {

    private Context context;
    private UserCredentialsInternal credentials;
    private String salt;

    public SwitchAccountTask(Context context, UserCredentialsInternal credentials, String salt) {
        this.context = context;
        this.credentials = credentials;
        this.salt = salt;
    }

    @Override
    public void execute(final Callback2 callback2) {
        JSONObject json = ControllerJsonBuilder.getRegisterJson(false, false);

        // The new credentials are set on this copy; the global bus is replaced only later in
        // createOrder, once an order exists.
        CustomerDataBus bus = BaseData.getBus().deepCopy();
        bus.userCredentials = credentials;

        LogicUtil.jsonPut(json, "customDataBus", bus);
        LogicUtil.jsonPut(json, "reRegisterSalt", salt);

        ControllerRouter.route("register", context, json, new ControllerCallback() {
            @Override
            public void dealResult(ControllerResult result) {

                if (result != null && result.isSuccess) {
                    // On success the controller result carries the registered account's data bus,
                    // whose session id the order request needs.
                    CustomerDataBus toDataBus = (CustomerDataBus) result.obj;

                    createOrder(toDataBus, callback2);
                } else {
                    callback2.onError(result.code, result.msg);
                }
            }
        });

    }

    /**
     * Requests a proxy order for the new session; an activity is passed only when the context is a
     * FragmentActivity, otherwise null.
     */
    private void createOrder(final CustomerDataBus bus, final Callback2 callback) {
        JSONObject params = new JsonBuilder().build();

        LogicUtil.jsonPut(params, "sessionId", bus.sessionId);

        HttpClient.startRequest("create_proxy_order.htm", params, false, (context instanceof FragmentActivity) ? (FragmentActivity) context : null, new NetCallback<OrderResponse>() {

            @Override
            public void success(FragmentActivity activity, OrderResponse data) {

                OrderResponse pojo = data;

                if (pojo != null) {

                    //更新databus的orderId
                    bus.orderId = pojo.orderId;
                    // Global state changes only after an order id was received, so failing earlier
                    // in this class leaves the previous bus and account id in place.
                    BaseData.updateDataBus(bus);
                    BaseData.accountId = bus.accountId;

                    // persistAccount compares this id with the main account id held in
                    // RequestCodeHolder.
                    persistAccount(bus.accountId);

                    DATrackUtil.trackEvent("succAccountSwitch", "pay", "succAccountSwitch", null);

                    callback.onSuccess(pojo.orderId);

                } else {

                    // A successful response without a body is reported with an empty code and
                    // message.
                    callback.onError("", "");
                }

            }

            @Override
            public void onUnhandledFail(FragmentActivity activity, NewBaseResponse response) {
                // The base callback does its default failure handling before the caller is told.
                super.onUnhandledFail(activity, response);
                callback.onError(response.retcode, response.retdesc);
            }

        });
    }

    /**
     * Builds a mapping from the main account to the switched-to account and passes it to
     * AccountMapInfo.syncAccountTokens. The login id and key are stored as given, while the token
     * is stored encrypted together with its IV.
     */
    private void persistAccount(final String accountId) {

        //如果新账户和主账户相同，不需要存储
        if (RequestCodeHolder.accountId != null && RequestCodeHolder.accountId.equals(accountId)) {
            return;
        }

        AccountMapInfo accountMapInfo = new AccountMapInfo();
        accountMapInfo.mainAccountId = RequestCodeHolder.accountId;
        accountMapInfo.accountId = accountId;
        accountMapInfo.loginId = credentials.loginId;
        accountMapInfo.loginKey = credentials.loginKey;
        CryptoHelper helper = new CryptoHelper(context);
        // encrypt returns the ciphertext at index 0 and the IV at index 1, both as base64 text.
        String[] encrypted = helper.encrypt(credentials.loginToken);
        accountMapInfo.loginToken = encrypted[0];
        accountMapInfo.tokenIv = encrypted[1];

        AccountMapInfo.syncAccountTokens(accountMapInfo);

    }
}
