/*
 * Bank points deduction data mapped from JSON by Gson names. isUseable decides whether a deduction
 * is offered. getDeductionDesc turns the data into a localized line whose wording depends on the
 * public isMark flag. toJson converts the object back into an org.json JSONObject through the
 * SDK's Gson.
 */
package com.netease.epay.sdk.base_pay.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.base.util.SdkGson;
import com.netease.epay.sdk.transport.R;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class BankJifenDto {

    @SerializedName("bankId")
    private String bankId;

    @SerializedName("bankJifenAmount")
    private String bankJifenAmount;

    @SerializedName("bankName")
    private String bankName;

    @SerializedName("bankNickName")
    private String bankNickName;

    @SerializedName("deductionAmount")
    private String deductionAmount;

    @SerializedName("jifenBankId")
    private String jifenBankId;

    @SerializedName("limitQuickPayIds")
    private ArrayList<String> limitQuickPayIds;

    @SerializedName("totalJifenAmount")
    private String totalJifenAmount;

    @Expose(serialize = false, deserialize = false)
    public boolean isMark;

    public String getDeductionDesc() {
        // Starting from an empty string means an unusable entry returns "" rather than null.
        String deductionDesc = "";
        if (isUseable()) {
            // When marked, the discount text gets the nickname and the deduction amount. When
            // unmarked, the unused text gets the nickname and bankJifenAmount passed through
            // getSplitNum.
            if (isMark) {
                deductionDesc = LogicUtil.getStringByRes(R.string.epaysdk_jifen_discount, bankNickName, deductionAmount);
            } else {
                deductionDesc = LogicUtil.getStringByRes(R.string.epaysdk_jifen_unused, bankNickName, LogicUtil.getSplitNum(bankJifenAmount)
                );
            }
        }
        return deductionDesc;
    }

    public boolean isUseable() {
        // bankId, jifenBankId and deductionAmount must all be non-empty; the two amount totals are
        // not checked. Example: both ids set but deductionAmount empty gives false.
        return !TextUtils.isEmpty(bankId) && !TextUtils.isEmpty(jifenBankId) && !TextUtils.isEmpty(deductionAmount);
    }

    public JSONObject toJson() {

        Gson gson = SdkGson.getGson();
        // Serializes with the SDK's Gson, then parses that string again so callers receive a
        // JSONObject.
        String json = gson.toJson(this);

        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(json);
        } catch (JSONException e) {
            // On a parse failure the stack trace is printed and null is returned, so callers must
            // be ready for a null result.
            e.printStackTrace();
        }

        return jsonObject;
    }


    public String getBankId() {
        return bankId;
    }

    public void setBankId(String bankId) {
        this.bankId = bankId;
    }

    public String getBankJifenAmount() {
        return bankJifenAmount;
    }

    public void setBankJifenAmount(String bankJifenAmount) {
        this.bankJifenAmount = bankJifenAmount;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBankNickName() {
        return bankNickName;
    }

    public String getDeductionAmount() {
        return deductionAmount;
    }

    public void setDeductionAmount(String deductionAmount) {
        this.deductionAmount = deductionAmount;
    }

    public String getJifenBankId() {
        return jifenBankId;
    }

    public void setJifenBankId(String jifenBankId) {
        this.jifenBankId = jifenBankId;
    }

    public ArrayList<String> getLimitQuickPayIds() {
        return limitQuickPayIds;
    }

    public String getTotalJifenAmount() {
        return totalJifenAmount;
    }

    public void setTotalJifenAmount(String totalJifenAmount) {
        this.totalJifenAmount = totalJifenAmount;
    }
}
