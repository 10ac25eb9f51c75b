/*
 * Holds the text, image and agreement link of a wallet acknowledgement, parsed from a JSON object
 * by formJson.
 */
package com.netease.epay.sdk.base_kl.model;

import org.json.JSONObject;

public class WalletAcknowledge {
    public String title;
    public String content;
    public String imgUrl;
    public int imgPlaceHolder;
    public String agreement;
    public String agreementUrl;

    /**
     * Returns null only when json is null; missing keys give "" for strings and 0 for
     * imgPlaceHolder.
     */
    public static WalletAcknowledge formJson(JSONObject json) {
        WalletAcknowledge acknowledge = null;

        if (json != null) {
            acknowledge = new WalletAcknowledge();
            acknowledge.title = json.optString("title");
            acknowledge.content = json.optString("content");
            // JSON key names differ from field names here and on the next line: "descImageUrl"
            // fills imgUrl and "descImage" fills imgPlaceHolder.
            acknowledge.imgUrl = json.optString("descImageUrl");
            acknowledge.imgPlaceHolder = json.optInt("descImage");
            acknowledge.agreement = json.optString("agreement");
            acknowledge.agreementUrl = json.optString("agreementUrl");
        }

        return acknowledge;
    }


}
