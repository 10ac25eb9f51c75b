/*
 * Wraps the response to an SMS code request. After the base decode, status 411 becomes a business
 * exception that carries an SmsUnlockCode, built from the number and code fields, so callers see
 * that case only as a thrown error. In every other case the response itself is exposed, or a
 * non-empty captureVersion is exposed in its place.
 */
package com.netease.loginapi.library.vo;

import android.text.TextUtils;

import com.netease.loginapi.annotation.SerializedKey;
import com.netease.loginapi.expose.URSException;
import com.netease.loginapi.expose.vo.SmsUnlockCode;
import com.netease.loginapi.library.Exposed;
import com.netease.loginapi.library.URSJsonResponse;

public class RAquireSmsCode extends URSJsonResponse implements Exposed {
	public static final int UNLOCK_CODE = 411;

	@SerializedKey("number")
	private String number;
	@SerializedKey("code")
	private String unlockCode;
	@SerializedKey("captureVersion")
	private String captureVersion;

	public String getUnlockCode() {
		return unlockCode;
	}

	public String getNumber() {
		return number;
	}

	@Override
	public void onResponseDecoded() throws URSException {
		super.onResponseDecoded();

		// For any status other than 411, decoding ends after the base class step and returns
		// normally.
		if (getCode() != UNLOCK_CODE) {
			return;
		}

		URSException ursException = URSException.ofBisuness(UNLOCK_CODE,
				getMessage());

		SmsUnlockCode data = new SmsUnlockCode(number, unlockCode);
		// The unlock data is filled from this response through copyFrom before it is attached to
		// the exception.
		data.copyFrom(this);

		ursException.setExposedErrorResponse(data);

		throw ursException;
	}

	@Override
	public Object getExposedData(boolean forJs) {
		// A non-empty captureVersion is exposed in place of the whole response object.
		if (!TextUtils.isEmpty(getCaptureVersion())) {
			return getCaptureVersion();
		}

		return this;
	}

	public String getCaptureVersion() {
		return captureVersion;
	}

	public void setCaptureVersion(String captureVersion) {
		this.captureVersion = captureVersion;
	}
}
