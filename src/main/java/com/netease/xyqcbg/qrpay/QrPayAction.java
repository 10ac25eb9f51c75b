/*
 * Handles a scanned QR pay link by checking the user, asking the server for the pay info behind
 * the link's code, and opening order confirmation. handle pauses the scanner and posts the code;
 * verifyBuyer compares the returned buyer account and role with the current login. A role mismatch
 * goes through switchRole, and every successful path ends in fetchOrderDetails, which starts
 * OrderConfirmActivity and finishes the scanner. Every request uses RequestCallback, and failure
 * paths end in a dialog whose confirm button calls restartScan. The one exception is the
 * account-mismatch "暂不更换" button, which finishes the activity.
 */
package com.netease.xyqcbg.qrpay;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.netease.cbg.common.AccountManager;
import com.netease.cbg.common.GameContext;
import com.netease.cbg.common.PushHelper;
import com.netease.cbg.inneraction.InnerAction;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.models.Order;
import com.netease.cbg.models.Server;
import com.netease.cbg.util.CbgHttpUtil;
import com.netease.cbg.util.CbgUtil;
import com.netease.cbgbase.util.DialogUtils;
import com.netease.cbgbase.util.JsonUtil2;
import com.netease.cbgbase.util.StringUtils;
import com.netease.cbg.activities.OrderConfirmActivity;
import com.netease.xyqcbg.activities.QRScanActivity;
import com.netease.xyqcbg.activities.RoleSwitchActivity;
import com.netease.xyqcbg.common.LoginManager;
import com.netease.xyqcbg.model.ActionEvent;
import com.netease.xyqcbg.model.LoginRole;
import com.netease.xyqcbg.model.Role;
import com.netease.xyqcbg.net.ErrorInfo2;
import com.netease.xyqcbg.net.ProgressNetCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QrPayAction extends InnerAction {
    /**
     * Static hook that each method checks first; when it is set and ThunderUtil.canDrop accepts
     * the arguments, ThunderUtil.dropVoid gets the call with that method's id constant and the
     * body is skipped.
     */
    public static Thunder thunder;
    /**
     * Scanner screen that owns every dialog and is paused, restarted, finished or used to start
     * activities by this action.
     */
    QRScanActivity activity;
    /**
     * Supplies the API client for all three requests and the order helper that resolves the buyer
     * server.
     */
    GameContext api;

    public QrPayAction(QRScanActivity activity, GameContext api) {
        super("qrpay", 20);
        this.activity = activity;
        this.api = api;
    }

    @Override
    public void handle(Context context, ActionEvent event) {
        if (thunder != null) {
            Class[] argv = {Context.class, ActionEvent.class};
            // Same hook pattern as every other method here, using this method's own id constant.
            if (ThunderUtil.canDrop(new Object[]{context, event}, argv, this, thunder, false, 8552)) {
                ThunderUtil.dropVoid(new Object[]{context, event}, argv, this, thunder, false, 8552);
                return;
            }
        }
        // Events this action does not accept are ignored without touching the scanner.
        if (!canHandle(event.scheme, event)) {
            return;
        }
        // 如果不是少侠登录，就提示登录
        if (!AccountManager.getInstance().isFakeRoleCurrent()) {
            // Returns right after starting login, so the scanner is never paused and no request is
            // sent.
            LoginManager.login(context);
            return;
        }
        // 获取二维码支付id
        String authcode = event.uri.getQueryParameter("code");
        if (TextUtils.isEmpty(authcode)) {
            // A missing or empty code gets the default message from showError, whose button
            // restarts the scan.
            showError(null);
            return;
        }
        // 如果activity已经关闭了，就不执行回调
        if (CbgUtil.isActivityFinishing(context)) {
            // Checked before pauseScan so a closing screen is neither paused nor given a request
            // whose dialogs would need it.
            return;
        }
        // 获取到authcode了再暂停
        activity.pauseScan();
        Bundle data = new Bundle();
        data.putString("code", authcode);
        // The response object goes whole to verifyBuyer and is later reused for the order ids. A
        // JSONException there, such as a missing buyer_roleid or buyer_serverid, becomes the
        // generic error dialog.
        api.getApiClient().request("login.py?act=get_qr_pay_info", CbgHttpUtil.instance.bundleToBodyMap(data), new RequestCallback(activity, true) {
            public static Thunder thunder;

            @Override
            protected void onSuccess(JSONObject jsonObject) {
                if (thunder != null) {
                    Class[] argv = {JSONObject.class};
                    if (ThunderUtil.canDrop(new Object[]{jsonObject}, argv, this, thunder, false, 8543)) {
                        ThunderUtil.dropVoid(new Object[]{jsonObject}, argv, this, thunder, false, 8543);
                        return;
                    }
                }
                try {
                    verifyBuyer(context, jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                    showError(null);
                }
            }
        });
    }

    // 请求失败时，优先展示服务端返回的提示信息
    abstract class RequestCallback extends ProgressNetCallback {

        /**
         * Each anonymous subclass below declares its own hook field, and they do not share this
         * one.
         */
        public static Thunder thunder;

        public RequestCallback(Context context, boolean show) {
            super(context, show);
        }

        /**
         * Called for any failed request in the flow, so this is the single place that turns
         * request failures into dialogs.
         */
        @Override
        protected void onError(ErrorInfo2 error) {
            if (thunder != null) {
                Class[] argv = {ErrorInfo2.class};
                if (ThunderUtil.canDrop(new Object[]{error}, argv, this, thunder, false, 8551)) {
                    ThunderUtil.dropVoid(new Object[]{error}, argv, this, thunder, false, 8551);
                    return;
                }
            }
            // When the server answered, its msg field is shown as is; the button restarts the scan
            // paused in handle.
            if (error.hasResponse()) {
                DialogUtils.showDialog(activity, error.response.optString("msg"), "我知道了", new DialogInterface.OnClickListener() {
                    public static Thunder thunder;

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (thunder != null) {
                            Class[] argv = {DialogInterface.class, int.class};
                            if (ThunderUtil.canDrop(new Object[]{dialog, which}, argv, this, thunder, false, 8550)) {
                                ThunderUtil.dropVoid(new Object[]{dialog, which}, argv, this, thunder, false, 8550);
                                return;
                            }
                        }
                        activity.restartScan();
                    }
                });
            } else {
                // With no server response, the generic retry dialog is used instead.
                showError(null);
            }
        }
    }

    /**
     * Shows an error whose only button restarts scanning, resuming the scanner paused in handle.
     * Callers pass null to get the default text.
     */
    final void showError(String message) {
        if (thunder != null) {
            Class[] argv = {String.class};
            if (ThunderUtil.canDrop(new Object[]{message}, argv, this, thunder, false, 8553)) {
                ThunderUtil.dropVoid(new Object[]{message}, argv, this, thunder, false, 8553);
                return;
            }
        }
        // Both null and "" fall back to the default retry message.
        if (TextUtils.isEmpty(message)) {
            message = "扫码异常，请稍后重试";
        }
        DialogUtils.showDialog(activity, message, "重新扫描", new DialogInterface.OnClickListener() {

            public static Thunder thunder;

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (thunder != null) {
                    Class[] argv = {DialogInterface.class, int.class};
                    if (ThunderUtil.canDrop(new Object[]{dialog, which}, argv, this, thunder, false, 8544)) {
                        ThunderUtil.dropVoid(new Object[]{dialog, which}, argv, this, thunder, false, 8544);
                        return;
                    }
                }
                activity.restartScan();
            }
        });
    }

    /**
     * Switches the login to the buyer role before paying. jsonObject is the original pay-info
     * response, kept so its order ids can be fetched once the switch succeeds.
     */
    private void switchRole(String buyerRoleId, int buyerServerId, final JSONObject jsonObject) {
        if (thunder != null) {
            Class[] argv = {String.class, int.class, JSONObject.class};
            if (ThunderUtil.canDrop(new Object[]{buyerRoleId, buyerServerId, jsonObject}, argv, this, thunder, false, 8554)) {
                ThunderUtil.dropVoid(new Object[]{buyerRoleId, buyerServerId, jsonObject}, argv, this, thunder, false, 8554);
                return;
            }
        }
        final Server server = api.getOrderHelper().getServerById(buyerServerId);
        // An unknown server id stops the flow with a message instead of sending a request for a
        // missing server.
        if (server == null) {
            showError("订单信息异常");
            return;
        }
        Bundle data = new Bundle();
        data.putInt("obj_serverid", server.serverid);
        data.putInt("device_type", 3);
        data.putString("roleid", buyerRoleId);
        String deviceId = PushHelper.getDeviceId();
        // The device token is optional, so the request is still sent without it.
        if (deviceId != null) {
            data.putString("device_token", deviceId);
        }
        // The success callback below reads only role_data; the order ids still come from the
        // captured jsonObject.
        api.getApiClient().request("login.py?act=chose_role", CbgHttpUtil.instance.bundleToBodyMap(data), new RequestCallback(activity, true) {
            public static Thunder thunder;

            @Override
            protected void onSuccess(JSONObject response) {
                if (thunder != null) {
                    Class[] argv = {JSONObject.class};
                    if (ThunderUtil.canDrop(new Object[]{response}, argv, this, thunder, false, 8546)) {
                        ThunderUtil.dropVoid(new Object[]{response}, argv, this, thunder, false, 8546);
                        return;
                    }
                }
                Role role = JsonUtil2.fromJson2(response.optString("role_data"), Role.class);
                // The new LoginRole combines the parsed role with the local server, current
                // account name and saved token, so later requests run as the buyer role.
                AccountManager.getInstance().onRoleSelected(activity, new LoginRole(role, server)
                        .setUrs(AccountManager.getInstance().getAccountName())
                        .setLoginAccount(LoginManager.getInstance().getSavedToken(activity))
                );
                // Order details are fetched only after the user confirms this notice, not straight
                // after the switch.
                DialogUtils.showDialog(activity, "已将登录角色切换为，游戏内订单的收货角色", "我知道了", new DialogInterface.OnClickListener() {

                    public static Thunder thunder;

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (thunder != null) {
                            Class[] argv = {DialogInterface.class, int.class};
                            if (ThunderUtil.canDrop(new Object[]{dialog, which}, argv, this, thunder, false, 8545)) {
                                ThunderUtil.dropVoid(new Object[]{dialog, which}, argv, this, thunder, false, 8545);
                                return;
                            }
                        }
                        try {
                            fetchOrderDetails(activity, jsonObject);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A missing orderid_to_epay array makes getJSONArray throw, and the
                            // user gets the retry dialog.
                            showError(null);
                        }
                    }

                });
            }
        });
    }

    /**
     * Posts every order id from the pay-info response in one batch request and opens order
     * confirmation with the parsed orders.
     */
    private void fetchOrderDetails(final Context context, JSONObject jsonObject) throws JSONException {
        if (thunder != null) {
            Class[] argv = {Context.class, JSONObject.class};
            if (ThunderUtil.canDrop(new Object[]{context, jsonObject}, argv, this, thunder, false, 8555)) {
                ThunderUtil.dropVoid(new Object[]{context, jsonObject}, argv, this, thunder, false, 8555);
                return;
            }
        }
        // Throws JSONException if the key is absent; each caller catches it and shows the retry
        // dialog.
        JSONArray jsonArray = jsonObject.getJSONArray("orderid_to_epay");
        List<String> orders = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            orders.add(jsonArray.getString(i));
        }
        Bundle data = new Bundle();
        // Ids are joined with commas, so the array ["a1","b2"] is sent as "a1,b2".
        data.putString("orderid_to_epay_list", StringUtils.join(orders, ","));

        api.getApiClient().request("app-api/user_trade.py?act=get_order_detail_batch", CbgHttpUtil.instance.bundleToBodyMap(data),
                new RequestCallback(activity, true) {
                    public static Thunder thunder;

                    @Override
                    protected void onSuccess(JSONObject jsonObject) {
                        if (thunder != null) {
                            Class[] argv = {JSONObject.class};
                            if (ThunderUtil.canDrop(new Object[]{jsonObject}, argv, this, thunder, false, 8547)) {
                                ThunderUtil.dropVoid(new Object[]{jsonObject}, argv, this, thunder, false, 8547);
                                return;
                            }
                        }
                        try {
                            // 获取订单信息成功，就打开订单确认页面
                            List<Order> orders = Order.parseList(jsonObject.getJSONArray("orders"));
                            // The list is copied into a new ArrayList because
                            // putParcelableArrayListExtra needs that type.
                            Intent intent = new Intent(context, OrderConfirmActivity.class);
                            intent.putExtra("key_pay_loc", "pay_scan");
                            intent.putParcelableArrayListExtra("key_order_list", new ArrayList<>(orders));
                            context.startActivity(intent);
                            // 这里要把当前的Activity finish了
                            activity.finish();
                        } catch (Exception e) {
                            // Any exception, including a missing orders array or a parse failure,
                            // ends in the retry dialog, and the scanner screen stays open.
                            e.printStackTrace();
                            showError(null);
                        }
                    }
                });
    }

    /**
     * Checks the buyer in order: first the account, then the role, and only then loads orders.
     * Each mismatch leaves through its own branch and returns, so at most one follow-up runs.
     */
    private void verifyBuyer(Context context, JSONObject jsonObject) throws JSONException {
        if (thunder != null) {
            Class[] argv = {Context.class, JSONObject.class};
            if (ThunderUtil.canDrop(new Object[]{context, jsonObject}, argv, this, thunder, false, 8556)) {
                ThunderUtil.dropVoid(new Object[]{context, jsonObject}, argv, this, thunder, false, 8556);
                return;
            }
        }
        // Both values are read before the account check, so a response without them throws even
        // when the account would not match.
        String buyerRoleId = jsonObject.getString("buyer_roleid");
        int buyerServerId = jsonObject.getInt("buyer_serverid");
        // 验证账号
        if (!TextUtils.equals(jsonObject.optString("buyer_urs"), AccountManager.getInstance().getAccountName())) {
            // The first button restarts scanning and then opens RoleSwitchActivity, while the
            // second closes the scanner.
            DialogUtils.showDialog(activity, "少侠当前登录的账号与游戏内账号不一致，请更换账号再试", "重新登录", "暂不更换", new DialogInterface.OnClickListener() {
                public static Thunder thunder;

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (thunder != null) {
                        Class[] argv = {DialogInterface.class, int.class};
                        if (ThunderUtil.canDrop(new Object[]{dialog, which}, argv, this, thunder, false, 8548)) {
                            ThunderUtil.dropVoid(new Object[]{dialog, which}, argv, this, thunder, false, 8548);
                            return;
                        }
                    }
                    activity.restartScan();
                    activity.startActivity(new Intent(activity, RoleSwitchActivity.class));
                }
            }, new DialogInterface.OnClickListener() {
                public static Thunder thunder;

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (thunder != null) {
                        Class[] argv = {DialogInterface.class, int.class};
                        if (ThunderUtil.canDrop(new Object[]{dialog, which}, argv, this, thunder, false, 8549)) {
                            ThunderUtil.dropVoid(new Object[]{dialog, which}, argv, this, thunder, false, 8549);
                            return;
                        }
                    }
                    activity.finish();
                }
            });
            return;
        }
        // 验证角色
        if (!TextUtils.equals(buyerRoleId, AccountManager.getInstance().getCurrentLoginRole().role.roleid)) {
            // Only the role id is compared here; the server id is passed on for the switch
            // request.
            switchRole(buyerRoleId, buyerServerId, jsonObject);
            return;
        }
        // Reached only when both the account and the role match, so no switch is needed.
        fetchOrderDetails(context, jsonObject);
    }

}
