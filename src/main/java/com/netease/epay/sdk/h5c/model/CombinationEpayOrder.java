package com.netease.epay.sdk.h5c.model;

import com.google.gson.annotations.SerializedName;

/**
 * epay混合支付的子订单信息
 */

public class CombinationEpayOrder {
    /**
     * Sub-order id of one part of a combined epay payment.
     */
    @SerializedName("merchantWalletSubOrderId")
    public String merchantWalletSubOrderId;
}
