/*
 * Parses the raw response string, stored through setStringResponse, into a URSAccount after the
 * base decode and exposes that account. The string must be set before onResponseDecoded runs.
 * Parse exceptions are swallowed, so malformed input and a null result both end in the same IO
 * error 1023, whose message includes the raw string.
 */
package com.netease.loginapi.library.vo;

import com.netease.loginapi.expose.URSException;
import com.netease.loginapi.expose.vo.URSAccount;
import com.netease.loginapi.library.Exposed;
import com.netease.loginapi.library.URSJsonResponse;
import com.netease.loginapi.library.UrsStringResponse;
import com.netease.loginapi.util.json.SJson;
import com.netease.urs.android.http.utils.parameter.annotation.Skip;

public class ROnePassTicketLogin extends URSJsonResponse implements Exposed,
		UrsStringResponse {
	@Skip
	private URSAccount account;
	private String responseString;

	@Override
	public String getStringResponse() {
		return responseString;
	}

	@Override
	public void setStringResponse(String responseString) {
		this.responseString = responseString;
	}

	@Override
	public void onResponseDecoded() throws URSException {
		super.onResponseDecoded();
		try {
			account = SJson.fromJson(getStringResponse(), URSAccount.class);

		} catch (Exception e) {
		}

		if (account == null) {
			throw URSException.ofIO(1023,
					"Can not convert " + getStringResponse()
							+ " to URSAccount");
		}
	}

	public URSAccount getAccount() {
		return account;
	}

	@Override
	public Object getExposedData(boolean forJs) {
		return getAccount();
	}
}
