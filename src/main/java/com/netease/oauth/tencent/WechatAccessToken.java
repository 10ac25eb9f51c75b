/*
 * Parses a WeChat access-token JSON string into public fields. Every field gets a default when its
 * key is absent, so a parsed token never has null strings.
 */
package com.netease.oauth.tencent;

import android.text.TextUtils;

import com.netease.loginapi.expose.Reserved;

import org.json.JSONException;
import org.json.JSONObject;

public class WechatAccessToken implements Reserved {
	/**
	 * 微信授权登录结果
	 *
	 * { "access_token": "ACCESS_TOKEN", "expires_in": 7200, "refresh_token":
	 * "REFRESH_TOKEN", "openid": "OPENID", "scope": "SCOPE", "unionid":
	 * "UNIONID" }
	 */

	public String accessToken;
	public int expiresIn;
	public String refreshToken;
	public String openId;
	public String scope;
	public String unionId;

	/**
	 * 授权登录 请求结果解析
	 */
	public static WechatAccessToken parseResponse(String json) throws JSONException {
		WechatAccessToken token = new WechatAccessToken();
		// Malformed JSON throws JSONException out to the caller instead of yielding a partial
		// token.
		JSONObject jsonObject = new JSONObject(json);
		token.accessToken = jsonObject.optString("access_token", "");
		// The value -1 marks a missing expires_in. Otherwise the value stays relative seconds as
		// sent (for example 7200), not an absolute time.
		token.expiresIn = jsonObject.optInt("expires_in", -1);
		token.refreshToken = jsonObject.optString("refresh_token", "");
		token.openId = jsonObject.optString("openid", "");
		token.scope = jsonObject.optString("scope", "");
		token.unionId = jsonObject.optString("unionid", "");

		return token;
	}

	/**
	 * 判断 access_token 是否有效
	 *
	 * @return 若 access_token 不为空，则为有效
	 */

	public boolean isAccessTokenValid() {
		// Only presence is checked, not expiry; a missing access_token parses to "" and is
		// reported invalid.
		if (accessToken != null && !TextUtils.isEmpty(accessToken)) {
			return true;
		}
		return false;
	}

	@Override
	public String toString() {
		return "access_token: " + accessToken + ", " + "expires_in: " + expiresIn + ", " + "refresh_token: " + refreshToken + ", " + "openid: " + openId + ", " + "scope: " + scope + ", " + "unionid: " + unionId;
	}

}
