/*
 * Holds the bank lists returned for adding a card and derives views of them for the screen.
 * Gate-sign banks are returned after each is stamped with index "#" and the shared helpAddress,
 * the two recommend lists can be merged, and toString turns supportBanks into a JSON array string.
 */
package com.netease.epay.sdk.base_card.model;

import com.netease.epay.sdk.base.model.SupportBankCard;
import com.netease.epay.sdk.base.model.SupportCouponInfo;
import com.netease.epay.sdk.base.util.LogicUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class QueryBankInfo {
    public ArrayList<SupportAllBank> recommendBankCards;
    public ArrayList<SupportAllBank> recommendBanks;
    public ArrayList<SupportAllBank> supportBanks;
    public ArrayList<SupportAllBank> supportGateSignBanks;
    public SupportCouponInfo proposalCoupon;
    public String helpAddress;


    /**
     * 为每个网关签约银行设置索引和帮助地址
     */
    public ArrayList<SupportAllBank> getSupportGateSignBanks() {
        // The null check sits in the loop condition, so a null list skips the loop and null is
        // returned.
        for (int i = 0; supportGateSignBanks != null && i < supportGateSignBanks.size(); i++) {

            // This writes into the list's own elements, so every later reader of
            // supportGateSignBanks sees "#" and helpAddress too.
            supportGateSignBanks.get(i).index = "#";
            supportGateSignBanks.get(i).helpAddress = helpAddress;

        }
        return supportGateSignBanks;
    }

    /**
     * 合并推荐银行卡与推荐银行
     */
    public ArrayList<SupportAllBank> mergeRecommendCards() {
        // Always returns a new list, empty when both sources are null, with recommendBankCards
        // first and recommendBanks after; an entry found in both appears twice.
        ArrayList<SupportAllBank> banks = new ArrayList<>();
        if (recommendBankCards != null) {
            banks.addAll(recommendBankCards);
        }

        if (recommendBanks != null) {
            banks.addAll(recommendBanks);
        }

        return banks;
    }

    @Override
    public String toString() {
        JSONArray arr = new JSONArray();
        for (int i = 0; supportBanks != null && i < supportBanks.size(); i++) {
            JSONObject item = new JSONObject();
            LogicUtil.jsonPut(item, "index", supportBanks.get(i).index);
            LogicUtil.jsonPut(item, "bankName", supportBanks.get(i).bankName);
            LogicUtil.jsonPut(item, "iconUrl", supportBanks.get(i).iconUrl);

            List<SupportBankCard> bankCardList = supportBanks.get(i).bankCardList;
            JSONArray cardListArr = new JSONArray();
            for (int j = 0; bankCardList != null && j < bankCardList.size(); j++) {
                JSONObject card = new JSONObject();
                LogicUtil.jsonPut(card, "bankId", bankCardList.get(j).originBankId);
                LogicUtil.jsonPut(card, "bankName", bankCardList.get(j).bankName);
                LogicUtil.jsonPut(card, "cardType", bankCardList.get(j).cardType);
                cardListArr.put(card);
            }
            LogicUtil.jsonPut(item, "bankCardList", cardListArr);
            arr.put(item);
        }
        return arr.toString();
    }

    /**
     * True only for exactly one entry; null or any other size gives false.
     */
    public boolean onlyOneSupportBank() {
        return supportBanks != null && supportBanks.size() == 1;
    }


}
