/*
 * Holds the fields of an Alipay authorization string once it has been read as a URL query. The
 * SerializedKey names are the parameter names, and most of them match the ones AuthInfoUtils
 * writes into its request string. AlipayAuthResponse and AuthResult pass this class to
 * Commons.fromUrlQuery to build it. The getters only return the public fields, which any caller
 * can also set directly.
 */
package com.netease.oauth.alipay;

import com.netease.loginapi.annotation.SerializedKey;
import com.netease.loginapi.expose.Reserved;

public class AlipayAccessToken implements Reserved {

    @SerializedKey("apiname")
    public String apiName;

    @SerializedKey("app_id")
    public String appId;

    @SerializedKey("app_name")
    public String appName;

    @SerializedKey("auth_code")
    public String authCode;

    @SerializedKey("auth_type")
    public String authType;

    @SerializedKey("biz_type")
    public String bizType;

    @SerializedKey("pid")
    public String pid;

    @SerializedKey("product_id")
    public String productId;

    /**
     * Kept as an int, unlike every other field; AuthResult turns it back into text, so a code that
     * was never set shows there as "0".
     */
    @SerializedKey("result_code")
    public int resultCode;

    @SerializedKey("scope")
    public String scope;

    @SerializedKey("sign")
    public String sign;

    @SerializedKey("sign_date")
    public String signDate;

    @SerializedKey("sign_type")
    public String signType;

    @SerializedKey("target_id")
    public String targetId;

    /**
     * auth_code, result_code and alipay_open_id are not written by AuthInfoUtils.getAuthInfo;
     * AuthResult reads them out of a parsed result.
     */
    @SerializedKey("alipay_open_id")
    public String alipayOpenId;

    public String getAlipayOpenId() {
        return alipayOpenId;
    }

    public String getApiName() {
        return apiName;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppName() {
        return appName;
    }

    public String getAuthCode() {
        return authCode;
    }

    public String getAuthType() {
        return authType;
    }

    public String getBizType() {
        return bizType;
    }

    public String getPid() {
        return pid;
    }

    public String getProductId() {
        return productId;
    }

    public int getResultCode() {
        return resultCode;
    }

    public String getScope() {
        return scope;
    }

    public String getSign() {
        return sign;
    }

    public String getSignDate() {
        return signDate;
    }

    public String getSignType() {
        return signType;
    }

    public String getTargetId() {
        return targetId;
    }
}
