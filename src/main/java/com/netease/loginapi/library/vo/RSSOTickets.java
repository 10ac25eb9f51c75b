/*
 * Decrypts the response message with the configured key and parses it as a JSON list of SSOTicket.
 * getTickets returns an empty list when nothing was parsed, so callers never get null. JavaScript
 * callers receive the list serialized back into a JSON string, and other callers receive the list
 * itself.
 */
package com.netease.loginapi.library.vo;

import com.netease.loginapi.expose.URSException;
import com.netease.loginapi.expose.vo.SSOTicket;
import com.netease.loginapi.library.Exposed;
import com.netease.loginapi.library.URSJsonResponse;
import com.netease.loginapi.util.AESUtil;
import com.netease.loginapi.util.json.SJson;
import com.netease.loginapi.util.json.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class RSSOTickets extends URSJsonResponse implements Exposed {
	private transient List<SSOTicket> tickets;

	public List<SSOTicket> getTickets() {
		return tickets == null ? new ArrayList<SSOTicket>(0) : tickets;
	}

	@Override
	public void onResponseDecoded() throws URSException {

		this.tickets = SJson.fromJson(AESUtil.decrypt(getMessage(),mConfig.getKey()),
				new TypeToken<List<SSOTicket>>() {
				});
	}

	@Override
	public Object getExposedData(boolean forJs) {
		if (forJs) {
			return SJson.toJson(getTickets());
		} else {
			return getTickets();
		}
	}

}
