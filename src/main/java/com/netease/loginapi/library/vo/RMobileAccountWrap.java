/*
 * Handles SMS verification responses. On status 201 the decrypted message is parsed as a URL query
 * string into a URSAccount, which must exist and pass validate, or decoding fails with IO error
 * 1023. Any other status leaves the account null. A non-empty captureVersion is exposed in place
 * of the account.
 */
package com.netease.loginapi.library.vo;

import android.text.TextUtils;

import com.netease.loginapi.annotation.SerializedKey;
import com.netease.loginapi.expose.URSException;
import com.netease.loginapi.expose.vo.URSAccount;
import com.netease.loginapi.library.Exposed;
import com.netease.loginapi.library.URSJsonResponse;
import com.netease.loginapi.util.Commons;
import com.netease.loginapi.util.Trace;

public class RMobileAccountWrap extends URSJsonResponse implements Exposed {

	private transient URSAccount mobileAccount;
	@SerializedKey("captureVersion")
	private String captureVersion;

	public URSAccount getMobileAccount() {
		return mobileAccount;
	}

	@Override
	public void onResponseDecoded() {
		super.onResponseDecoded();

		// Only status 201 carries account data; other codes stop after the base decode.
		if (getCode() == 201) {

			String schemeText = getDecryptMessage();

			this.mobileAccount = Commons.fromUrlQuery(schemeText,
					URSAccount.class);

			if (mobileAccount == null || !mobileAccount.validate()) {
				throw URSException.ofIO(1023,
						"Parse Code Vertify Result Fail["
								+ (mobileAccount == null) + "]");
			}

			Trace.p(getClass(), "SmsVertifyResult:%s", schemeText);
		}
	}

	@Override
	public Object getExposedData(boolean forJs) {
		if (!TextUtils.isEmpty(getCaptureVersion())) {
			return getCaptureVersion();
		}

		return mobileAccount;
	}

	public String getCaptureVersion() {
		return captureVersion;
	}

	public void setCaptureVersion(String captureVersion) {
		this.captureVersion = captureVersion;
	}
}
