/*
 * Parses server-pushed channel events (a channel change, a batch of unread channels, a new
 * message) from response payloads and forwards them to a ChannelHandler. canHandle accepts the
 * three public command ids, and handleResponse casts the callback to ChannelHandler before
 * dispatching to the matching parser. For a new message it also reports receipt through the
 * InGameChatCore singleton before notifying the handler.
 */
package com.netease.ntunisdk.ingamechat.biz;

import com.netease.ntunisdk.ingamechat.InGameChatCore;
import com.netease.ntunisdk.ingamechat.handlers.ChannelHandler;
import com.netease.ntunisdk.ingamechat.handlers.ReceivedMessageHandler;
import com.netease.ntunisdk.ingamechat.log.L;
import com.netease.ntunisdk.ingamechat.models.ChannelInfo;
import com.netease.ntunisdk.ingamechat.models.ChannelMessage;
import com.netease.ntunisdk.ingamechat.models.ChannelSummary;
import com.netease.ntunisdk.ingamechat.net.NetManager;
import com.netease.ntunisdk.ingamechat.net.lobby.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PushBiz extends BaseBiz {

	private static final String TAG = "push";
	public static final int C_CMD_CHANNELCHANGE = 146;
	public static final int C_CMD_ONUNREADCHANNEL = 142;
	public static final int C_CMD_ONRECVMESSAGE = 132;
	
	public PushBiz(NetManager manager) {
		super(manager);
	}
	
	@Override
	public boolean canHandle(int cmd) {
		return cmd == C_CMD_CHANNELCHANGE || cmd == C_CMD_ONRECVMESSAGE || cmd == C_CMD_ONUNREADCHANNEL;
	}
	
	/**
	 * Builds the list from "infos" and drops any entry for which getChannelInfo returns null. A
	 * missing or empty array still calls the handler with an empty list, and fetchId and isLast
	 * are passed through unchanged.
	 */
	private void onUnReadChannel(Response response, ChannelHandler cb) {
		List<ChannelInfo> channelInfos = new ArrayList<ChannelInfo>();
		
		JSONObject payload = response.getPayloadJson();
		String fetchId = payload.optString("fetchId");
		boolean isLast = payload.optBoolean("isLast");
		JSONArray jsonArray = payload.optJSONArray("infos");
		int len = 0;
		if (jsonArray != null) {
			len = jsonArray.length();
		}
		if (len > 0) {
			for (int i = 0; i < len; i++) {
				ChannelInfo channelInfo = ChannelInfo.getChannelInfo(jsonArray.optJSONObject(i));
				if (channelInfo != null) {
					channelInfos.add(channelInfo);
				}
			}
		}
		
		cb.onUnReadChannel(fetchId, channelInfos, isLast);
	}
	
	private void onChannelChanged(Response response, ChannelHandler cb) {
		JSONObject payload = response.getPayloadJson();
		L.d(TAG, "[onChannelChanged] recv :\n" + payload.toString());
		
		// Both the current and the original summary are parsed the same way from their own keys.
		// aid and channelChangeType come straight from the payload via optString and optInt.
		ChannelSummary channelSummary = ChannelSummary.getChannelSummary(payload.optJSONObject("channelSummary"));
		ChannelSummary originalChannelSummary = ChannelSummary.getChannelSummary(payload.optJSONObject("originalChannelSummary"));
		cb.onChannelChanged(payload.optString("aid"), payload.optInt("channelChangeType"), channelSummary, originalChannelSummary);
	}
	
	private void onMessageReceived(Response response, ChannelHandler cb) {
		JSONObject payload = response.getPayloadJson();
		ChannelMessage channelMessage = ChannelMessage.getChannelMessage(payload.optJSONObject("message"));
		// Marks the channel received with timestamp 0 and a handler that ignores the result, but
		// only when the message parsed. The ChannelHandler is told about the message even when
		// parsing gave null.
		if (channelMessage != null) {
			InGameChatCore.getInstance().markReceived(channelMessage.getChannelId(), 0L, new ReceivedMessageHandler() {
				@Override
				public void onResult(int errorcode, String errormsg) {
					
				}
			});
		}
		cb.onMessageReceived(channelMessage);
	}

	/**
	 * Every branch casts cb to ChannelHandler, so any callback registered for these ids must
	 * implement it. Other ids are ignored.
	 */
	@Override
	public void handleResponse(int cmd, Response response, Object cb) {
		switch (cmd) {
		case C_CMD_CHANNELCHANGE:
			onChannelChanged(response, (ChannelHandler)cb);
			break;
		case C_CMD_ONRECVMESSAGE:
			onMessageReceived(response, (ChannelHandler)cb);
			break;
		case C_CMD_ONUNREADCHANNEL:
			onUnReadChannel(response, (ChannelHandler)cb);
			break;
		default:
			break;
		}
	}

}
