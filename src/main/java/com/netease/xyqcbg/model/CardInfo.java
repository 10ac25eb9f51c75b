/*
 * Builds a bank card record from a JSON string and returns null when the string is null or cannot
 * be read; the static thunder field may take over parseJSON before any parsing.
 */
package com.netease.xyqcbg.model;

import android.annotation.SuppressLint;

import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;

import org.json.JSONException;
import org.json.JSONObject;

public class CardInfo {
    public static Thunder thunder;
    public String bankId;
    public String bankName;
    public String bankStyleId;
    public String cardType;
    public String cardTypeName;
    public String cardNoTail;
    public String quickPayId;
    public boolean supportWithdraw;
    public String icon;


    @SuppressLint("JSONGetValueError")
    public static CardInfo parseJSON(String rawJson) {
        if (thunder != null) {
            Class[] paramTypes = {String.class};
            if (ThunderUtil.canDrop(new Object[]{rawJson}, paramTypes, null, thunder, true, 5696)) {
                return (CardInfo) ThunderUtil.drop(new Object[]{rawJson}, paramTypes, null, thunder, true, 5696);
            }
        }
        // A null input gives null, not an empty card.
        if (rawJson == null) {
            return null;
        }
        CardInfo cardInfo;
        try {
            JSONObject reader = new JSONObject(rawJson);
            cardInfo = new CardInfo();
            // getString and getBoolean throw JSONException when their key is missing, so every key
            // read this way is required and only icon is optional.
            cardInfo.bankId = reader.getString("bankId");
            cardInfo.bankName = reader.getString("bankName");
            cardInfo.bankStyleId = reader.getString("bankStyleId");
            cardInfo.cardType = reader.getString("cardType");
            cardInfo.cardTypeName = reader.getString("cardTypeName");
            cardInfo.cardNoTail = reader.getString("cardNoTail");
            cardInfo.quickPayId = reader.getString("quickPayId");
            cardInfo.supportWithdraw = reader.getBoolean("supportWithdraw");
            // optString returns an empty string when icon is absent, rather than failing.
            cardInfo.icon = reader.optString("icon");
        } catch (JSONException e) {
            // Malformed JSON or a missing required key both yield null, so a caller never sees a
            // half-filled card.
            return null;
        }
        return cardInfo;
    }
}
