/*
 * Reads a hybrid business result from JSON into a status code, message, business type and two ids,
 * then turns it into an event. Code 0 counts as success and becomes a "000000" event: add-card or
 * upgrade results carry a card event with the quick-pay id, and withdraw results carry a JSON
 * object with the withdraw id. Any other code becomes an event holding the code as text and the
 * message. getType folds the business types into broader categories.
 */
package com.netease.epay.sdk.base.hybrid.msg;

import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.base.event.BaseEvent;
import com.netease.epay.sdk.base.event.CardActivityEvent;
import com.netease.epay.sdk.base.hybrid.common.BaseMsg;
import com.netease.epay.sdk.base.util.LogicUtil;

import org.json.JSONObject;

public class BusinessResultBaseMsg extends BaseMsg {
    public int code;
    public String message;
    public String businessType;
    public String quickPayId;
    public String withdrawId;

    /**
     * A missing key gives 0 for code and an empty string for the text fields. A null object leaves
     * every field at its default, so code stays 0 and isSuccess reports true.
     */
    public BusinessResultBaseMsg(JSONObject jsonObject) {
        if (jsonObject != null) {
            code = jsonObject.optInt("code");
            message = jsonObject.optString("message");
            businessType = jsonObject.optString("businessType");
            quickPayId = jsonObject.optString("quickPayId");
            withdrawId = jsonObject.optString("withdrawId");
        }
    }

    public static final String BUSINESS_TYPE_ADDCARD = "addCard";
    public static final String BUSINESS_TYPE_UPGRADE = "upgrade";
    public static final String BUSINESS_TYPE_CHARGE = "charge";
    public static final String BUSINESS_TYPE_WITHDRAW = "withdraw";
    public static final String BUSINESS_TYPE_FORGETPWD = "forgetPwd";
    public static final String BUSINESS_TYPE_SETPWD = "setPwd";
    public static final String BUSINESS_TYPE_MODIFYPWD = "modifyPwd";

    /**
     * Maps addCard and upgrade to "card", charge and withdraw to "dw", forgetPwd and setPwd to
     * "resetPwd", and modifyPwd to itself. Any other value, null included, gives null.
     */
    public String getType() {
        if (BUSINESS_TYPE_ADDCARD.equals(businessType) || BUSINESS_TYPE_UPGRADE.equals(businessType))
            return "card";
        else if (BUSINESS_TYPE_CHARGE.equals(businessType) || BUSINESS_TYPE_WITHDRAW.equals(businessType))
            return "dw";
        else if (BUSINESS_TYPE_FORGETPWD.equals(businessType) || BUSINESS_TYPE_SETPWD.equals(businessType))
            return "resetPwd";
        else if (BUSINESS_TYPE_MODIFYPWD.equals(businessType))
            return "modifyPwd";
        else
            return null;
    }

    public BaseEvent toBaseEvent(FragmentActivity activity) {
        BaseEvent event;
        if (isSuccess()) {
            event = new BaseEvent("000000", null, activity);
            // Charge and the password types succeed with no payload object attached.
            if (BUSINESS_TYPE_ADDCARD.equals(businessType) || BUSINESS_TYPE_UPGRADE.equals(businessType)) {
                if (quickPayId != null) {
                    event.obj = new CardActivityEvent(quickPayId);
                }
            } else if (BUSINESS_TYPE_WITHDRAW.equals(businessType)) {
                if (withdrawId != null) {
                    JSONObject jsonObject = new JSONObject();
                    LogicUtil.jsonPut(jsonObject, "withdrawId", withdrawId);
                    event.obj = jsonObject;
                }

            }
        } else {
            // Failure keeps the raw code as text, so code 1001 with message "x" becomes an event
            // with code "1001" and message "x".
            event = new BaseEvent(code + "", message, activity);
        }
        return event;
    }


    public boolean isSuccess() {
        return code == 0;
    }
}
