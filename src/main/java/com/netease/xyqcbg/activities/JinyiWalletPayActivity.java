/*
 * Runs a payment screen on top of WalletPayActivity that replaces the inherited pay flow. A
 * pay-button click checks expiry and the selected type, then fetches pay info from YhpPayApi with
 * a numeric pay code. The entry returned for that code is kept in payInfo, where getPayParams,
 * getPaySign and getPartnerPaySn read it, and the matching base-class pay routine is started.
 * queryPayResult then shows a PayResultChecker dialog and reports success or failure. Each method
 * first checks a static Thunder hook, and when ThunderUtil.canDrop reports true, drop or dropVoid
 * takes over and the normal body is skipped.
 */
package com.netease.xyqcbg.activities;

import android.view.View;

import com.netease.cbg.tracker.TrackerManager;
import com.netease.cbg.http.yhpapi.YhpPayApi;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.pay.PayType;
import com.netease.cbg.urssdk.model.UrsAccountInfo;
import com.netease.epay.sdk.core.EpayCallBack;
import com.netease.xyqcbg.common.LoginManager;
import com.netease.xyqcbg.common.PayResultChecker;
import com.netease.xyqcbg.common.PayResultTips;
import com.netease.xyqcbg.net.ProgressNetCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 锦衣库支付，钱包支付，需要走yhp
 *
 */
public class JinyiWalletPayActivity extends WalletPayActivity implements EpayCallBack {
    /**
     * Starts empty, so the three getters return empty strings until a pay-info request succeeds
     * and replaces this object.
     */
    private JSONObject payInfo = new JSONObject();

    @Override
    protected void initView() {
        // When the hook takes over, the base view setup, the click listener and the pure pay info
        // below are all skipped.
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 6571)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 6571);
            return;
        } else {
            super.initView();
        }

        // Sends clicks to this class's own handler rather than any inherited one.
        payButton.setOnClickListener(this::onPayClicked);
        try {
            // The pure_pay_info entry comes from the order extras, and a JSONException is only
            // logged, so the screen still opens.
            initPurePayInfo(orderInfo.extras.optJSONObject("pure_pay_info"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static Thunder thunder;

    private void onPayClicked(View view) {
        if (thunder != null) {
            Class[] clsArr = {View.class};
            if (ThunderUtil.canDrop(new Object[]{view}, clsArr, this, thunder, false, 6578)) {
                ThunderUtil.dropVoid(new Object[]{view}, clsArr, this, thunder, false, 6578);
                return;
            }
        }
        // Expiry is checked before the pay type, so an expired order never reaches
        // requestPayOrder.
        if (payExpired) {
            showToast("支付时间已过，请重新下单～");
            return;
        }

        // Pay types not listed here fall out of the switch without doing anything.
        switch (payType) {
            case PAY_TYPE_NO_SELECT:
                showToast("请先选择支付方式");
                break;
            case PAY_TYPE_ADD_NEW_CARD:
            case PAY_TYPE_QUICK_PAY:
            case PAY_TYPE_WX:
            case PAY_TYPE_UP_PAY:
                requestPayOrder();
                break;
        }
    }

    @Override
    protected boolean isDefaultPayFlow() {
        return false;
    }

    @Override
    protected boolean isPayTypeSupported(PayType payType) {
        if (thunder != null) {
            Class[] clsArr = {PayType.class};
            if (ThunderUtil.canDrop(new Object[]{payType}, clsArr, this, thunder, false, 6572)) {
                return ((Boolean) ThunderUtil.drop(new Object[]{payType}, clsArr, this, thunder, false, 6572)).booleanValue();
            }
        }
        // Support is decided by looking up the pay type's name in YhpPayApi.PayInfoModel.
        return YhpPayApi.PayInfoModel.Companion.isSupported(payType.getPayTypeName());
    }

    /**
     * Left empty and does not call super, so this class sets up no pay types here.
     */
    @Override
    protected void initPayTypes() {
    }

    @Override
    protected String getPayParams() {
        if (thunder != null) {
            Class[] clsArr = null;
            if (ThunderUtil.canDrop(new Object[0], clsArr, this, thunder, false, 6573)) {
                return (String) ThunderUtil.drop(new Object[0], clsArr, this, thunder, false, 6573);
            }
        }
        // optString returns an empty string when the key is absent.
        return payInfo.optString("params");
    }

    @Override
    protected String getPaySign() {
        if (thunder != null) {
            Class[] clsArr = null;
            if (ThunderUtil.canDrop(new Object[0], clsArr, this, thunder, false, 6574)) {
                return (String) ThunderUtil.drop(new Object[0], clsArr, this, thunder, false, 6574);
            }
        }
        return payInfo.optString("sign");
    }

    @Override
    protected String getPartnerPaySn() {
        if (thunder != null) {
            Class[] clsArr = null;
            if (ThunderUtil.canDrop(new Object[0], clsArr, this, thunder, false, 6575)) {
                return (String) ThunderUtil.drop(new Object[0], clsArr, this, thunder, false, 6575);
            }
        }
        return payInfo.optString("partner_pay_sn");
    }

    private void requestPayOrder() {
        if (thunder != null) {
            Class[] clsArr = null;
            if (ThunderUtil.canDrop(new Object[0], clsArr, this, thunder, false, 6576)) {
                ThunderUtil.dropVoid(new Object[0], clsArr, this, thunder, false, 6576);
                return;
            }
        }
        // The saved account supplies the token and device id for the request, so without it the
        // session-timeout path runs and an event is tracked.
        UrsAccountInfo user = LoginManager.getInstance().getSavedAccount(this);
        if (user == null) {
            showSessionTimeout();
            TrackerManager.getInstance().track("app_mpay_sdk", "user is null");
            return;
        }

        // Guards calls made while no type is selected, which would otherwise send pay code 0.
        if (payType == PayType.PAY_TYPE_NO_SELECT) {
            return;
        }

        // Maps the selected type to a pay code: ADD_NEW_CARD and QUICK_PAY share 101, WX gives 102
        // and UP_PAY gives 103.
        int payCode = 0;
        switch (payType) {
            case PAY_TYPE_ADD_NEW_CARD:
            case PAY_TYPE_QUICK_PAY:
                payCode = 101;
                break;
            case PAY_TYPE_WX:
                payCode = 102; //微信支付
                break;
            case PAY_TYPE_UP_PAY:
                payCode = 103; //银联支付
                break;
        }
        // The anonymous callback can capture only an effectively final local, so the code is
        // copied here.
        int finalPayCode = payCode;
        YhpPayApi.Companion.requestPayInfo(mProductFactory, orderInfo.orderId, user.token, user.ursDevId, payCode, new ProgressNetCallback(this, true) {
            public static Thunder thunder;

            @Override
            protected void onSuccess(JSONObject json) {
                if (thunder != null) {
                    Class[] clsArr = {JSONObject.class};
                    if (ThunderUtil.canDrop(new Object[]{json}, clsArr, this, thunder, false, 6568)) {
                        ThunderUtil.dropVoid(new Object[]{json}, clsArr, this, thunder, false, 6568);
                        return;
                    }
                }
                // The result is keyed by the pay code as a string, so for example WX reads
                // result["102"].
                payInfo = json.optJSONObject("result").optJSONObject(String.valueOf(finalPayCode));
                if (finalPayCode == 101) {
                    // payType is read when the response arrives, so code 101 is split by the
                    // selection at that moment into the new-card path and the quick-pay path.
                    if (PayType.PAY_TYPE_ADD_NEW_CARD == payType) {
                        payWithNewCard(); //调用新增银行卡支付
                    } else {
                        quickPay(orderSn);
                    }
                } else if (finalPayCode == 102) { // 微信支付
                    // The WeChat and UnionPay paths both pass the token from the stored pay-info
                    // entry.
                    payByWechat(payInfo.optString("token"));
                } else if (finalPayCode == 103) { // 银联支付
                    payByUnionPay(payInfo.optString("token"));
                }
            }
        });
    }

    @Override
    public void queryPayResult() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 6577)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 6577);
            return;
        }
        // The checker is built for this order, and its callback is set before showDialog so that
        // no result is missed.
        PayResultChecker query = new PayResultChecker(this, orderInfo.orderId, mProductFactory);
        query.setCallback(new PayResultChecker.PayResultCallback() {
            public static Thunder thunder;

            @Override
            public void onPaySuccess(JSONObject result) {
                if (thunder != null) {
                    Class[] clsArr = {JSONObject.class};
                    if (ThunderUtil.canDrop(new Object[]{result}, clsArr, this, thunder, false, 6569)) {
                        ThunderUtil.dropVoid(new Object[]{result}, clsArr, this, thunder, false, 6569);
                        return;
                    }
                }
                // The tip is set before the success handler runs, and RESULT_OK is set for the
                // screen that started this one.
                PayResultTips.getInstance().setTip("登录游戏内会弹出右下角图标提示取出锦衣。 玩家也可以主动前往霓裳姑娘处取出购买的单品。");
                setResult(RESULT_OK);
                JinyiWalletPayActivity.this.onPaySuccess();
            }

            @Override
            public boolean onFailure(JSONObject result) {
                if (thunder != null) {
                    Class[] clsArr = {JSONObject.class};
                    if (ThunderUtil.canDrop(new Object[]{result}, clsArr, this, thunder, false, 6570)) {
                        return ((Boolean) ThunderUtil.drop(new Object[]{result}, clsArr, this, thunder, false, 6570)).booleanValue();
                    }
                }
                // The failure tip is set before onPayFailed, in the same order as on the success
                // path.
                PayResultTips.getInstance().setTip("导致失败的原因可能有：订单已失效，网络存在异常或物品已售完");
                onPayFailed();
                return true;
            }
        });
        query.showDialog();
    }
}
