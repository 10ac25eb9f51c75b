package com.netease.epay.sdk.base_card.model;

import com.netease.epay.sdk.base.model.Card;
import com.netease.epay.sdk.base.model.SupportAddBank;
import com.netease.epay.sdk.base.util.LogicUtil;

import org.json.JSONObject;

/**
 * A bank of the add-card lists: besides the bank's data it may carry a card of the user at this
 * bank to sign again (recommendCard), or allow signing on the bank's own page (gateSign).
 */
public class SupportAllBank extends SupportAddBank {
    public String bankId;
    public String cardType;
    public Card recommendCard;
    public boolean gateSign;

    public boolean isRecommendCard() {
        return recommendCard != null;
    }

    public Card getRecommendCard() {
        return recommendCard;
    }

    public boolean supportGateSign() {
        return gateSign;
    }

    @Override
    public JSONObject toJSONObject() {
        JSONObject jo = super.toJSONObject();
        LogicUtil.jsonPut(jo, "bankId", bankId);
        LogicUtil.jsonPut(jo, "cardType", cardType);
        LogicUtil.jsonPut(jo, "gateSign", gateSign);
        return jo;
    }
}
