package com.netease.epay.sdk.base_card.biz;

import com.netease.epay.sdk.base.model.SupportAddBank;
import com.netease.epay.sdk.base.util.LogicUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

/**
 * The add-card pages' tracking data of the recommended lists: the banks and the user's cards offered
 * on top of the bank list, each as a JSON array text.
 */
public class AddCardLogic {

    /** The recommended banks as [{"bankId","bankName","cardType"}]. */
    public static String getRecommendBankData(List<? extends SupportAddBank> banks) {
        JSONArray array = new JSONArray();
        if (banks != null) {
            for (SupportAddBank bank : banks) {
                JSONObject jo = new JSONObject();
                LogicUtil.jsonPut(jo, "bankId", bank.bankId);
                LogicUtil.jsonPut(jo, "bankName", bank.bankName);
                LogicUtil.jsonPut(jo, "cardType", bank.cardType);
                array.put(jo);
            }
        }
        return array.toString();
    }

    /** The recommended cards (the user's cards to sign again) as [{"bankId","quickPayId","cardType"}]. */
    public static String getRecommendCardData(List<? extends SupportAddBank> cards) {
        JSONArray array = new JSONArray();
        if (cards != null) {
            for (SupportAddBank card : cards) {
                JSONObject jo = new JSONObject();
                LogicUtil.jsonPut(jo, "bankId", card.bankId);
                LogicUtil.jsonPut(jo, "quickPayId",
                        card.recommendCard != null ? card.recommendCard.bankQuickPayId : card.quickPayId);
                LogicUtil.jsonPut(jo, "cardType", card.cardType);
                array.put(jo);
            }
        }
        return array.toString();
    }
}
