/*
 * Decrypts the response message with the configured AES key, parses it as an SSOToken and exposes
 * that token as it is. vertify accepts the token only when both its username and its token are
 * non-empty.
 */
package com.netease.loginapi.library.vo;

import com.netease.loginapi.expose.URSException;
import com.netease.loginapi.expose.Verifiable;
import com.netease.loginapi.expose.vo.SSOToken;
import com.netease.loginapi.library.Exposed;
import com.netease.loginapi.library.URSJsonResponse;
import com.netease.loginapi.util.AESUtil;
import com.netease.loginapi.util.Commons;
import com.netease.loginapi.util.json.SJson;

public class RExchangeToken extends URSJsonResponse implements Verifiable,
		Exposed {
	private transient SSOToken ssoToken;

	public SSOToken getSSOToken() {
		return ssoToken;
	}

	@Override
	public void onResponseDecoded() throws URSException {
		// Here the message field holds ciphertext rather than readable text, and
		// super.onResponseDecoded is not called.
		this.ssoToken = SJson.fromJson(AESUtil.decrypt(getMessage(), mConfig.getKey()),
				SSOToken.class);
	}

	@Override
	public boolean vertify() {
		return ssoToken != null
				&& Commons.notEmpty(ssoToken.getUsername(),
						ssoToken.getToken());
	}

	@Override
	public Object getExposedData(boolean forJs) {
		return ssoToken;
	}

}
