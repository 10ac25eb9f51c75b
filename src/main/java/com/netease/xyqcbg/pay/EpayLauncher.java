/*
 * Bridges the wallet screens to the epay SDK. requestEpayContext fetches an SDK context from the
 * wallet API and adds the saved account's token, device id and key to the reply.
 * startBankCardManagement fetches a context through WalletUtil, reads those same fields back to
 * initialise the SDK, and opens bank card management. Two deprecated entry points only forward to
 * PayLauncher. Every method, including those of the anonymous callbacks, first checks a static
 * thunder field; when it is set and ThunderUtil.canDrop accepts the call, ThunderUtil.dropVoid
 * handles it and the rest of the body is skipped.
 */
package com.netease.xyqcbg.pay;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.netease.cbg.clicktrack.ClickEvent;
import com.netease.cbg.common.GameContext;
import com.netease.cbg.common.PageTracker;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.pay.PayLauncher;
import com.netease.cbg.urssdk.model.UrsAccountInfo;
import com.netease.cbg.util.CbgHttpUtil;
import com.netease.cbg.util.ViewHelper;
import com.netease.cbg.util.WalletUtil;
import com.netease.cbgbase.util.ToastUtils;
import com.netease.epay.sdk.base.event.EpayEvent;
import com.netease.epay.sdk.core.EpayCallBack;
import com.netease.epay.sdk.core.EpayHelper;
import com.netease.epay.sdk.core.EpayInitParams;
import com.netease.epay.sdk.core.UserCredentials;
import com.netease.xyqcbg.callback.SelectStartListener;
import com.netease.xyqcbg.common.LoginManager;
import com.netease.xyqcbg.net.ProgressNetCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class EpayLauncher {
    /**
     * Hook checked at the top of each static method below; while it is null, every method runs its
     * own body.
     */
    public static Thunder thunder;

    @Deprecated
    public static void launchEpay(Context context) {
        if (thunder != null) {
            Class[] parameterTypes = new Class[]{Context.class};
            // Static methods pass null as the target and true as the flag, and each method passes
            // its own distinct integer.
            if (ThunderUtil.canDrop(new Object[]{context}, parameterTypes, null, thunder, true, 8470)) {
                ThunderUtil.dropVoid(new Object[]{context}, parameterTypes, null, thunder, true, 8470);
                return;
            }
        }
        // Opens PayLauncher's default page, passing the context through unchanged.
        PayLauncher.openDefaultUrl(context);
    }

    @Deprecated
    public static void launchEpayWithArgs(Context context, String epayArgs) {
        if (thunder != null) {
            Class[] parameterTypes = new Class[]{Context.class, String.class};
            if (ThunderUtil.canDrop(new Object[]{context, epayArgs}, parameterTypes, null, thunder, true, 8471)) {
                ThunderUtil.dropVoid(new Object[]{context, epayArgs}, parameterTypes, null, thunder, true, 8471);
                return;
            }
        }
        // The caller's epayArgs string is forwarded as is, with no validation or null check here.
        PayLauncher.openWebUrl(context, epayArgs);
    }

    public static void requestEpayContext(Activity activity, ProgressNetCallback callback, GameContext gameContext) {
        if (thunder != null) {
            Class[] parameterTypes = new Class[]{Activity.class, ProgressNetCallback.class, GameContext.class};
            if (ThunderUtil.canDrop(new Object[]{activity, callback, gameContext}, parameterTypes, null, thunder, true, 8472)) {
                ThunderUtil.dropVoid(new Object[]{activity, callback, gameContext}, parameterTypes, null, thunder, true, 8472);
                return;
            }
        }
        // A null saved account means there is no usable login: the user is told the session
        // expired and is logged out, and the method returns without sending a request or ever
        // calling callback.
        UrsAccountInfo accountInfo = LoginManager.getInstance().getSavedAccount(activity);
        if (accountInfo == null) {
            ViewHelper.showSessionExpiredDialog(activity);
            // The casts pick the logout overload that takes a Context and a SelectStartListener;
            // passing null means no listener is notified.
            LoginManager.getInstance().logout((Context) activity, (SelectStartListener) null);
            return;
        }
        // The request body carries only the account's device id and token, converted from a Bundle
        // into the map form the API client takes.
        Bundle params = new Bundle();
        params.putString("loginId", accountInfo.ursDevId);
        params.putString("loginToken", accountInfo.token);
        gameContext.getApiClient().request(
                "app-api/wallet.py?act=get_epay_sdk_ctx",
                CbgHttpUtil.instance.bundleToBodyMap(params),
                new ProgressNetCallback(callback.getContext(), callback.isShowProgress()) {
                    public static Thunder thunder;

                    @Override // com.netease.xyqcbg.net.ProgressNetCallback
                    protected void onSuccess(JSONObject jsonObject) {
                        if (thunder != null) {
                            Class[] parameterTypes = new Class[]{JSONObject.class};
                            // Instance callbacks pass this as the target and false as the flag,
                            // unlike the static methods.
                            if (ThunderUtil.canDrop(new Object[]{jsonObject}, parameterTypes, this, thunder, false, 8467)) {
                                ThunderUtil.dropVoid(new Object[]{jsonObject}, parameterTypes, this, thunder, false, 8467);
                                return;
                            }
                        }
                        try {
                            // Adds the saved account's token, device id and key to the server
                            // reply, so the caller gets the context and credentials in one object.
                            // If any put throws, the exception is only printed and dispatchSuccess
                            // is never reached.
                            jsonObject.put("user_token", accountInfo.token);
                            jsonObject.put("ursDevId", accountInfo.ursDevId);
                            jsonObject.put("ursKey", accountInfo.ursKey);

                            callback.dispatchSuccess(jsonObject);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    public static void startBankCardManagement(Activity activity, GameContext gameContext) {
        if (thunder != null) {
            Class[] parameterTypes = new Class[]{Activity.class, GameContext.class};
            if (ThunderUtil.canDrop(new Object[]{activity, gameContext}, parameterTypes, null, thunder, true, 8473)) {
                ThunderUtil.dropVoid(new Object[]{activity, gameContext}, parameterTypes, null, thunder, true, 8473);
                return;
            }
        }
        // The click is tracked before the network request, so it is recorded even if the context
        // fetch fails.
        PageTracker.getInstance().trackEvent(ClickEvent.myWalletStatementAlt);
        WalletUtil.requestEpaySdkContext(activity, gameContext, new ProgressNetCallback(activity, true) {
            public static Thunder thunder;

            @Override // com.netease.xyqcbg.net.ProgressNetCallback
            protected void onSuccess(JSONObject jsonObject) {
                if (thunder != null) {
                    Class[] parameterTypes = new Class[]{JSONObject.class};
                    if (ThunderUtil.canDrop(new Object[]{jsonObject}, parameterTypes, this, thunder, false, 8469)) {
                        ThunderUtil.dropVoid(new Object[]{jsonObject}, parameterTypes, this, thunder, false, 8469);
                        return;
                    }
                }
                try {
                    // All five keys are required. org.json's getString throws JSONException when
                    // one is missing, which skips SDK setup and shows the user nothing beyond the
                    // printed stack trace.
                    String epayArgs = jsonObject.getString("epay_args");
                    String sign = jsonObject.getString("sign");
                    String userToken = jsonObject.getString("user_token");
                    String userId = jsonObject.getString("ursDevId");
                    String userInfoKey = jsonObject.getString("ursKey");
                    // Credentials are built from the token, device id and key, then registered
                    // with EpayHelper together with the signed args before any helper is created.
                    UserCredentials credentials = UserCredentials.initWithToken(userToken, userId, userInfoKey);
                    EpayHelper.initParams(new EpayInitParams(credentials, epayArgs, sign));

                    PayLauncher.createEpayHelper(activity, new EpayCallBack() {
                        public static Thunder thunder;

                        @Override // com.netease.epay.sdk.core.EpayCallBack
                        public void result(EpayEvent event) {
                            if (thunder != null) {
                                Class[] parameterTypes = new Class[]{EpayEvent.class};
                                if (ThunderUtil.canDrop(new Object[]{event}, parameterTypes, this, thunder, false, 8468)) {
                                    ThunderUtil.dropVoid(new Object[]{event}, parameterTypes, this, thunder, false, 8468);
                                    return;
                                }
                            }
                            // Only failures get a response: the event code and description are
                            // logged under app_epay_sdk as "code:desp" (code 500 with desp
                            // "timeout" gives "500:timeout"), and a failure toast is shown.
                            // Successful events are ignored.
                            if (!event.isSucc) {
                                PageTracker.getInstance().logEvent("app_epay_sdk", String.format("%s:%s", event.code, event.desp));
                                ToastUtils.showToast(activity, "网络请求失败，请稍后重试");
                            }
                        }
                    }).manageBankCard(activity);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
