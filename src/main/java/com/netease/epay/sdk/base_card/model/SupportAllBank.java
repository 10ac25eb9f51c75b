package com.netease.epay.sdk.base_card.model;

import com.netease.epay.sdk.base.model.SupportAddBank;
import com.netease.epay.sdk.base.util.LogicUtil;

import org.json.JSONObject;

/**
 * A bank of the add-card lists: besides the bank's data (a recommended card to sign again, gate
 * signing) it carries the index letter the list is grouped by ("#" for the gate-sign banks).
 */
public class SupportAllBank extends SupportAddBank {
    public String index;

    @Override
    public JSONObject toJSONObject() {
        JSONObject jo = super.toJSONObject();
        LogicUtil.jsonPut(jo, "index", index);
        return jo;
    }
}
