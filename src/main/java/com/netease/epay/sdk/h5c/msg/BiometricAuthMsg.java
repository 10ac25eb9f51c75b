/*
 * Parses a biometric request into type, auth type, open scene, h5c scene and internal callback.
 * These sit on top of the account id that H5CBaseMsg reads.
 */
package com.netease.epay.sdk.h5c.msg;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * <p>
 * 生物识别信息bean
 */

public class BiometricAuthMsg extends H5CBaseMsg {

    public String type;
    public String userAuthType;
    public String openScene;
    public String h5cScene;
    public String internalCallback;


    public BiometricAuthMsg(JSONObject msg) {
        super(msg);
        type = msg.optString("type");
        userAuthType = msg.optString("userAuthType");
        openScene = msg.optString("openScene");
        h5cScene = msg.optString("h5cScene");
        internalCallback = msg.optString("internalCallback");
    }

    /**
     * Only type is required; every other field may be empty.
     */
    public boolean validate() {
        return !TextUtils.isEmpty(type);
    }
}
