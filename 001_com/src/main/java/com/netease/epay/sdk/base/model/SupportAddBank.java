package com.netease.epay.sdk.base.model;

import com.netease.epay.sdk.base.util.LogicUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SupportAddBank {
    public String bankStyleId;
    public String bankName;
    public String iconUrl;
    public String helpAddress;
    public boolean maintain;
    public SupportCouponInfo proposalCoupon;//优惠券信息
    public List<SupportBankCard> bankCardList;
    public ArrayList<SignAgreementInfo> agreementInfos;

    public String getIconUrl() {
        if (iconUrl != null && iconUrl.startsWith("//")) {
            iconUrl = "https:" + iconUrl;
        }
        return iconUrl;
    }

    @Override
    public String toString() {
        return toJSONObject().toString();
    }

    /**
     * Null lists are written as empty arrays, not left out. proposalCoupon is left out entirely
     * when null. toString depends on this output.
     */
    public JSONObject toJSONObject() {
        JSONObject jo = new JSONObject();
        LogicUtil.jsonPut(jo, "bankStyleId", bankStyleId);
        LogicUtil.jsonPut(jo, "bankName", bankName);
        LogicUtil.jsonPut(jo, "iconUrl", iconUrl);
        LogicUtil.jsonPut(jo, "helpAddress", helpAddress);
        LogicUtil.jsonPut(jo, "maintain", maintain);
        if (proposalCoupon != null)
            LogicUtil.jsonPut(jo, "proposalCoupon", proposalCoupon.toJSONObject());
        JSONArray ja = new JSONArray();
        for (int i = 0; agreementInfos != null && i < agreementInfos.size(); i++) {
            ja.put(agreementInfos.get(i).toJSONObject());
        }
        LogicUtil.jsonPut(jo, "agreementInfos", ja);
        ja = new JSONArray();
        for (int i = 0; bankCardList != null && i < bankCardList.size(); i++) {
            ja.put(bankCardList.get(i).toJSONObject());
        }
        LogicUtil.jsonPut(jo, "bankCardList", ja);
        return jo;
    }
}
