package com.netease.cbg.urssdk.model;

import android.text.TextUtils;

import com.netease.cbg.urssdk.UrsLoginManager;
import com.netease.loginapi.NEConfig;
import com.netease.loginapi.expose.vo.LoginOptions;
import com.netease.loginapi.expose.vo.SSOToken;
import com.netease.loginapi.expose.vo.UrsUser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One signed-in URS account as the app keeps it: name, login token and type, and the URS app id
 * and key (ursDevId, ursKey) the payment SDK signs in with. index orders the stored accounts,
 * newest first.
 */
public class UrsAccountInfo {

    public String account;
    public String token;
    public LoginOptions.AccountType accountType = LoginOptions.AccountType.UNKNOWN;
    public int index;
    public String ursDevId;
    public String ursKey;
    /** The account signed in with its password (not a code or a token). */
    public boolean loginWithPassword;
    public transient JSONObject originalJsonObject;

    public UrsAccountInfo() {
    }

    public UrsAccountInfo(LoginOptions.AccountType accountType) {
        this.accountType = accountType;
    }

    public UrsAccountInfo(String account, LoginOptions.AccountType accountType) {
        this.account = account;
        this.accountType = accountType;
    }

    /**
     * Reads a record written by toJSONObject.
     */
    public UrsAccountInfo(JSONObject json) {
        originalJsonObject = json;
        account = json.optString("account", null);
        token = json.optString("token", null);
        accountType = LoginOptions.AccountType.from(json.optInt("accountType", 0));
        index = json.optInt("index", 0);
        ursDevId = json.optString("ursDevId", null);
        loginWithPassword = json.optBoolean("loginWithPassword");
        ursKey = json.optString("ursKey", null);
    }

    public String getAccount() {
        return account;
    }

    /**
     * Takes the token (and, when still unknown, the name) of an SDK login result, and the URS id
     * and key of the current config.
     */
    public void update(Object result) {
        if (result instanceof UrsUser) {
            UrsUser user = (UrsUser) result;
            token = user.getToken();
            if (TextUtils.isEmpty(account)) {
                account = user.getUsername();
            }
        } else if (result instanceof SSOToken) {
            SSOToken ssoToken = (SSOToken) result;
            token = ssoToken.getToken();
            if (TextUtils.isEmpty(account)) {
                account = ssoToken.getUsername();
            }
        }
        refreshUrsDevIdIfNotExist();
    }

    /**
     * Fills ursDevId and ursKey from the SDK config when they are not set yet.
     */
    public void refreshUrsDevIdIfNotExist() {
        NEConfig config = UrsLoginManager.getInstance().getNeConfig();
        if (config == null) {
            return;
        }
        if (TextUtils.isEmpty(ursDevId)) {
            ursDevId = config.getId();
        }
        if (TextUtils.isEmpty(ursKey)) {
            ursKey = config.getKey();
        }
    }

    public JSONObject toJSONObject() {
        JSONObject json = new JSONObject();
        try {
            json.put("account", account);
            json.put("token", token);
            json.put("accountType", accountType == null ? 0 : accountType.code);
            json.put("index", index);
            json.put("ursDevId", ursDevId);
            json.put("ursKey", ursKey);
            json.put("loginWithPassword", loginWithPassword);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json;
    }

    @Override
    public String toString() {
        return "UrsAccountInfo{account=" + account + ", type=" + accountType + ", index=" + index + "}";
    }
}
