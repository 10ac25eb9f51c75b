/*
 * Parses a certificate message into type and signData, plus the inherited account id.
 */
package com.netease.epay.sdk.h5c.msg;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * <p>
 * 证书信息bean
 */

public class CertificateMsg extends H5CBaseMsg {

    public String type;
    public String signData;


    public CertificateMsg(JSONObject msg) {
        super(msg);
        type = msg.optString("type");
        signData = msg.optString("signData");
    }

    /**
     * Valid whenever type is non-empty; signData may be empty.
     */
    public boolean validate() {
        return !TextUtils.isEmpty(type);
    }
}
