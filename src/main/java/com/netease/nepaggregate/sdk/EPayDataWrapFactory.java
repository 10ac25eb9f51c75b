package com.netease.nepaggregate.sdk;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Folds the ePay card choice into the order token handed to the ePay channel.
 */
public class EPayDataWrapFactory {

    /** The token as is when no card option is set; else a JSON object with the token and the options. */
    public static String wrap(String orderToken, boolean addCardMode, String selectedCard) throws JSONException {
        if (!addCardMode && TextUtils.isEmpty(selectedCard)) {
            return orderToken;
        }
        JSONObject data;
        try {
            data = new JSONObject(orderToken);
        } catch (JSONException notJson) {
            data = new JSONObject();
            data.put("orderToken", orderToken);
        }
        if (addCardMode) {
            data.put("addCardMode", true);
        }
        if (!TextUtils.isEmpty(selectedCard)) {
            data.put("fmPackageId", selectedCard);
        }
        return data.toString();
    }
}
