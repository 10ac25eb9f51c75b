/*
 * Reads the remote pay-card settings: auth codes that count as invalid, and a switch for one-key
 * add-card payment. query hands a config to ConfigQuery under a fixed key, and json fills its
 * fields from the fetched object. isAuthCodeInvalid and FunSwitcher.isOpen then answer checks
 * against whatever was parsed.
 */
package com.netease.epay.sdk.base.qconfig;

import android.content.Context;
import android.text.TextUtils;

import com.netease.epay.sdk.base.util.SdkGson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PayCardConfig implements IConfigFromJson {

    private static PayCardConfig payCardConfig;
    public List<String> authCodeInvalidList;
    public FunSwitcher oneKeyAddCardPay;

    /**
     * Returns the static instance when it is set. Otherwise it builds a new config and passes it
     * to queryCfg under the pay-card key.
     */
    public static PayCardConfig query() {
        if (payCardConfig != null) {
            return payCardConfig;
        }
        PayCardConfig config = new PayCardConfig();
        ConfigQuery.getInstance().queryCfg("EP_SDK_AOS_Pay_Card_Config", config);
        return config;
    }

    /**
     * Returns false for a null or empty code, or when no list was parsed. Otherwise it is an
     * exact, case-sensitive match against the list.
     */
    public boolean isAuthCodeInvalid(String authCode) {
        if (authCodeInvalidList == null || TextUtils.isEmpty(authCode)) {
            return false;
        }
        return authCodeInvalidList.contains(authCode);
    }

    @Override
    public IConfigFromJson json(JSONObject jsonObject) {
        if (jsonObject != null) {
            JSONArray authCodeInvalidListJson = jsonObject.optJSONArray("auth_code_invalid_list");
            if (authCodeInvalidListJson != null) {
                authCodeInvalidList = new ArrayList<>();
                for (int i = 0; i < authCodeInvalidListJson.length(); ++i) {
                    authCodeInvalidList.add(authCodeInvalidListJson.optString(i));
                }
            }
            // A missing key gives an empty string, which Gson turns into null, so this switch can
            // be left null.
            oneKeyAddCardPay = SdkGson.getGson().fromJson(jsonObject.optString("oneKeyAddCardPay"), FunSwitcher.class);
        }
        return this;
    }

    public static class FunSwitcher {

        /**
         * Gson builds this class through its no-arg constructor, so enable stays true when the
         * JSON leaves it out.
         */
        private boolean enable = true; // 默认为true

        private List<String> sdkVersionBlackList;
        private List<String> pkgBlackList;

        private boolean isBlackSdkVersion(String sdkVersion) {
            return sdkVersionBlackList != null && null != sdkVersion && sdkVersionBlackList.contains(sdkVersion);
        }

        private boolean isInBlackList(Context context) {
            if (context != null && pkgBlackList != null) {
                return pkgBlackList.contains(context.getPackageName());
            }
            return false;
        }

        /**
         * Open only when enabled, the app package is not blacklisted, and the fixed SDK version
         * string is not in the version blacklist. A null context skips the package check.
         */
        public boolean isOpen(Context context) {
            return enable && !isInBlackList(context) && !isBlackSdkVersion("android7.12.29");
        }
    }
}
