/*
 * Handles the result of a QR-code login check. After the parent callback's own handling, a
 * RQRCodeCheckLogin response with code 200 or 201 has its message saved through
 * NEQRCodeInfoManager, keyed by the String passed as extra. Any exception raised during this is
 * printed and swallowed, so it never escapes onSuccess.
 */
package com.netease.loginapi.impl.callback.export;

import com.netease.loginapi.URSdkCommsCallback;
import com.netease.loginapi.expose.URSAPIBuilder;
import com.netease.loginapi.http.comms.AsyncCommsBuilder;
import com.netease.loginapi.library.vo.export.NEQRCodeInfoManager;
import com.netease.loginapi.library.vo.export.RQRCodeCheckLogin;
import com.netease.loginapi.util.Commons;

import java.net.HttpURLConnection;

/**
 * A {@link com.netease.loginapi.URSdkCommsCallback} implementation for QR code authentication.
 * <p>
 * this is just a implementation of {@link com.netease.loginapi.URSdkCommsCallback} that stores the
 * QR code info in {@link com.netease.loginapi.library.vo.export.NEQRCodeInfoManager}.
 * </p>
 */

public class QRAuthCallback extends URSdkCommsCallback {
	/**
	 * Returns false for every call, whatever the error code.
	 */
	@Override
	protected boolean onIntercept(Object response, URSAPIBuilder why, int errCode, Object extra) {
		return false;
	}

	@Override
	public void onSuccess(Object response, AsyncCommsBuilder why, int successCode, Object extra) {
		try {
			super.onSuccess(response, why, successCode, extra);

			if (response instanceof RQRCodeCheckLogin) {
				RQRCodeCheckLogin result = (RQRCodeCheckLogin) response;

				if (Commons.inArray(result.getCode(), new int[] {
						HttpURLConnection.HTTP_OK,
						HttpURLConnection.HTTP_CREATED })) {

					// Without a String extra there is no key to save under, so the message is not
					// stored.
					if (extra != null && extra instanceof String) {
						NEQRCodeInfoManager.saveQRCodeInfo((String) extra, result.getMessage());
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
