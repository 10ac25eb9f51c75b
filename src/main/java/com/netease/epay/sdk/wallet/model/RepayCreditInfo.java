/*
 * Serializable holder for a single credit-card repayment URL.
 */
package com.netease.epay.sdk.wallet.model;

import java.io.Serializable;

public class RepayCreditInfo implements Serializable {

    public String repayCreditCardUrl;     //跳转链接


}
