/*
 * Drives the payment flow for a PayItem. startPayWithCallback has requestPayInfo post the saved
 * login credentials, order ids, coupon, wallet balance and pay location to get_order_pay_info. On
 * success it either reports failed orders or calls pay, which either takes the full-wallet path or
 * attaches pay_info to the item and opens WalletPayActivity. The full-wallet path fetches
 * get_full_wallet_pay_info and, through handleWalletVerify, either asks the user to bind a phone
 * and retry, or opens CbgWalletVerifyMessageActivity with the phone number, sub-pay id and item.
 * Error responses that carry bind_status lead to dialogs that open the security center.
 */
package com.netease.xyqcbg.pay;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.netease.cbg.common.GameContext;
import com.netease.cbg.common.PageTracker;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.urssdk.model.UrsAccountInfo;
import com.netease.cbg.util.CbgHttpUtil;
import com.netease.cbg.util.ViewHelper;
import com.netease.cbgbase.util.DialogUtils;
import com.netease.cbgbase.util.HandlerUtil;
import com.netease.cbgbase.util.JsonUtil2;
import com.netease.cbgbase.util.ToastUtils;
import com.netease.cbg.activities.CbgWalletVerifyMessageActivity;
import com.netease.cbg.activities.WalletPayActivity;
import com.netease.xyqcbg.callback.SelectStartListener;
import com.netease.xyqcbg.common.CollectToastUtil;
import com.netease.xyqcbg.common.LoginManager;
import com.netease.xyqcbg.model.FailOrder;
import com.netease.xyqcbg.net.ProgressNetCallback;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PayLauncher {
    public static Thunder thunder;

    /**
     * Passes no callback, so partial failures show only a toast and the caller hears nothing about
     * success or failure.
     */
    public static void startPay(Activity activity, PayItem payItem) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{Activity.class, PayItem.class};
            if (ThunderUtil.canDrop(new Object[]{activity, payItem}, argTypes, null, thunder, true, 8460)) {
                ThunderUtil.dropVoid(new Object[]{activity, payItem}, argTypes, null, thunder, true, 8460);
                return;
            }
        }
        startPayWithCallback(activity, payItem, null);
    }

    public static void startPayWithCallback(final Activity activity, final PayItem payItem, final PayCallback2 callback) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{Activity.class, PayItem.class, PayCallback2.class};
            if (ThunderUtil.canDrop(new Object[]{activity, payItem, callback}, argTypes, null, thunder, true, 8461)) {
                ThunderUtil.dropVoid(new Object[]{activity, payItem, callback}, argTypes, null, thunder, true, 8461);
                return;
            }
        }
        // Resolved before the request is sent so that the dialog buttons built later use the same
        // server's login helper.
        final GameContext gameContext = GameContext.obtain(payItem.serverId);
        // No extra parameters are passed, so only the fields taken from payItem are sent.
        requestPayInfo(activity, payItem, new ProgressNetCallback(activity, true) {
            public static Thunder thunder;

            @Override
            protected void onSuccess(JSONObject response) {
                if (thunder != null) {
                    Class[] argTypes = new Class[]{JSONObject.class};
                    if (ThunderUtil.canDrop(new Object[]{response}, argTypes, this, thunder, false, 8454)) {
                        ThunderUtil.dropVoid(new Object[]{response}, argTypes, this, thunder, false, 8454);
                        return;
                    }
                }
                // A present but empty or unparsable fail_orders list falls through to pay. A
                // non-empty list stops here without starting any payment.
                if (response.has("fail_orders")) {
                    String jsonStr = response.optString("fail_orders");
                    List<FailOrder> orders = JsonUtil2.fromJsonList(jsonStr, FailOrder[].class);
                    if (orders != null && orders.size() > 0) {
                        if (callback != null) {
                            callback.onPartialFailure(orders);
                        } else {
                            // Shown only when there is no callback to receive the failed orders;
                            // the text says some of the orders are no longer valid.
                            ToastUtils.showToast(activity, "部分订单失效");
                        }
                        return;
                    }
                }
                CollectToastUtil.dismiss(activity);
                // pay returns true once a pay screen is started or the full-wallet request is
                // sent, not when the money has moved, so onPaySuccess means the flow was launched.
                boolean result = pay(activity, response, payItem);
                if (result) {
                    if (callback != null) {
                        callback.onPaySuccess();
                    }
                } else {
                    if (callback != null) {
                        callback.onPayFailed();
                    }
                }
            }

            @Override
            protected void onErrorResponse(JSONObject response) {
                if (thunder != null) {
                    Class[] argTypes = new Class[]{JSONObject.class};
                    if (ThunderUtil.canDrop(new Object[]{response}, argTypes, this, thunder, false, 8455)) {
                        ThunderUtil.dropVoid(new Object[]{response}, argTypes, this, thunder, false, 8455);
                        return;
                    }
                }
                // A missing bind_status reads as -1 and gets the default error handling plus
                // onPayFailed. When bind_status is present, only a dialog is shown and the
                // callback is not told of the failure.
                int bindStatus = response.optInt("bind_status", -1);
                if (bindStatus == -1) {
                    super.onErrorResponse(response);
                    if (callback != null) {
                        callback.onPayFailed();
                    }
                } else {
                    // Status 6 asks the user to lift an account loss report before paying. Any
                    // other value, for example 0, asks the user to bind a phone. Both buttons open
                    // the same security center.
                    if (bindStatus == 6) {
                        DialogUtils.showDialog2(
                                activity,
                                "如需继续支付，请先取消挂失",
                                "取消挂失", new DialogInterface.OnClickListener() {
                                    public static Thunder thunder;

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        if (thunder != null) {
                                            Class[] argTypes = new Class[]{DialogInterface.class, int.class};
                                            if (ThunderUtil.canDrop(new Object[]{dialog, new Integer(which)}, argTypes, this, thunder, false, 8452)) {
                                                ThunderUtil.dropVoid(new Object[]{dialog, new Integer(which)}, argTypes, this, thunder, false, 8452);
                                                return;
                                            }
                                        }
                                        gameContext.getLoginHelper().openSecurityCenter(activity);
                                    }
                                });
                    } else {
                        DialogUtils.showDialog2(
                                activity,
                                "如需继续支付，请先绑定手机",
                                "去绑定", new DialogInterface.OnClickListener() {
                                    public static Thunder thunder;

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        if (thunder != null) {
                                            Class[] argTypes = new Class[]{DialogInterface.class, int.class};
                                            if (ThunderUtil.canDrop(new Object[]{dialog, new Integer(which)}, argTypes, this, thunder, false, 8453)) {
                                                ThunderUtil.dropVoid(new Object[]{dialog, new Integer(which)}, argTypes, this, thunder, false, 8453);
                                                return;
                                            }
                                        }
                                        gameContext.getLoginHelper().openSecurityCenter(activity);
                                    }
                                });
                    }
                }
            }
        }, null);
    }

    /**
     * Without a saved account, this shows the session-expired dialog, logs out, records an event
     * and returns without any request, so the callback never fires. The extra bundle is merged
     * last with putAll, so its keys override the computed ones; for example, passing
     * wallet_balance there replaces payItem.walletBalance.
     */
    public static void requestPayInfo(Activity activity, PayItem payItem, ProgressNetCallback callback, Bundle bundle) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{Activity.class, PayItem.class, ProgressNetCallback.class, Bundle.class};
            if (ThunderUtil.canDrop(new Object[]{activity, payItem, callback, bundle}, argTypes, null, thunder, true, 8462)) {
                ThunderUtil.dropVoid(new Object[]{activity, payItem, callback, bundle}, argTypes, null, thunder, true, 8462);
                return;
            }
        }
        Bundle data = new Bundle();
        UrsAccountInfo user = LoginManager.getInstance().getSavedAccount(activity);
        if (user == null) {
            ViewHelper.showSessionExpiredDialog(activity);
            LoginManager.getInstance().logout((Context) activity, (SelectStartListener) null);
            PageTracker.getInstance().logEvent("app_mpay_sdk", "user is null");
            return;
        }
        data.putString("loginId", user.ursDevId);
        data.putString("loginToken", user.token);
        // Both flags are sent as the string "1" on every request.
        data.putString("use_epay_sdk", "1");
        data.putString("use_epay_mobile", "1");
        if (payItem.walletBalance >= 0) {
            data.putString("wallet_balance", payItem.walletBalance + "");
        }
        // coupon_id is added only when a coupon is set and its id is non-empty.
        if (payItem.coupon != null) {
            if (!TextUtils.isEmpty(payItem.coupon.coupon_id)) {
                data.putString("coupon_id", payItem.coupon.coupon_id);
            }
        }
        // Always put, even when the list is null, unlike the optional keys around it.
        data.putString("orderid_to_epay_list", payItem.orderIdToEpayList);
        if (!TextUtils.isEmpty(payItem.payLocation)) {
            data.putString("pay_loc", payItem.payLocation);
        }
        if (bundle != null) {
            data.putAll(bundle);
        }
        // The request goes through the API client of the item's server, and the bundle is
        // flattened into a form-body map.
        GameContext.obtain(payItem.serverId).getApiClient().request("user_trade.py?act=get_order_pay_info",
                CbgHttpUtil.instance.bundleToBodyMap(data),
                callback);
    }

    /**
     * Mutates payItem by storing the response's pay_info before parcelling it, so
     * WalletPayActivity receives the item with payInfo set. A response without pay_info throws
     * JSONException before any intent is built.
     */
    public static Intent buildWalletPayIntent(Context context, JSONObject response, PayItem payItem) throws JSONException {
        if (thunder != null) {
            Class[] argTypes = new Class[]{Context.class, JSONObject.class, PayItem.class};
            if (ThunderUtil.canDrop(new Object[]{context, response, payItem}, argTypes, null, thunder, true, 8463)) {
                return (Intent) ThunderUtil.drop(new Object[]{context, response, payItem}, argTypes, null, thunder, true, 8463);
            }
        }
        payItem.setPayInfo(response.getJSONObject("pay_info"));
        Intent intent = new Intent(context, WalletPayActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("key_pay_item", payItem);
        intent.putExtras(bundle);
        return intent;
    }

    /**
     * Sends no body. payInfo here is the whole get_order_pay_info response, as passed by pay,
     * which handleWalletVerify later reads pay_info from.
     */
    public static void requestFullWalletPay(final Context context, final JSONObject payInfo, final PayItem payItem) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{Context.class, JSONObject.class, PayItem.class};
            if (ThunderUtil.canDrop(new Object[]{context, payInfo, payItem}, argTypes, null, thunder, true, 8464)) {
                ThunderUtil.dropVoid(new Object[]{context, payInfo, payItem}, argTypes, null, thunder, true, 8464);
                return;
            }
        }
        GameContext.obtain(payItem.serverId)
                .getApiClient()
                .request("user_trade.py?act=get_full_wallet_pay_info",
                        null,
                        new ProgressNetCallback(context, true) {
                            public static Thunder thunder;

                            @Override
                            protected void onSuccess(JSONObject response) {
                                if (thunder != null) {
                                    Class[] argTypes = new Class[]{JSONObject.class};
                                    if (ThunderUtil.canDrop(new Object[]{response}, argTypes, this, thunder, false, 8456)) {
                                        ThunderUtil.dropVoid(new Object[]{response}, argTypes, this, thunder, false, 8456);
                                        return;
                                    }
                                }
                                // A JSONException from handleWalletVerify is only printed, so the
                                // progress callback ends with nothing shown to the user.
                                try {
                                    handleWalletVerify(context, payInfo, response, payItem);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
    }

    /**
     * walletInfo is the get_full_wallet_pay_info response. Its "mobile" decides between asking for
     * a phone binding and opening SMS verification.
     */
    public static void handleWalletVerify(final Context context, JSONObject payInfo, JSONObject walletInfo, PayItem payItem) throws JSONException {
        if (thunder != null) {
            Class[] argTypes = new Class[]{Context.class, JSONObject.class, JSONObject.class, PayItem.class};
            if (ThunderUtil.canDrop(new Object[]{context, payInfo, walletInfo, payItem}, argTypes, null, thunder, true, 8465)) {
                ThunderUtil.dropVoid(new Object[]{context, payInfo, walletInfo, payItem}, argTypes, null, thunder, true, 8465);
                return;
            }
        }
        String mobile = walletInfo.optString("mobile");
        // Read before the branch, so a missing pay_info or need_verify_wallet_sub_payid throws
        // even when no phone is bound.
        final String payId = payInfo.getJSONObject("pay_info").getString("need_verify_wallet_sub_payid");
        // optString yields an empty string when "mobile" is absent, so a missing field is treated
        // like an unbound phone.
        if (TextUtils.isEmpty(mobile)) {
            DialogUtils.createBuilder(context)
                    .setMessage("为了保障您的资金安全\n请绑定一张银行卡\n绑定后即可使用钱包余额继续支付")
                    .setStyle(1)
                    .setNegativeButton("暂不", null)
                    .setPositiveButton("立即绑定", new DialogInterface.OnClickListener() {
                        public static Thunder thunder;

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (thunder != null) {
                                Class[] argTypes = new Class[]{DialogInterface.class, int.class};
                                if (ThunderUtil.canDrop(new Object[]{dialog, new Integer(which)}, argTypes, this, thunder, false, 8459)) {
                                    ThunderUtil.dropVoid(new Object[]{dialog, new Integer(which)}, argTypes, this, thunder, false, 8459);
                                    return;
                                }
                            }
                            // After opening the epay app, the confirm button re-runs
                            // requestFullWalletPay with the same payInfo and item, so the phone
                            // check repeats and either verifies or asks again.
                            EpayLauncher.launchEpay(context);
                            final DialogInterface.OnClickListener continueWalletPay = new DialogInterface.OnClickListener() {
                                public static Thunder thunder;

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (thunder != null) {
                                        Class[] argTypes = new Class[]{DialogInterface.class, int.class};
                                        if (ThunderUtil.canDrop(new Object[]{dialog, new Integer(which)}, argTypes, this, thunder, false, 8457)) {
                                            ThunderUtil.dropVoid(new Object[]{dialog, new Integer(which)}, argTypes, this, thunder, false, 8457);
                                            return;
                                        }
                                    }
                                    requestFullWalletPay(context, payInfo, payItem);
                                }
                            };
                            // Ask again after a short delay, once the user is back from binding
                            HandlerUtil.getMainHandler().postDelayed(new Runnable() {
                                public static Thunder thunder;

                                @Override
                                public void run() {
                                    if (thunder != null) {
                                        Class[] argTypes = null;
                                        if (ThunderUtil.canDrop(new Object[]{}, argTypes, this, thunder, false, 8458)) {
                                            ThunderUtil.dropVoid(new Object[]{}, argTypes, this, thunder, false, 8458);
                                            return;
                                        }
                                    }
                                    DialogUtils.createBuilder(context)
                                            .setStyle(1)
                                            .setMessage("已完成网易支付手机的绑定\n并继续支付验证？")
                                            .setNegativeButton("取消", null)
                                            .setPositiveButton("已绑定并继续支付", continueWalletPay)
                                            .create()
                                            .show();
                                }
                            }, 1000);
                        }
                    })
                    .create()
                    .show();
        } else {
            Intent intent = new Intent(context, CbgWalletVerifyMessageActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("extra_phone_number", mobile);
            bundle.putString("extra_wallet_pay_id", payId);
            bundle.putParcelable("key_pay_item", payItem);
            intent.putExtras(bundle);
            // The cast requires context to be an Activity whenever requestCode is positive; pay
            // always passes its Activity.
            if (payItem.requestCode > 0) {
                ((Activity) context).startActivityForResult(intent, payItem.requestCode);
            } else {
                context.startActivity(intent);
            }
        }
    }

    /**
     * A null activity returns true without doing anything. Any exception, such as a missing
     * pay_info, is printed, leaves intent null and ends in the toast and a false result.
     */
    public static boolean pay(Activity activity, JSONObject response, PayItem payItem) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{Activity.class, JSONObject.class, PayItem.class};
            if (ThunderUtil.canDrop(new Object[]{activity, response, payItem}, argTypes, null, thunder, true, 8466)) {
                return (Boolean) ThunderUtil.drop(new Object[]{activity, response, payItem}, argTypes, null, thunder, true, 8466);
            }
        }
        if (activity != null) {
            Intent intent = null;
            try {
                // When full_pay_by_wallet is true, true is returned as soon as the wallet request
                // is sent, before its result is known.
                if (response.optBoolean("full_pay_by_wallet")) {//钱包全额支付
                    requestFullWalletPay(activity, response, payItem);
                    return true;
                } else {
                    intent = buildWalletPayIntent(activity, response, payItem);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (intent != null) {
                if (payItem.requestCode > 0) {
                    activity.startActivityForResult(intent, payItem.requestCode);
                } else {
                    activity.startActivity(intent);
                }
                return true;
            } else {
                // The toast says the payment info could not be obtained.
                ToastUtils.showToast(activity, "获取支付信息错误");
            }
        } else {
            return true;
        }
        return false;
    }

    /**
     * startPayWithCallback calls exactly one of these per successful or error response. Nothing is
     * called when no account is saved or the request fails some other way.
     */
    public interface PayCallback2 {
        void onPaySuccess();
        void onPartialFailure(List<FailOrder> failOrders);
        void onPayFailed();
    }

    /**
     * Gives empty success and failure handlers but leaves onPartialFailure abstract, so every
     * subclass must decide what to do with failed orders.
     */
    public static abstract class PayCallbackAdapter implements PayCallback2 {
        @Override
        public void onPaySuccess() { }

        @Override
        public void onPayFailed() { }
    }
}
