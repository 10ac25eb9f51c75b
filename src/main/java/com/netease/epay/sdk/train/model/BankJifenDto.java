/*
 * Holds one bank's points-deduction offer as mapped by Gson. It decides whether the offer can be
 * used and builds the text shown for it. isMark is set by the caller to pick between the "discount
 * applied" text and the "unused points" text. toJson converts the object back to org.json through
 * the same SdkGson instance.
 */
package com.netease.epay.sdk.train.model;

import android.text.TextUtils;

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
    @SerializedName("jifenBankId")
    private String jifenBankId;
    @SerializedName("bankJifenAmount")
    private String bankJifenAmount;
    @SerializedName("deductionAmount")
    private String deductionAmount;
    @SerializedName("totalJifenAmount")
    private String totalJifenAmount;
    @SerializedName("bankName")
    private String bankName;
    @SerializedName("limitQuickPayIds")
    private ArrayList<String> limitQuickPayIds;
    @SerializedName("bankNickName")
    private String bankNickName;

    // not serialized, 临时字段，记录是否抵扣
    @Expose(serialize = false, deserialize = false)
    public boolean isMark;

    public String getBankId() {
        return bankId;
    }

    public void setBankId(String bankId) {
        this.bankId = bankId;
    }

    public String getJifenBankId() {
        return jifenBankId;
    }

    public void setJifenBankId(String jifenBankId) {
        this.jifenBankId = jifenBankId;
    }

    public String getBankJifenAmount() {
        return bankJifenAmount;
    }

    public void setBankJifenAmount(String bankJifenAmount) {
        this.bankJifenAmount = bankJifenAmount;
    }

    public String getDeductionAmount() {
        return deductionAmount;
    }

    public void setDeductionAmount(String deductionAmount) {
        this.deductionAmount = deductionAmount;
    }

    public String getTotalJifenAmount() {
        return totalJifenAmount;
    }

    public void setTotalJifenAmount(String totalJifenAmount) {
        this.totalJifenAmount = totalJifenAmount;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBankNickName() {
        return bankNickName;
    }

    /**
     * Usable only when bankId, jifenBankId and deductionAmount are all non-empty. A null or ""
     * value in any of them makes it false.
     */
    public boolean isUseable() {
        if (!TextUtils.isEmpty(bankId) && !TextUtils.isEmpty(jifenBankId) && !TextUtils.isEmpty(deductionAmount)) {
            return true;
        } else {
            return false;
        }
    }

    public ArrayList<String> getLimitQuickPayIds() {
        return limitQuickPayIds;
    }

    /**
     * Usable and marked: the resource text with bankNickName and deductionAmount. Usable and
     * unmarked: bankNickName with bankJifenAmount formatted by getSplitNum. Not usable: "".
     */
    public String getDeductionDesc() {
        if (isUseable()) {
            if (isMark) {
                return LogicUtil.getStringByRes(R.string.epaysdk_jifen_discount, bankNickName, deductionAmount);
            } else {
                return LogicUtil.getStringByRes(R.string.epaysdk_jifen_unused, bankNickName, LogicUtil.getSplitNum(bankJifenAmount));
            }
        }
        return "";
    }

    /**
     * Serializes with SdkGson, then reparses. If the string is not valid JSON the stack trace is
     * printed and null is returned.
     */
    public JSONObject toJson() {
        String str = SdkGson.getGson().toJson(this);
        JSONObject json = null;
        try {
            json = new JSONObject(str);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
