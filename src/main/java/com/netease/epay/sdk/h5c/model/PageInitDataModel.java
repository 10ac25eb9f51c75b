/*
 * Gson-mapped initial page data, carrying optional dialog data under the backInterceptorModalData
 * key.
 */
package com.netease.epay.sdk.h5c.model;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class PageInitDataModel implements Serializable {
    @SerializedName("backInterceptorModalData")
    public DialogDataModel backInterceptorModalData;
}
