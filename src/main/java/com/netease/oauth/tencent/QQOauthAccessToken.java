/*
 * Turns a QQ login result JSON object into a token holder with public fields. The token's validity
 * is judged only by whether an access token string is present.
 */
package com.netease.oauth.tencent;

import android.text.TextUtils;

import com.netease.loginapi.expose.Reserved;

import org.json.JSONObject;

public class QQOauthAccessToken implements Reserved{
	/**
	 * QQ 授权登录结果
	 *
	 * { "ret": 0, "pay_token": "xxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxx", "pf":
	 * "openmobile_android", "expires_in": "7776000", "openid":
	 * "xxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxx", "pfkey":
	 * "xxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxx", "msg": "sucess", "access_token":
	 * "xxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxx" }
	 */
	public long expiresIn;
	public String ret;
	public String openId;
	public String accessToken;
	public String payToken;
	public String pf;
	public String pfKey;
	public String msg;
	public String loginCost;
	public String queryAuthorityCost;
	public String authorityCost;

	/**
	 * QQ 登录 请求结果解析
	 */
	public static QQOauthAccessToken parseResponse(Object obj) {
		// A null result gives null rather than an empty token, so callers must check before
		// calling isAccessTokenValid.
		if (obj != null) {
			QQOauthAccessToken tencentToken = new QQOauthAccessToken();
			// The cast throws ClassCastException if the result is not a JSONObject.
			JSONObject json = (JSONObject) obj;
			// optString returns "" for a missing key and turns a number into text, so "ret": 0
			// becomes "0" and no string field is left null after parsing.
			tencentToken.ret = json.optString("ret");
			tencentToken.openId = json.optString("openid");
			tencentToken.accessToken = json.optString("access_token");
			tencentToken.payToken = json.optString("pay_token");
			// The relative lifetime in seconds becomes an absolute expiry time in epoch
			// milliseconds. For example, "7776000" gives now + 7,776,000,000 ms (90 days). A
			// missing or non-numeric value reads as 0, so the expiry equals the parse time.
			tencentToken.expiresIn = System.currentTimeMillis() + json.optLong("expires_in") * 1000L;
			tencentToken.pf = json.optString("pf");
			tencentToken.pfKey = json.optString("pfkey");
			tencentToken.msg = json.optString("msg");
			tencentToken.loginCost = json.optString("login_cost");
			tencentToken.queryAuthorityCost = json.optString("query_authority_cost");
			tencentToken.authorityCost = json.optString("authority_cost");
			return tencentToken;
		}
		return null;
	}

	/**
	 * 判断 access_token 是否有效
	 */
	public boolean isAccessTokenValid() {
		// Expiry is not checked here; a token that parsed as "" counts as invalid.
		if (accessToken != null && !TextUtils.isEmpty(accessToken)) {
			return true;
		}
		return false;
	}

	@Override
	public String toString() {
		// The login_cost field is not included in this text.
		return "ret: " + ret + ", " + "openid: " + openId + ", " + "access_token: " + accessToken + ", " + "pay_token: " + payToken + ", " + "expires_in: " + expiresIn + ", " + "pf: " + pf + ", " + "pfkey: " + pfKey + ", " + "msg: " + msg + ", "
				+ "query_authority_cost: " + queryAuthorityCost + ", " + "authority_cost: " + authorityCost;
	}

}
