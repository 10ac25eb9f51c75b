/*
 * Builds links into a self-service security center. The factories create a config for a logged-in
 * module with a token or a logged-out module without one, setters adjust host, domain and error
 * page, and the format methods fill URL templates from these values. For logged-in links the token
 * is encrypted with a caller-supplied key before it goes into the params value.
 */
package com.netease.loginapi.expose.vo;

import android.text.TextUtils;

import com.netease.loginapi.util.AESUtil;

import java.net.URL;

/**
 * 用户自助安全中心Url
 *
 */
public class MobileSecureCenterUrlConfig {

    private static final String URL_FORMAT = "%s/yd/appin?module=%s&id=%s&params=%s";
    private static final String UNLOGIN_URL_FORMAT = "%s/yd/appin?module=%s&id=%s";
    private static final String DEF_ERROR_URL_FORMAT = "%s/yd/sorry";

    private String module;
    private String token;

    private MobileSecureCenterUrlConfig(String module, String token) {
        this.module = module;
        this.token = token;
    }

    public static MobileSecureCenterUrlConfig fromLoginModule(String module, String token) {
        return new MobileSecureCenterUrlConfig(module, token);
    }

    public static MobileSecureCenterUrlConfig fromUnloginModule(String module) {
        return new MobileSecureCenterUrlConfig(module, null);
    }

    private String host = "https://aq.reg.163.com";
    private String domain = "163.com";

    public String getHost() {
        return host;
    }

    public MobileSecureCenterUrlConfig setHost(String host) {
        // Any string that java.net.URL cannot parse, such as one without a protocol, raises
        // IllegalArgumentException before the host is replaced.
        try {
            new URL(host);
        } catch (Exception e) {
            throw new IllegalArgumentException("host invalid, must start with http:// or https://");
        }
        if (!TextUtils.isEmpty(host)) {
            this.host = host;
        }
        return this;
    }

    public String getModule() {
        return module;
    }

    public String getToken() {
        return token;
    }

    private String errorUrl;

    public String getErrorUrl() {
        // Without a custom error URL, the default is the host plus the sorry path. It is built
        // from the current host, so a later setHost changes it.
        return TextUtils.isEmpty(errorUrl) ? String.format(DEF_ERROR_URL_FORMAT, getHost()) : errorUrl;
    }

    public MobileSecureCenterUrlConfig setErrorUrl(String errorUrl) {
        this.errorUrl = errorUrl;
        return this;
    }

    public String getDomain() {
        return domain;
    }

    public MobileSecureCenterUrlConfig setDomain(String domain) {
        this.domain = domain;
        return this;
    }

    /**
     * Tells whether a logged-in link can be built; the logged-out factory leaves the token null,
     * so this returns false there.
     */
    public boolean hasToken() {
        return !TextUtils.isEmpty(token);
    }

    public String formatLoginUrl(String uniqueId, String tokenKey) {
        // The text 'token=' plus the token is AES-encrypted with tokenKey. The result is inserted
        // without URL encoding here.
        return String.format(URL_FORMAT, getHost(), getModule(), uniqueId, AESUtil.encrypt("token=" + getToken(), tokenKey));
    }

    public String formatUnloginUrl(String uniqueId) {
        return String.format(UNLOGIN_URL_FORMAT, getHost(), getModule(), uniqueId);
    }

}
