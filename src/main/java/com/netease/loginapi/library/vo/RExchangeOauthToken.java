/*
 * Decodes the response to a third-party token exchange. The encrypted "result" text is
 * AES-decrypted with the configured key and parsed as JSON into an OauthToken, which is exposed
 * and checked by vertify. Status and message come from retCode and retDesc, not from the base
 * fields, and the base onResponseDecoded is not called.
 */
package com.netease.loginapi.library.vo;

import android.text.TextUtils;

import com.netease.loginapi.annotation.SerializedKey;
import com.netease.loginapi.expose.OauthToken;
import com.netease.loginapi.expose.URSException;
import com.netease.loginapi.expose.Verifiable;
import com.netease.loginapi.library.Exposed;
import com.netease.loginapi.library.URSJsonResponse;
import com.netease.loginapi.util.AESUtil;
import com.netease.loginapi.util.json.SJson;

public class RExchangeOauthToken extends URSJsonResponse implements Verifiable,
		Exposed {
	@SerializedKey("result")
	private String dataText;
	private transient OauthToken oauthToken;
	@SerializedKey("retCode")
	private int resultCode;
	@SerializedKey("retDesc")
	private String msg;

	public OauthToken getOauthToken() {
		return oauthToken;
	}

	@Override
	public String getMessage() {
		return msg;
	}

	@Override
	public void onResponseDecoded() throws URSException {
		// An empty or missing result fails with IO error 1023 before any decryption is tried.
		if(TextUtils.isEmpty(dataText)){
			throw URSException.ofIO(1023,"置换三方登录token信息失败");
		}
		this.oauthToken = SJson.fromJson(AESUtil.decrypt(dataText,mConfig.getKey()), OauthToken.class);
	}

	@Override
	public int getCode() {
		return resultCode;
	}

	@Override
	public boolean vertify() {
		// Fails when decoding gave no token or when the token's own vertify check fails.
		return oauthToken != null && oauthToken.vertify();
	}

	@Override
	public Object getExposedData(boolean forJs) {
		return oauthToken;
	}
}
