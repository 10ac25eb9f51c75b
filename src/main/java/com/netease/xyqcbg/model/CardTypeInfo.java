/*
 * Builds a card-type record from a JSON string with five string fields. It returns null when the
 * input is null or malformed, or when any key is missing. An installed patch hook may supply the
 * result instead.
 */
package com.netease.xyqcbg.model;

import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;

import org.json.JSONException;
import org.json.JSONObject;

public class CardTypeInfo {
    public static Thunder thunder;
    public String bankId;
    public String bankName;
    public String bankStyleId;
    public String cardType;
    public String cardTypeName;

    public static CardTypeInfo parseJSON(String jsonStr) {
        Thunder thunder = CardTypeInfo.thunder;
        if (thunder != null) {
            Class[] clsArr = {String.class};
            // The method is static, so the hook gets a null target and the static flag set to
            // true.
            if (ThunderUtil.canDrop(new Object[]{jsonStr}, clsArr, null, thunder, true, 3398)) {
                return (CardTypeInfo) ThunderUtil.drop(new Object[]{jsonStr}, clsArr, null, thunder, true, 3398);
            }
        }
        if (jsonStr == null) {
            return null;
        }
        try {
            JSONObject object = new JSONObject(jsonStr);
            CardTypeInfo amountInfo = new CardTypeInfo();
            // getString throws when a key is absent, so one missing field makes the whole parse
            // return null rather than a half-filled object.
            amountInfo.bankId = object.getString("bankId");
            amountInfo.bankName = object.getString("bankName");
            amountInfo.bankStyleId = object.getString("bankStyleId");
            amountInfo.cardType = object.getString("cardType");
            amountInfo.cardTypeName = object.getString("cardTypeName");
            return amountInfo;
        } catch (JSONException e) {
            return null;
        }
    }
}
