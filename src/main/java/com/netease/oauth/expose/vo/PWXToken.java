/*
 * Holds the parameters for exchanging a WeChat authorization code for an access token; the
 * constructor fills every field.
 */
package com.netease.oauth.expose.vo;

import com.netease.loginapi.expose.Reserved;
import com.netease.urs.android.http.utils.parameter.library.Parameterizable;

/**
 * 微信 oauth2.0 获取access_token 参数注册 只注册非null字段
 */
public class PWXToken implements Parameterizable, Reserved {
    public String appId;
    public String secret;
    public String code;
    public String grant_type;

    public PWXToken(String code, String appId, String secret) {
        // The grant type is fixed here; only the code, app id and secret differ between requests.
        this.grant_type = "authorization_code";
        this.appId = appId;
        this.secret = secret;
        this.code = code;
    }

    /**
     * Returning false means fields left null are not registered as parameters.
     */
    @Override
    public boolean addNullValue() {
        return false;
    }
}
