/*
 * Models one bank the user may add a card at. It carries the bank's supported card types,
 * agreements, an optional coupon and an optional recommended card already held there. Helpers pick
 * the default card type, name the entry and normalise the icon URL. toJSONObject serialises the
 * bank with its agreements and card types, using their own toJSONObject methods.
 */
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
    public String bankId;
    public String cardType;
    /** a card of the user at this bank that can be signed again (recommended cards) */
    public Card recommendCard;
    public String quickPayId;
    public boolean gateSign;

    public boolean isRecommendCard() {
        return recommendCard != null;
    }

    public Card getRecommendCard() {
        return recommendCard;
    }

    /** the bank may be signed on its own page */
    public boolean supportGateSign() {
        return gateSign;
    }

    /** "招商银行储蓄卡(1234)" for a recommended card, else the bank's name. */
    public String getRecommendCardName() {
        return isRecommendCard() ? Card.getBankCardDesp(recommendCard) : bankName;
    }

    /** the card type marked to be selected first, else the first one. */
    public SupportBankCard getDefalutCard() {
        if (bankCardList == null || bankCardList.isEmpty()) {
            return null;
        }
        // Null entries are skipped. If no entry is flagged, the first element is returned, even
        // when it is null.
        for (SupportBankCard card : bankCardList) {
            if (card != null && card.defaultSelect) {
                return card;
            }
        }
        return bankCardList.get(0);
    }

    /**
     * True only for a list with exactly one entry.
     */
    public boolean onlyOneCard() {
        return bankCardList != null && bankCardList.size() == 1;
    }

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
     * recommendCard is not written. proposalCoupon is added only when present. agreementInfos and
     * bankCardList are always present, as empty arrays when their lists are null. iconUrl is the
     * raw field, which is prefixed only if getIconUrl ran first.
     */
    public JSONObject toJSONObject() {
        JSONObject jo = new JSONObject();
        LogicUtil.jsonPut(jo, "bankStyleId", bankStyleId);
        LogicUtil.jsonPut(jo, "bankName", bankName);
        LogicUtil.jsonPut(jo, "iconUrl", iconUrl);
        LogicUtil.jsonPut(jo, "helpAddress", helpAddress);
        LogicUtil.jsonPut(jo, "maintain", maintain);
        LogicUtil.jsonPut(jo, "bankId", bankId);
        LogicUtil.jsonPut(jo, "cardType", cardType);
        LogicUtil.jsonPut(jo, "quickPayId", quickPayId);
        LogicUtil.jsonPut(jo, "gateSign", gateSign);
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
