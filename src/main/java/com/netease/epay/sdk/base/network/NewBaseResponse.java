/*
 * Holds the common envelope of an API reply as decoded by Gson, plus a typed result that
 * HttpClient.gsonConvert fills from the same body. Server keys map to fields through
 * SerializedName, and two fields also accept an alternate key.
 */
package com.netease.epay.sdk.base.network;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.netease.epay.sdk.base.error.ErrorConstant;
import com.netease.epay.sdk.base.model.RiskChallengeType;
import com.netease.epay.sdk.base.model.SuggestAction;

import java.util.List;

/**
 * 网络请求返回的通用结构
 */

public class NewBaseResponse<T> {

    @SerializedName("operationResp")
    public String retcode;

    @SerializedName("detailMsg")
    public String retdesc;

    /**
     * Gson accepts either key; if both appear, the one later in the JSON wins.
     */
    @SerializedName(value = "newRiskChallengeType", alternate = {"challengeError"})
    public RiskChallengeType riskType;
    @SerializedName("flagAuthCodeEffective")
    public Boolean flagAuthCodeEffective;
    @SerializedName("quickPayId")
    public String quickPayId;
    @SerializedName("extraH5Data")
    public String extraH5Data;

    @SerializedName(value = "suggestActions", alternate = {"bizSuggestActions"})
    public List<SuggestAction> suggestActions;

    /** Present when the risk check may run as an H5C page (the caller then names its h5c scene). */
    @SerializedName("h5cRisk")
    public Object h5cRisk;

    /**
     * Set by HttpClient.gsonConvert after the envelope is decoded; on failure paths it stays null.
     */
    public T result;


    public NewBaseResponse() {
    }

    public NewBaseResponse(String retcode, String retdesc) {
        this.retcode = retcode;
        this.retdesc = retdesc;
    }

    public NewBaseResponse(ErrorConstant.CUSTOM_CODE errorCode) {
        this.retcode = errorCode.getCode();
        this.retdesc = errorCode.getMsg();
    }

    /**
     * Only the exact code 000000 counts as success; null codes and local FC codes are failures.
     */
    public boolean isSuccess() {
        return TextUtils.equals("000000", retcode);
    }

    @Override
    public String toString() {
        // Formatted as code&desc, e.g. FC0003 followed by & and the message.
        return retcode + "&" + retdesc;
    }
}
