/*
 * Wraps the account-switch JSON config and reads its fields on demand rather than parsing them up
 * front. json() only stores the object, and the getters read from it. getUrsErrByCode turns the
 * ursErr table into UrsErr objects, looking up each one's message text in the ursMsg table through
 * the entry's msg code.
 */
package com.netease.epay.sdk.base.qconfig;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class SwitchAccountConfig implements IConfigFromJson {

    private JSONObject json;
    private Map<String, UrsErr> ursErrMap;

    public static SwitchAccountConfig query() {
        SwitchAccountConfig config = new SwitchAccountConfig();
        ConfigQuery.getInstance().queryCfg("NEP_SwitchAccount_Config", config);
        return config;
    }

    @Override
    public IConfigFromJson json(JSONObject json) {
        this.json = json;
        return this;
    }

    public boolean isEnableQuickSwitch() {
        if (json != null) {
            return json.optBoolean("enableQuickSwitch");
        }
        // Without any JSON, quick switch defaults to on; with JSON that lacks the key, it reads
        // false.
        return true;
    }

    public String getMailUrl() {
        if (json != null) {
            return json.optString("ursEmailForgetPasswordUrl");
        }
        return null;
    }

    public String getPhonelUrl() {
        if (json != null) {
            return json.optString("ursPhoneForgetPasswordUrl");
        }
        return null;

    }

    public UrsErr getUrsErrByCode(String code) {
        if (json != null) {
            // The code table is built on the first lookup and reused, so it reflects the JSON held
            // at that moment.
            if (ursErrMap == null) {
                ursErrMap = new HashMap<>();
                JSONObject ursMsg = json.optJSONObject("ursMsg");
                JSONObject ursErrJson = json.optJSONObject("ursErr");
                if (ursErrJson != null) {
                    Iterator<String> keys = ursErrJson.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        JSONObject errItemJson = ursErrJson.optJSONObject(key);
                        // For example, code "422" has msg "005", so its message is ursMsg's "005"
                        // text, and its url and button title come from the same entry.
                        UrsErr urrErr = new SwitchAccountConfig.UrsErr(errItemJson, ursMsg);
                        urrErr.code = key;
                        ursErrMap.put(key, urrErr);
                    }
                }
            }
            return ursErrMap.get(code);
        }
        return null;
    }


    public static class UrsErr {

        public UrsErr() {

        }

        public UrsErr(JSONObject json, JSONObject msgJson) {
            if (json != null && msgJson != null) {
                // An unknown msg code falls back to a fixed message; if either object is null,
                // every field except code stays unset.
                this.msg = msgJson.optString(json.optString("msg"), "系统错误，请稍后再试");
                this.isAlert = json.optBoolean("isAlert", false);
                this.url = json.optString("url");
                this.btnTitle = json.optString("btnTitle");
            }
        }

        public String code;
        public String msg;
        public boolean isAlert;
        public String url;
        public String btnTitle;
    }
}
