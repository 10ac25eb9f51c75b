/*
 * Gson-mapped order creation response holding the order id and a redirect pay URL.
 */
package com.netease.epay.sdk.base_pay.model;

import com.google.gson.annotations.SerializedName;

public class BaseCreateOrderResp {

    @SerializedName("orderId")
    public String orderId;
    @SerializedName("redirectPayUrl")
    public String redirectPayUrl;
}
