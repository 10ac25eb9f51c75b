/*
 * Lists the payment types, each paired with a lowercase string key.
 */
package com.netease.cbg.pay;

import com.netease.cbg.kylin.model.Thunder;

public enum PayType {
    PAY_TYPE_NO_SELECT("no_select"),//未选择
    PAY_TYPE_BALANCE("balance"),//余额支付
    PAY_TYPE_QUICK_PAY("quick_pay"),//快捷支付
    PAY_TYPE_ADD_NEW_CARD("bind_card"),//绑定新卡支付
    PAY_TYPE_INSTALMENT("instalment"),//分期支付
    PAY_TYPE_MOBILE_BANK("mobile_bank"),//手机银行支付
    PAY_TYPE_CREDIT_PAY("credit_pay"),//信用支付
    PAY_TYPE_WX("wechat"),//微信支付
    PAY_TYPE_ALI_PAY("alipay"),//支付宝支付
    PAY_TYPE_UP_PAY("uppay"),//银联支付
    PAY_TYPE_EPAY("epay"),//易支付
    PAY_TYPE_LARGE_AMOUNTS_TRANSFER("large_amounts_transfer"),//大额转账
    ;

    /**
     * Holds the constructor's key, such as "wechat" for PAY_TYPE_WX, unlike the built-in name(),
     * which gives "PAY_TYPE_WX".
     */
    public String name;

    public String getPayTypeName() {
        return name;
    }

    PayType(String name) {
        this.name = name;
    }

    public static Thunder thunder;
}
