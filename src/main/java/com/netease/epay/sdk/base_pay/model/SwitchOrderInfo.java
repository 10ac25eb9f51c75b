/*
 * Holds the cookie and the new order id that come back when the paying account is switched.
 */
package com.netease.epay.sdk.base_pay.model;

public class SwitchOrderInfo {
    public String switchAccountEpayCookie;
    //切换账号时生成的新订单id
    public String switchOrderId;
}
