/*
 * Handles a single server-pushed command, a received mail, by wrapping the whole payload in a
 * MailInfo and passing it to the callback cast to MailHandler. Every other id is ignored.
 */
package com.netease.ntunisdk.ingamechat.biz;

import com.netease.ntunisdk.ingamechat.handlers.MailHandler;
import com.netease.ntunisdk.ingamechat.models.MailInfo;
import com.netease.ntunisdk.ingamechat.net.NetManager;
import com.netease.ntunisdk.ingamechat.net.lobby.Response;

import org.json.JSONObject;

public class PushMailBiz extends BaseBiz {

	private static final String TAG = "push_mail";
	public static final int C_ON_RECV_MAIL = 178;
	
	public PushMailBiz(NetManager manager) {
		super(manager);
	}
	
	@Override
	public boolean canHandle(int cmd) {
		return cmd == C_ON_RECV_MAIL;
	}
	
	/**
	 * The payload goes to MailInfo unfiltered and with no errorcode check, so all field parsing
	 * happens in MailInfo.
	 */
	private void onMailReceived(Response response, MailHandler cb) {
		JSONObject payload = response.getPayloadJson();
		cb.onMailReceived(new MailInfo(payload));
	}

	@Override
	public void handleResponse(int cmd, Response response, Object cb) {
		switch (cmd) {
		case C_ON_RECV_MAIL:
			onMailReceived(response, (MailHandler)cb);
			break;
		default:
			break;
		}
	}

}
