package com.netease.epay.sdk.base.model;

import com.netease.epay.sdk.base.util.LogicUtil;

import org.json.JSONObject;

/** A coupon offered with a bank or card: its text, and whether the list marks it as chosen. */
public class SupportCouponInfo {
    public String couponId;
    public String amountDesc;
    public boolean isMark;

    public JSONObject toJSONObject() {
        JSONObject jo = new JSONObject();
        LogicUtil.jsonPut(jo, "couponId", couponId);
        LogicUtil.jsonPut(jo, "amountDesc", amountDesc);
        LogicUtil.jsonPut(jo, "isMark", isMark);
        return jo;
    }
}
