/*
 * Base for results GL sends back: fromBundle fills the four public fields from a received Bundle,
 * using 0 or empty strings for absent keys. A null bundle throws inside the try and leaves the
 * fields unchanged.
 */
package com.netease.godlikeshare;

import android.os.Bundle;

public abstract class BaseResponse {

    public String openId;
    public String transaction;
    public int errorCode;
    public String errorMsg;

    public void fromBundle(Bundle bundle) {
        try {
            errorCode = bundle.getInt("_godlikeapi_baseresp_errorcode", 0);
            errorMsg = bundle.getString("_godlikeapi_baseresp_errormsg", "");
            openId = bundle.getString("_godlikeapi_baseresp_openId", "");
            transaction = bundle.getString("_godlikeapi_baseresp_transaction", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
