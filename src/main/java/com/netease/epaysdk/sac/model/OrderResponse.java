/*
 * Server response for a proxy order, holding the new order id.
 */
package com.netease.epaysdk.sac.model;

import com.google.gson.annotations.SerializedName;

public class OrderResponse {

    @SerializedName("orderId")
    public String orderId;

}
