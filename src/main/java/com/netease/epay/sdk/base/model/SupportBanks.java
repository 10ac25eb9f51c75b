package com.netease.epay.sdk.base.model;

import com.netease.epay.sdk.base.util.LogicUtil;

import org.json.JSONObject;

/** A bank (and card type) the SDK can bind, as listed in BaseData.supportBanksJsonEnCodes. */
public class SupportBanks extends SupportAddBank {
    public String bankId;
    public String cardType;

    @Override
    public JSONObject toJSONObject() {
        JSONObject jo = super.toJSONObject();
        LogicUtil.jsonPut(jo, "bankId", bankId);
        LogicUtil.jsonPut(jo, "cardType", cardType);
        return jo;
    }
}
