/*
 * Builds tracking events for the cashier. trackData adds identity, order and current pay-method
 * fields to a caller's map and sends it under the cashier category. The two mapping methods turn a
 * chooser, or a verify-type number, into label strings.
 */
package com.netease.epay.sdk.pay.biz;

import com.netease.epay.sdk.base.core.BaseData;
import com.netease.epay.sdk.base.datacoll.EpayDaTrackUtil;
import com.netease.epay.sdk.base.model.Card;
import com.netease.epay.sdk.base.model.IPayChooser;
import com.netease.epay.sdk.base_pay.PayData;
import com.netease.epay.sdk.base_pay.model.BalanceInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * 收银台界面埋点
 */
public class EpayCashierDaTrackUtil {
    /**
     * 获取当前选择项对应的支付方式文字，用于埋点
     */
    public static String getPayMethodByPayChooser(IPayChooser payChooser) {
        // Cards map to quickPay and BalanceInfo to balancePay. Any other chooser, or null, yields
        // null, which trackData then stores as payMethod.
        if (payChooser instanceof Card) {
            return "quickPay";
        } else if (payChooser instanceof BalanceInfo) {
            return "balancePay";
        }
        return null;
    }

    /**
     * 收银台支付功能埋点
     * @param selectAction  点击事件
     * @param result 结果
     * @param errorMessage 错误信息
     * @param map 拓展信息
     */
    public static void trackData(String selectAction, String result, String errorMessage, Map<String, String> map) {
        // The caller's map is filled in place, so these fixed keys overwrite any values it already
        // held under the same names.
        if (map == null) {
            map = new HashMap<>();
        }
        map.put("isRealName", String.valueOf(BaseData.isRealName()));
        map.put("bizNo",BaseData.getBus().orderId);
        map.put("verifySource", "epay");
        IPayChooser payChooser = PayData.nowPayChooser;
        // Bank fields are added only for a card chooser; other choosers send none.
        if (payChooser instanceof Card) {
            map.put("bankId", ((Card) payChooser).bankId);
            map.put("bankName", ((Card) payChooser).bankName);
            map.put("cardType", ((Card) payChooser).cardType);
        }
        map.put("payMethod", getPayMethodByPayChooser(PayData.nowPayChooser));
        EpayDaTrackUtil.trackEvent("cashier", "cashier", selectAction, result, errorMessage, map);
    }

    /**
     * 获取支付项验证类型对应的埋点类型
     * @param payVerifyType 支付验证类型
     */
    public static String getTrackDataPayVerifyName(int payVerifyType) {
        // Values 1 to 4 map to the four verify labels; any other number gives an empty string
        // rather than null.
        switch (payVerifyType) {
            case 1:
                return "payShortPassword";
            case 2:
                return "payPassword";
            case 3:
                return "sms";
            case 4:
                return "payFingerPrint";
        }
        return "";
    }
}
