/*
 * Turns a token-to-ticket response into a web ticket. Status and message come from retCode and
 * retDesc, and on status 200 the ticket is AES-decrypted in place before the base decode runs.
 * buildAuthorizedUrl appends the ticket, the URL-encoded target URLs, the product and the domains
 * as query parameters to the fixed ticket-login address. The exposed WebTicket pairs the ticket
 * with that URL, which stays empty until buildAuthorizedUrl is called with both URLs non-empty.
 */
package com.netease.loginapi.library.vo;

import android.text.TextUtils;

import com.netease.loginapi.annotation.SerializedKey;
import com.netease.loginapi.expose.URSException;
import com.netease.loginapi.expose.vo.WebTicket;
import com.netease.loginapi.http.tool.HttpUtils;
import com.netease.loginapi.library.Exposed;
import com.netease.loginapi.library.URSJsonResponse;
import com.netease.loginapi.util.AESUtil;
import com.netease.loginapi.util.Commons;
import com.netease.urs.android.http.NameValuePair;
import com.netease.urs.android.http.message.BasicNameValuePair;
import com.netease.urs.android.http.utils.parameter.annotation.Skip;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class RToken2Ticket extends URSJsonResponse implements Exposed {

	public static final int URL_FORMAT_INVALID = 401;

	private static final String MYREG_TICKET_LOGIN = "https://reg.portal.example/services/ticketlogin";

	@SerializedKey("ticket")
	String ticket;
	@SerializedKey("retCode")
	int retCode;
	@SerializedKey("retDesc")
	String retDesc;
	@Skip
	private String authorizedUrl = "";

	@Override
	public void onResponseDecoded() throws URSException {
		// Decryption runs only on success and before super; on any other code the ticket stays as
		// it was received.
		if(getCode() == 200){
			ticket = AESUtil.decrypt(ticket, mConfig.getKey());
		}
		super.onResponseDecoded();
	}

	@Override
	public int getCode() {
		return retCode;
	}

	@Override
	public String getMessage() {
		return retDesc;
	}

	public void buildAuthorizedUrl(String url, String url2,
			String domains) {
		// If url or url2 is empty, nothing is built and authorizedUrl keeps its previous value,
		// which starts as "".
		if (Commons.notEmpty(url, url2)) {
			List<NameValuePair> pairs = new ArrayList<NameValuePair>();
			pairs.add(new BasicNameValuePair("ticket", ticket));
			pairs.add(new BasicNameValuePair("url", encode(url)));
			pairs.add(new BasicNameValuePair("url2", encode(url2)));
			pairs.add(new BasicNameValuePair("product", mConfig.getProduct()));
			// A null domains argument falls back to the fixed default, which is not encoded; a
			// given domains value is URL-encoded like the URLs.
			pairs.add(new BasicNameValuePair("domains", domains == null ? "portal.example"
					: encode(domains)));
			authorizedUrl = HttpUtils.appendGetURL(MYREG_TICKET_LOGIN, pairs);
		}
	}

	public String getAuthorizedUrl() {
		return authorizedUrl;
	}

	String encode(String value) {
		try {
			return URLEncoder.encode(value, "utf-8");
		} catch (Exception e) {
			return value;
		}
	}

	@Override
	public Object getExposedData(boolean forJs) {
		return new WebTicket(ticket, authorizedUrl);
	}

	@Override
	public String toString() {
		// Shows a fixed failure text when no URL has been built.
		return TextUtils.isEmpty(authorizedUrl) ? "Authorized Url failed"
				: authorizedUrl;
	}
}
