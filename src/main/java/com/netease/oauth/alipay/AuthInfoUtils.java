/*
 * Builds the signed authorization request string for Alipay login. getAuthInfo joins fixed values
 * and the app, partner and target ids from OauthConfig as key="value" pairs separated by '&'.
 * getRequestInfo signs that exact text with the private key through SignUtils, then appends the
 * URL-encoded signature and the sign type. The signed text and the sent text must match, so
 * getRequestInfo calls getAuthInfo once and reuses its result.
 */
package com.netease.oauth.alipay;

import android.text.TextUtils;

import com.netease.loginapi.expose.Reserved;
import com.netease.oauth.OauthConfig;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AuthInfoUtils implements Reserved {

    public static String getAuthInfo() {
        String apiName = "com.alipay.account.auth";

        StringBuilder info = new StringBuilder();
        info.append("apiname=\"").append(apiName).append("\"");
        info.append("&app_id=\"").append(OauthConfig.ALIPAY_APP_ID).append("\"");
        info.append("&app_name=\"").append("mc").append("\"");
        info.append("&auth_type=\"").append("AUTHACCOUNT").append("\"");
        info.append("&biz_type=\"").append("openservice").append("\"");
        info.append("&pid=\"").append(OauthConfig.ALIPAY_PID).append("\"");
        info.append("&product_id=\"").append("WAP_FAST_LOGIN").append("\"");
        info.append("&scope=\"kuaijie\"");
        info.append("&target_id=\"").append(OauthConfig.ALIPAY_TARGET_ID).append("\"");

        // sign_date is the current time to the second, so two calls to getAuthInfo can return
        // different strings.
        info.append("&sign_date=\"").append(getSignDate()).append("\"");

        return info.toString();
    }

    public static String getRequestInfo(String privateKey) {
        String authInfo = getAuthInfo();
        String sig = SignUtils.sign(authInfo, privateKey);
        try {
            // SignUtils.sign returns null on any failure; a null or empty signature makes the
            // whole request null.
            if (TextUtils.isEmpty(sig)) {
                return null;
            }
            // Encoded because Base64 output can hold '+', '/' and '=', which would otherwise clash
            // with the query syntax.
            sig = URLEncoder.encode(sig, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return null;
        }

        StringBuilder req = new StringBuilder();
        // sign and sign_type are appended after signing, so neither is part of the signed text.
        req.append(authInfo).append("&sign=\"").append(sig).append("\"")
                .append("&").append(getSignType());

        return req.toString();
    }

    public static String getSignDate() {
        // Uses the device time zone and a US locale so digits stay ASCII. A new formatter is made
        // per call because SimpleDateFormat is not thread-safe.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        return format.format(new Date());
    }

    public static String getSignType() {
        return "sign_type=\"RSA\"";
    }

}
