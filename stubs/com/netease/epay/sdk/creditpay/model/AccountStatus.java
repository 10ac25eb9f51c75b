// Stand-in for the credit-pay (Quhua) module of NetEase's epay SDK, whose service can't be had.
package com.netease.epay.sdk.creditpay.model;

import org.json.JSONObject;

/** The credit account status the account query answers (scene 920). */
public class AccountStatus {

    /** The account's info as the service sent it (e.g. "entranceLimit"). */
    public static class AccountInfo {
        public JSONObject originalJsonObject;

        public AccountInfo(JSONObject json) {
            this.originalJsonObject = json;
        }
    }
}
