/*
 * Static entry points that fetch signed pay arguments from the server and open the matching wallet
 * or epay SDK screen. startPayWithAmount, startBalancePay, startPayFlow and startPayFlowAlt all
 * reach requestPayInfo. That method calls requestEpayPayInfo, then starts WalletPayActivity or,
 * for full wallet payment, fetches the bound phone and opens wallet verification. payWithEpaySdk
 * and requestAddCard reuse the same fetch, passing its reply to EpayHelper.initParams before
 * opening an SDK screen. Channel builds (AppType.isChannel) send no login fields and use no web
 * ticket. Every method and each anonymous callback first offers the call to ThunderUtil when that
 * class's own static thunder field is set.
 */
package com.netease.cbg.pay;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.netease.cbg.CbgApp;
import com.netease.cbg.activities.CbgBaseActivity;
import com.netease.cbg.activities.CbgWalletVerifyMessageActivity;
import com.netease.cbg.activities.OrderConfirmActivity;
import com.netease.cbg.activities.WalletPayActivity;
import com.netease.cbg.clicktrack.ClickEvent;
import com.netease.cbg.common.AppType;
import com.netease.cbg.common.GameContext;
import com.netease.cbg.common.PageTracker;
import com.netease.cbg.config.GlobalManualConfig;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.models.Order;
import com.netease.cbg.urssdk.UrsLoginManager;
import com.netease.cbg.urssdk.model.ErrorInfo;
import com.netease.cbg.urssdk.model.UrsAccountInfo;
import com.netease.cbg.util.EpaySdkUtil;
import com.netease.cbg.util.ViewHelper;
import com.netease.cbg.util.WebViewUtil;
import com.netease.cbgbase.staticfile.StaticFileManager;
import com.netease.cbgbase.util.DialogUtils;
import com.netease.cbgbase.util.HandlerUtil;
import com.netease.cbgbase.util.ToastUtils;
import com.netease.epay.sdk.base.core.SdkConfig;
import com.netease.epay.sdk.base.event.EpayEvent;
import com.netease.epay.sdk.core.EpayCallBack;
import com.netease.epay.sdk.core.EpayHelper;
import com.netease.epay.sdk.core.EpayInitParams;
import com.netease.epay.sdk.core.OnlyForApp;
import com.netease.epay.sdk.core.UserCredentials;
import com.netease.loginapi.expose.vo.WebTicket;
import com.netease.xyqcbg.activities.HomeActivity;
import com.netease.xyqcbg.callback.SelectStartListener;
import com.netease.xyqcbg.common.LoginManager;
import com.netease.xyqcbg.net.ProgressNetCallback;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PayLauncher {
    /**
     * Covers only the static methods of this class; each anonymous callback below declares its own
     * static thunder field, which shadows this one inside that callback.
     */
    public static Thunder thunder;

    /**
     * The server reply is passed as a JSON string extra and PayInfo as a parcelable extra. The
     * result comes back to the caller's onActivityResult under requestCode.
     */
    private static void launchWalletPay(Activity activity, JSONObject args, int requestCode, PayInfo payInfo) {
        if (thunder != null) {
            Class[] argClass = {Activity.class, JSONObject.class, int.class, PayInfo.class};
            // When canDrop accepts the boxed arguments, dropVoid handles the call and the body is
            // skipped. Static methods here pass a null receiver and true; instance callbacks pass
            // this and false, each with its own constant id.
            if (ThunderUtil.canDrop(new Object[]{activity, args, new Integer(requestCode), payInfo}, argClass, null, thunder, true, 4381)) {
                ThunderUtil.dropVoid(new Object[]{activity, args, new Integer(requestCode), payInfo}, argClass, null, thunder, true, 4381);
                return;
            }
        }
        Intent intent = new Intent(activity, WalletPayActivity.class);
        intent.putExtra("key_pay_args", args.toString());
        intent.putExtra("key_pay_info", payInfo);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Pays with no wallet balance: selected is false, so requestEpayPayInfo adds no wallet_balance
     * field. The caller's type becomes payTypeIndex.
     */
    @Deprecated
    public static void startPayWithAmount(final Activity activity, String orderId, final int requestCode, int type, String productFactory) {
        if (thunder != null) {
            Class[] argClass = {Activity.class, String.class, int.class, int.class, String.class};
            if (ThunderUtil.canDrop(new Object[]{activity, orderId, new Integer(requestCode), new Integer(type), productFactory}, argClass, null, thunder, true, 4382)) {
                ThunderUtil.dropVoid(new Object[]{activity, orderId, new Integer(requestCode), new Integer(type), productFactory}, argClass, null, thunder, true, 4382);
                return;
            }
        }
        PayInfo payInfo = new PayInfo(orderId, productFactory);
        payInfo.amount = 0L;
        payInfo.selected = false;
        payInfo.payTypeIndex = type;
        startPayFlow(activity, payInfo, requestCode);
    }

    /**
     * Balance pay always uses request code 6 and payTypeIndex 4. Setting count to 1 switches
     * requestEpayPayInfo and requestFullWalletPay to b2c mode, where serialNo in extra is sent as
     * orderid_to_epay instead of the empty orderId.
     */
    public static void startBalancePay(final Activity activity, String serialNo, String productFactory) {
        if (thunder != null) {
            Class[] argClass = {Activity.class, String.class, String.class};
            if (ThunderUtil.canDrop(new Object[]{activity, serialNo, productFactory}, argClass, null, thunder, true, 4383)) {
                ThunderUtil.dropVoid(new Object[]{activity, serialNo, productFactory}, argClass, null, thunder, true, 4383);
                return;
            }
        }
        PayInfo payInfo = new PayInfo("", productFactory);
        payInfo.amount = 0L;
        payInfo.selected = false;
        payInfo.payTypeIndex = 4;
        payInfo.extra = serialNo;
        payInfo.count = 1; //标识b2c监听方式类型
        startPayFlowAlt(activity, payInfo, 6);
    }

    /**
     * Same body as startPayFlowAlt; the two differ only in the thunder id they use.
     */
    public static void startPayFlow(final Activity activity, final PayInfo payInfo, final int requestCode) {
        if (thunder != null) {
            Class[] argClass = {Activity.class, PayInfo.class, int.class};
            if (ThunderUtil.canDrop(new Object[]{activity, payInfo, new Integer(requestCode)}, argClass, null, thunder, true, 4384)) {
                ThunderUtil.dropVoid(new Object[]{activity, payInfo, new Integer(requestCode)}, argClass, null, thunder, true, 4384);
                return;
            }
        }
        requestPayInfo(activity, payInfo, requestCode);
    }

    public static void startPayFlowAlt(final Activity activity, final PayInfo payInfo, final int requestCode) {
        if (thunder != null) {
            Class[] argClass = {Activity.class, PayInfo.class, int.class};
            if (ThunderUtil.canDrop(new Object[]{activity, payInfo, new Integer(requestCode)}, argClass, null, thunder, true, 4385)) {
                ThunderUtil.dropVoid(new Object[]{activity, payInfo, new Integer(requestCode)}, argClass, null, thunder, true, 4385);
                return;
            }
        }
        requestPayInfo(activity, payInfo, requestCode);
    }

    /**
     * Fetches signed pay info and routes the reply. Any failure handling is left to
     * ProgressNetCallback, since only onSuccess is overridden here.
     */
    private static void requestPayInfo(final Activity activity, final PayInfo payInfo, final int requestCode) {
        if (thunder != null) {
            Class[] argClass = {Activity.class, PayInfo.class, int.class};
            if (ThunderUtil.canDrop(new Object[]{activity, payInfo, new Integer(requestCode)}, argClass, null, thunder, true, 4386)) {
                ThunderUtil.dropVoid(new Object[]{activity, payInfo, new Integer(requestCode)}, argClass, null, thunder, true, 4386);
                return;
            }
        }
        requestEpayPayInfo(activity, payInfo, new ProgressNetCallback(activity, "处理中...") {
            public static Thunder thunder;

            @Override
            public void onSuccess(JSONObject ret) {
                // The routing is written twice, once for a set hook and once for a null hook, but
                // it behaves the same either way. optBoolean gives false for a missing
                // full_pay_by_wallet key, so such a reply opens WalletPayActivity.
                int i = 4367;
                if (thunder != null) {
                    Class[] argClass = {JSONObject.class};
                    if (ThunderUtil.canDrop(new Object[]{ret}, argClass, this, thunder, false, i)) {
                        ThunderUtil.dropVoid(new Object[]{ret}, argClass, this, thunder, false, i);
                    } else if (ret.optBoolean("full_pay_by_wallet")) {
                        requestFullWalletPay(activity, ret, payInfo);
                    } else {
                        launchWalletPay(activity, ret, requestCode, payInfo);
                    }
                } else if (ret.optBoolean("full_pay_by_wallet")) {
                    requestFullWalletPay(activity, ret, payInfo);
                } else {
                    launchWalletPay(activity, ret, requestCode, payInfo);
                }
            }
        }, null);
    }

    /**
     * Asks the server for the phone bound to the wallet, then hands both replies to
     * launchWalletVerify. context must be an Activity, because the callback casts it. The method
     * is also re-run from the post-binding confirmation dialog in launchWalletVerify.
     */
    public static void requestFullWalletPay(final Context context, final JSONObject args, final PayInfo payInfo) {
        if (thunder != null) {
            Class[] argClass = {Context.class, JSONObject.class, PayInfo.class};
            if (ThunderUtil.canDrop(new Object[]{context, args, payInfo}, argClass, null, thunder, true, 4387)) {
                ThunderUtil.dropVoid(new Object[]{context, args, payInfo}, argClass, null, thunder, true, 4387);
                return;
            }
        }
        Map<String, String> param = new HashMap<String, String>();
        // Unlike requestEpayPayInfo, the id is put even when it is empty or null. Example: count 1
        // with extra "S1" sends S1; any other count sends orderId.
        param.put("orderid_to_epay", payInfo.count == 1 ? payInfo.extra : payInfo.orderId);
        // The API client comes from the game context looked up by payInfo.desc.
        GameContext.obtain(payInfo.desc).getApiClient().request("pay.py?act=get_full_wallet_pay_info", param, new ProgressNetCallback((Activity) context) {
            public static Thunder thunder;

            @Override
            public void onSuccess(JSONObject ret) {
                int i = 4368;
                if (thunder != null) {
                    Class[] argClass = {JSONObject.class};
                    if (ThunderUtil.canDrop(new Object[]{ret}, argClass, this, thunder, false, i)) {
                        ThunderUtil.dropVoid(new Object[]{ret}, argClass, this, thunder, false, i);
                        return;
                    }
                }
                // A JSONException thrown by launchWalletVerify is only printed, so the user gets
                // no further screen or message.
                try {
                    launchWalletVerify(context, args, ret, payInfo);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Branches on whether the reply carries a phone number. With none, the user is asked to bind a
     * card. With one, CbgWalletVerifyMessageActivity is started to verify it, carrying the phone
     * and PayInfo.
     */
    public static void launchWalletVerify(final Context context, final JSONObject args, JSONObject ret, final PayInfo payInfo) throws JSONException {
        if (thunder != null) {
            Class[] argClass = {Context.class, JSONObject.class, JSONObject.class, PayInfo.class};
            if (ThunderUtil.canDrop(new Object[]{context, args, ret, payInfo}, argClass, null, thunder, true, 4388)) {
                ThunderUtil.dropVoid(new Object[]{context, args, ret, payInfo}, argClass, null, thunder, true, 4388);
                return;
            }
        }
        String phoneNumber = ret.optString("mobile");
        // isEmpty covers both null and the empty string that optString returns for a missing
        // mobile key.
        if (TextUtils.isEmpty(phoneNumber)) {
            DialogUtils.createBuilder(context).setMessage("为了保障您的资金安全\n请绑定一张银行卡\n绑定后即可使用钱包余额继续支付").setStyle(1).setNegativeButton("暂不", null).setPositiveButton("立即绑定", new DialogInterface.OnClickListener() {
                public static Thunder thunder;

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    int i = 4371;
                    if (thunder != null) {
                        Class[] argClass = {DialogInterface.class, int.class};
                        if (ThunderUtil.canDrop(new Object[]{dialog, new Integer(which)}, argClass, this, thunder, false, i)) {
                            ThunderUtil.dropVoid(new Object[]{dialog, new Integer(which)}, argClass, this, thunder, false, i);
                            return;
                        }
                    }
                    // Opens the epay web page or SDK screen first, so the user can bind there
                    // before the follow-up dialog appears.
                    PayLauncher.openDefaultUrl(context);
                    DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                        public static Thunder thunder;

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            int i = 4369;
                            if (thunder != null) {
                                Class[] argClass = {DialogInterface.class, int.class};
                                if (ThunderUtil.canDrop(new Object[]{dialog, new Integer(which)}, argClass, this, thunder, false, i)) {
                                    ThunderUtil.dropVoid(new Object[]{dialog, new Integer(which)}, argClass, this, thunder, false, i);
                                    return;
                                }
                            }
                            // Re-fetches from the server rather than reusing ret. A phone bound in
                            // the meantime then opens verification; otherwise the bind prompt
                            // appears again.
                            PayLauncher.requestFullWalletPay(context, args, payInfo);
                        }
                    };
                    // The confirmation dialog is posted 1000 ms after the page is opened, on the
                    // main handler. It does not wait for the binding to finish.
                    HandlerUtil.getMainHandler().postDelayed(new Runnable() {
                        public static Thunder thunder;

                        @Override
                        public void run() {
                            int i = 4370;
                            if (thunder != null) {
                                if (ThunderUtil.canDrop(new Object[0], null, this, thunder, false, i)) {
                                    ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, i);
                                    return;
                                }
                            }
                            DialogUtils.createBuilder(context).setStyle(1).setMessage("已完成网易支付手机的绑定\n并继续支付验证？").setNegativeButton("取消", null).setPositiveButton("已绑定并继续支付", listener).create().show();
                        }
                    }, 1000);
                }
            }).create().show();
        } else {
            Intent intent = new Intent(context, CbgWalletVerifyMessageActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("extra_phone_number", phoneNumber);
            bundle.putParcelable("key_pay_info", payInfo);
            intent.putExtras(bundle);
            // A positive period doubles as the request code, so the result returns to the caller;
            // this path requires context to be an Activity. Zero or a negative period starts the
            // activity with no result.
            if (payInfo.period > 0) {
                ((Activity) context).startActivityForResult(intent, payInfo.period);
            } else {
                context.startActivity(intent);
            }
        }
    }

    /**
     * Builds the request fields in a fixed order. externalParams is merged after the login, order
     * and coupon fields, so it can override them. wallet_balance is put last, so it overrides any
     * external value of the same key.
     */
    public static void requestEpayPayInfo(final Activity activity, final PayInfo payInfo, final ProgressNetCallback netCallback, final Map<String, String> externalParams) {
        if (thunder != null) {
            Class[] argClass = {Activity.class, PayInfo.class, ProgressNetCallback.class, Map.class};
            if (ThunderUtil.canDrop(new Object[]{activity, payInfo, netCallback, externalParams}, argClass, null, thunder, true, 4389)) {
                ThunderUtil.dropVoid(new Object[]{activity, payInfo, netCallback, externalParams}, argClass, null, thunder, true, 4389);
                return;
            }
        }
        // The same count == 1 marker chooses both the order id source and the endpoint below.
        boolean b2cMode = payInfo.count == 1; //标识b2c监听方式类型
        final Map<String, String> param = new HashMap<String, String>();
        // Non-channel builds need a saved account. Without one the user is told, logged out and
        // the event is logged. The request is never sent, so netCallback is never called.
        if (!AppType.getInstance().isChannel()) {
            UrsAccountInfo ursAccountInfo = LoginManager.getInstance().getSavedAccount(activity);
            if (ursAccountInfo == null) {
                DialogUtils.showDialog2(activity, "登录已失效，请重新登录", "我知道了", "", new DialogInterface.OnClickListener() {
                    public static Thunder thunder;

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        int i = 4372;
                        if (thunder != null) {
                            Class[] argClass = {DialogInterface.class, int.class};
                            if (ThunderUtil.canDrop(new Object[]{dialog, new Integer(which)}, argClass, this, thunder, false, i)) {
                                ThunderUtil.dropVoid(new Object[]{dialog, new Integer(which)}, argClass, this, thunder, false, i);
                                return;
                            }
                        }
                        // Sends the user to the home screen's "tab_me" tab once the dialog is
                        // confirmed.
                        HomeActivity.Companion.start(activity, "tab_me", null);
                    }
                });
                // Logout starts right away; it does not wait for the dialog button.
                LoginManager.getInstance().logoutWithProgress(activity, null, false);
                PageTracker.getInstance().logEvent("app_mpay_sdk", "user is null");
                return;
            }
            param.put("loginId", ursAccountInfo.ursDevId);
            param.put("loginToken", ursAccountInfo.token);
        }
        // The field is left out when the chosen id is empty. Example: payWithEpaySdk passes
        // orderId "", so outside b2c mode no orderid_to_epay is sent.
        if (b2cMode) {
            if (!TextUtils.isEmpty(payInfo.extra)) {
                param.put("orderid_to_epay", payInfo.extra);
            }
        } else {
            if (!TextUtils.isEmpty(payInfo.orderId)) {
                param.put("orderid_to_epay", payInfo.orderId);
            }
        }
        // Sent only when a coupon object exists and its id is non-empty.
        if (payInfo.coupon != null && !TextUtils.isEmpty(payInfo.coupon.coupon_id)) {
            param.put("coupon_id", payInfo.coupon.coupon_id);
        }
        if (externalParams != null) {
            param.putAll(externalParams);
        }
        // The amount is sent as its decimal text; for example, amount 1500 becomes "1500". It is
        // omitted when selected is false, whatever the amount.
        if (payInfo.selected) {
            param.put("wallet_balance", "" + payInfo.amount);
        }
        // b2c mode (count == 1) uses the b2c pay-info action; every other count uses the regular
        // one.
        GameContext.obtain(payInfo.desc).getApiClient()
                .request(b2cMode ? "pay.py?act=get_b2c_epay_sdk_pay_info" : "pay.py?act=get_epay_sdk_pay_info", param, netCallback);
    }

    /**
     * 根据测试/线上环境更新epay的url
     */
    public static void updateSdkUrl() {
        if (thunder != null) {
            if (ThunderUtil.canDrop(new Object[0], null, null, thunder, true, 4390)) {
                ThunderUtil.dropVoid(new Object[0], null, null, thunder, true, 4390);
                return;
            }
        }
        // A call made before static files are ready changes nothing and leaves the SDK URL as it
        // was.
        if (!StaticFileManager.getInstance().isReady()) {
            return;
        }
        // The test-server flag from the manual config picks the fixed test endpoint; otherwise
        // reSetUrl restores the SDK's own address.
        if (GlobalManualConfig.getInstance().testServerFlag.isEnabled()) {
            //测试环境
            SdkConfig.setEpaySdkUrl(CbgApp.getContext(), "https://epay-test.epay.163.com/sdk_api/v1/");
        } else {
            //线上环境
            SdkConfig.reSetUrl();
        }
    }

    /**
     * Opens the epay URL held in the global manual config.
     */
    public static void openDefaultUrl(final Context context) {
        if (thunder != null) {
            Class[] argClass = {Context.class};
            if (ThunderUtil.canDrop(new Object[]{context}, argClass, null, thunder, true, 4391)) {
                ThunderUtil.dropVoid(new Object[]{context}, argClass, null, thunder, true, 4391);
                return;
            }
        }
        openWebUrl(context, GlobalManualConfig.getInstance().epayUrl);
    }

    /**
     * Channel builds ignore epayUrl and open the SDK account screen instead, which needs a
     * CbgBaseActivity. Other builds exchange the URL for a web ticket and open the ticket's
     * recommended URL in the in-app web view.
     */
    public static void openWebUrl(final Context context, final String epayUrl) {
        if (thunder != null) {
            Class[] argClass = {Context.class, String.class};
            if (ThunderUtil.canDrop(new Object[]{context, epayUrl}, argClass, null, thunder, true, 4392)) {
                ThunderUtil.dropVoid(new Object[]{context, epayUrl}, argClass, null, thunder, true, 4392);
                return;
            }
        }
        if (AppType.getInstance().isChannel()) {
            if (context instanceof CbgBaseActivity) {
                CbgBaseActivity activity = (CbgBaseActivity) context;
                // The game name from the activity's product factory becomes the PayInfo key used
                // for the pay-info request.
                payWithEpaySdk(activity, activity.getProductFactory().getGameName());
            } else {
                ToastUtils.showToast(context, "上下文参数错误");
            }
        } else {
            new com.netease.cbg.common.LoginManager(context).requestWebTicket(epayUrl, new UrsLoginManager.WebTicketCallback() {
                public static Thunder thunder;

                @Override
                public void onSuccess(WebTicket webTicket) {
                    int i = 4373;
                    if (thunder != null) {
                        Class[] argClass = {WebTicket.class};
                        if (ThunderUtil.canDrop(new Object[]{webTicket}, argClass, this, thunder, false, i)) {
                            ThunderUtil.dropVoid(new Object[]{webTicket}, argClass, this, thunder, false, i);
                            return;
                        }
                    }
                    WebViewUtil.INSTANCE.openUrl(context, webTicket.getRecommendUrl());
                }

                @Override
                public void onError(int errorCode, String message) {
                    int i = 4374;
                    if (thunder != null) {
                        // Integer.TYPE is the same class object as int.class.
                        Class[] argClass = {Integer.TYPE, String.class};
                        if (ThunderUtil.canDrop(new Object[]{new Integer(errorCode), message}, argClass, this, thunder, false, i)) {
                            // Again two copies of the same logic. An invalid-token error shows the
                            // session-expired dialog, which requires context to be an Activity,
                            // and logs out. Any other error toasts the server message with a retry
                            // hint.
                            ThunderUtil.dropVoid(new Object[]{new Integer(errorCode), message}, argClass, this, thunder, false, i);
                        } else if (ErrorInfo.ERROR_URS_TOKEN_CHECK_MATCHER_TOKEN_INVALID.match(errorCode)) {
                            ViewHelper.showSessionExpiredDialog((Activity) context);
                            LoginManager.getInstance().logout(context, (SelectStartListener) null);
                        } else {
                            ToastUtils.showToast(context, message + ",请重试");
                        }
                    } else if (ErrorInfo.ERROR_URS_TOKEN_CHECK_MATCHER_TOKEN_INVALID.match(errorCode)) {
                        ViewHelper.showSessionExpiredDialog((Activity) context);
                        LoginManager.getInstance().logout(context, (SelectStartListener) null);
                    } else {
                        ToastUtils.showToast(context, message + ",请重试");
                    }
                }
            });
        }
    }

    /**
     * Fetches pay info with an empty order id, initialises the SDK without user credentials, and
     * opens its account detail screen. Only failures are reported back to the user.
     */
    public static void payWithEpaySdk(final Activity activity, final String productFactory) {
        if (thunder != null) {
            Class[] argClass = {Activity.class, String.class};
            if (ThunderUtil.canDrop(new Object[]{activity, productFactory}, argClass, null, thunder, true, 4393)) {
                ThunderUtil.dropVoid(new Object[]{activity, productFactory}, argClass, null, thunder, true, 4393);
                return;
            }
        }
        ProgressNetCallback callback = new ProgressNetCallback(activity) {
            public static Thunder thunder;

            @Override
            protected void onSuccess(JSONObject ret) {
                int i = 4376;
                if (thunder != null) {
                    Class[] argClass = {JSONObject.class};
                    if (ThunderUtil.canDrop(new Object[]{ret}, argClass, this, thunder, false, i)) {
                        ThunderUtil.dropVoid(new Object[]{ret}, argClass, this, thunder, false, i);
                        return;
                    }
                }
                // Missing keys give empty strings, which go into the SDK params unchanged.
                String signBase64 = ret.optString("epay_sdk_pay_sign");
                String payInfo = ret.optString("epay_sdk_pay_args");
                // Credentials are null here in every build, unlike requestAddCard, which passes
                // token credentials outside channel builds.
                EpayInitParams params = new EpayInitParams(null, payInfo, signBase64);
                EpayHelper.initParams(params);

                EpayCallBack callback = new EpayCallBack() {
                    public static Thunder thunder;

                    @Override
                    public void result(EpayEvent event) {
                        int i = 4375;
                        if (thunder != null) {
                            Class[] argClass = {EpayEvent.class};
                            if (ThunderUtil.canDrop(new Object[]{event}, argClass, this, thunder, false, i)) {
                                ThunderUtil.dropVoid(new Object[]{event}, argClass, this, thunder, false, i);
                                return;
                            }
                        }
                        if (!event.isSucc) {
                            PageTracker.getInstance().logEvent("app_epay_sdk", String.format("%s:%s", event.code, event.desp));
                            ToastUtils.showToast(activity, "网络请求失败，请稍后重试");
                        }
                    }
                };

                EpayHelper helper = createEpayHelper(activity, callback);
                helper.manageCBGAccountDetail(activity);
            }
        };
        // An empty order id means orderid_to_epay is left out unless PayInfo's count is 1.
        requestEpayPayInfo(activity, new PayInfo("", productFactory), callback, null);
    }

    /**
     * Arrays.asList wraps the order in a fixed-size, one-element list.
     */
    public static void confirmOrder(Context context, Order order) {
        if (thunder != null) {
            Class[] argClass = {Context.class, Order.class};
            if (ThunderUtil.canDrop(new Object[]{context, order}, argClass, null, thunder, true, 4394)) {
                ThunderUtil.dropVoid(new Object[]{context, order}, argClass, null, thunder, true, 4394);
                return;
            }
        }
        confirmOrders(context, Arrays.asList(order));
    }

    public static void confirmOrders(Context context, List<Order> orders) {
        if (thunder != null) {
            Class[] argClass = {Context.class, List.class};
            if (ThunderUtil.canDrop(new Object[]{context, orders}, argClass, null, thunder, true, 4395)) {
                ThunderUtil.dropVoid(new Object[]{context, orders}, argClass, null, thunder, true, 4395);
                return;
            }
        }
        OrderConfirmActivity.Companion.start(context, orders);
    }

    /**
     * Called after EpayHelper.initParams in each flow here. Channel builds also register their
     * channel with EpayHelper on every call.
     */
    public static EpayHelper createEpayHelper(Context context, EpayCallBack callBack) {
        if (thunder != null) {
            Class[] argClass = {Context.class, EpayCallBack.class};
            if (ThunderUtil.canDrop(new Object[]{context, callBack}, argClass, null, thunder, true, 4396)) {
                // The hook's result replaces the helper, which is why this guard uses drop, not
                // dropVoid.
                return (EpayHelper) ThunderUtil.drop(new Object[]{context, callBack}, argClass, null, thunder, true, 4396);
            }
        }
        EpayHelper helper = new EpayHelper(callBack);
        if (AppType.getInstance().isChannel()) {
            //渠道包设置渠道信息
            EpayHelper.setAppChannel(context, AppType.getInstance().getChannel());
        }
        return helper;
    }

    /**
     * Repeats the saved-account check of requestEpayPayInfo before the request, but logs no event
     * when the account is missing. The param map built here is never passed on; requestEpayPayInfo
     * adds its own login fields.
     */
    public static void requestAddCard(final Activity activity, final EpayCallBack callback
            , final GameContext gameContext) {
        if (thunder != null) {
            Class[] argClass = {Activity.class, EpayCallBack.class, GameContext.class};
            if (ThunderUtil.canDrop(new Object[]{activity, callback, gameContext}, argClass, null, thunder, true, 4397)) {
                ThunderUtil.dropVoid(new Object[]{activity, callback, gameContext}, argClass, null, thunder, true, 4397);
                return;
            }
        }
        final Map<String, String> param = new HashMap<String, String>();
        if (!AppType.getInstance().isChannel()) {
            UrsAccountInfo ursAccountInfo = LoginManager.getInstance().getSavedAccount(activity);
            if (ursAccountInfo == null) {
                DialogUtils.showDialog2(activity, "登录已失效，请重新登录", "我知道了", "", new DialogInterface.OnClickListener() {
                    public static Thunder thunder;

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        int i = 4377;
                        if (thunder != null) {
                            Class[] argClass = {DialogInterface.class, int.class};
                            if (ThunderUtil.canDrop(new Object[]{dialog, new Integer(which)}, argClass, this, thunder, false, i)) {
                                ThunderUtil.dropVoid(new Object[]{dialog, new Integer(which)}, argClass, this, thunder, false, i);
                                return;
                            }
                        }
                        HomeActivity.Companion.start(activity, "tab_me", null);
                    }
                });
                LoginManager.getInstance().logoutWithProgress(activity, null, false);
                return;
            }
            param.put("loginId", ursAccountInfo.ursDevId);
            param.put("loginToken", ursAccountInfo.token);
        }
        ProgressNetCallback progressNetCallback = new ProgressNetCallback(activity, true) {
            public static Thunder thunder;

            @Override
            public void onSuccess(JSONObject ret) {
                int i = 4378;
                if (thunder != null) {
                    Class[] argClass = {JSONObject.class};
                    if (ThunderUtil.canDrop(new Object[]{ret}, argClass, this, thunder, false, i)) {
                        ThunderUtil.dropVoid(new Object[]{ret}, argClass, this, thunder, false, i);
                        return;
                    }
                }
                String signBase64 = ret.optString("epay_sdk_pay_sign");
                String payInfo = ret.optString("epay_sdk_pay_args");
                // Stays null in channel builds, matching the missing login fields in the request.
                UserCredentials credentials = null;
                if (!AppType.getInstance().isChannel()) {
                    // Reads the saved account again when the reply arrives and uses it without a
                    // null check, so it must still be present at that point.
                    UrsAccountInfo ursAccountInfo = LoginManager.getInstance().getSavedAccount(activity);
                    credentials = UserCredentials.initWithToken(ursAccountInfo.token, ursAccountInfo.ursDevId, ursAccountInfo.ursKey);
                }
                EpayInitParams params = new EpayInitParams(credentials, payInfo, signBase64);
                EpayHelper.initParams(params);
                // Adding a card goes through OnlyForApp with the caller's callback, not through
                // createEpayHelper. The channel is therefore not set on this path.
                new OnlyForApp(callback).addCard(getContext());
            }
        };
        // The game context's name is used as the PayInfo key that requestEpayPayInfo uses to
        // obtain its API client.
        requestEpayPayInfo(activity, new PayInfo("", gameContext.getGameName()), progressNetCallback, null);
    }

    public static void manageBankCard(Activity activity, GameContext gameContext) {
        if (thunder != null) {
            Class[] argClass = {Activity.class, GameContext.class};
            if (ThunderUtil.canDrop(new Object[]{activity, gameContext}, argClass, null, thunder, true, 4398)) {
                ThunderUtil.dropVoid(new Object[]{activity, gameContext}, argClass, null, thunder, true, 4398);
                return;
            }
        }
        // The click is tracked even when the call then returns for lack of a saved account.
        PageTracker.getInstance().trackEvent(ClickEvent.walletBankCard);

        final UrsAccountInfo ursAccountInfo = LoginManager.getInstance().getSavedAccount(activity);
        // No dialog or logout here, unlike requestEpayPayInfo; the tap simply does nothing.
        if (ursAccountInfo == null) {
            return;
        }

        // The activity serves both as the progress context and as the screen the SDK and failure
        // toast use.
        BankCardBindRequest netCallback = new BankCardBindRequest(activity, true, ursAccountInfo, activity);
        EpaySdkUtil.requestSdkPayInfo(activity, gameContext, netCallback);
    }
}
