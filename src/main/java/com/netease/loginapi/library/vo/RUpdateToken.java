/*
 * Decrypts the message for every status. Status 202 means no update is needed, and the decrypted
 * text then replaces the message. Any other status must yield a NewToken that passes vertify, or
 * decoding fails with IO error 1023. The exposed data is that token, which is null on 202.
 */
package com.netease.loginapi.library.vo;

import com.netease.loginapi.expose.URSException;
import com.netease.loginapi.expose.vo.NewToken;
import com.netease.loginapi.library.Exposed;
import com.netease.loginapi.library.URSJsonResponse;
import com.netease.loginapi.util.AESUtil;
import com.netease.loginapi.util.json.SJson;

public class RUpdateToken extends URSJsonResponse implements Exposed {

	public static final int CODE_NO_NEED_UPDATE = 202;
	private transient NewToken newToken;


	public NewToken getNewToken() {
		return newToken;
	}

	@Override
	public void onResponseDecoded() throws URSException {
		// Decryption runs before the status check, so it also happens on 202.
		String result = AESUtil.decrypt(getMessage(),mConfig.getKey());
		if (getCode() != CODE_NO_NEED_UPDATE) {
			this.newToken = SJson.fromJson(result, NewToken.class);
			if (newToken == null || !newToken.vertify()) {
				throw URSException.ofIO(1023,"解析返回的Token数据失败");
			}
		} else {
			setMessage(result);
		}
	}

	@Override
	public Object getExposedData(boolean forJs) {
		return newToken;
	}

}
