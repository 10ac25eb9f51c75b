/*
 * Collects the fields of a gift request and sends them as one JSON object over TCP. Most setters
 * write into a top-level map; the act_* setters write into a second map that build nests under an
 * "additional" key, and addCommonParams adds the current user's identity, levels and session
 * fields. send2 builds the JSON, stores the handler and sends with cid 3, or cid 9 after
 * setSendAsPacket(true), both under the same tag. Nothing is sent when the user is not logged in
 * or no top-level field was set.
 */
package com.netease.ccgroomsdk.controller.gift;

import com.netease.cc.common.log.ErrorLogger;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.helper.TcpHelper;
import com.netease.cc.common.tcp.helper.TcpResponseHandler;
import com.netease.cc.utils.AppContext;
import com.netease.cc.utils.DeviceInfo;
import com.netease.cc.utils.StringUtil;
import com.netease.ccgroomsdk.config.UserInfoHelper;
import com.netease.ccgroomsdk.controller.gift.limit.GiftRealNameViModel;
import com.netease.ccgroomsdk.controller.state.RoomVideoController;
import com.netease.ccgroomsdk.controller.uinfo.UserInfoController;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class GiftRequestBuilder {
    /**
     * Top-level request fields; setting a key again replaces its value, so the last call wins.
     */
    private Map<String, Object> params = new HashMap<>();
    /**
     * Fields nested under "additional"; left out entirely when empty.
     */
    private final Map<String, Object> additionalParams = new HashMap<>();
    private boolean sendAsPacket;
    private TcpResponseHandler responseHandler;

    public GiftRequestBuilder setToId(int toId) {
        params.put("toid", toId);
        return this;
    }

    public GiftRequestBuilder setToNick(String toNick) {
        params.put("tonick", toNick);
        return this;
    }

    public GiftRequestBuilder setSaleId(int saleId) {
        params.put("saleid", saleId);
        return this;
    }

    public GiftRequestBuilder setNum(int num) {
        params.put("num", num);
        return this;
    }

    public GiftRequestBuilder setActGiftLimitNotify(boolean actGiftLimitNotify) {
        // Sent as 1 or 0 rather than as a boolean.
        params.put("actgift_limit_notify", actGiftLimitNotify ? 1 : 0);
        return this;
    }

    public GiftRequestBuilder setRole(int role) {
        params.put("role", role);
        return this;
    }

    public GiftRequestBuilder setBcFlag(int bcFlag) {
        params.put("bc_flag", bcFlag);
        return this;

    }

    public GiftRequestBuilder setActId(int actId) {
        this.additionalParams.put("act_id", actId);
        return this;
    }

    public GiftRequestBuilder setActName(String actName) {
        // A null name is ignored and keeps any earlier value, whereas setActId always writes.
        if (actName == null) return this;
        this.additionalParams.put("act_name", actName);
        return this;
    }
    public GiftRequestBuilder setActLocation(String location) {
        if (location == null) return this;
        this.additionalParams.put("act_location", location);
        return this;
    }
    public GiftRequestBuilder setRoomId(int roomId) {
        params.put("roomid", roomId);
        return this;
    }

    public GiftRequestBuilder setMicConfirm(int micConfirm) {
        params.put("mic_confirm", micConfirm);
        return this;
    }

    /**
     * All common fields share one try, so an exception from any getter skips the remaining puts
     * and is only logged; the fields added so far stay and the builder is still returned. Example:
     * if the game type lookup throws, gametype, ccid, stealth and realname are all missing.
     */
    public GiftRequestBuilder addCommonParams() {
        try {
            params.put("clientVersion", DeviceInfo.getVersionCode(AppContext.getContext()));
            params.put("fromid", StringUtil.safeParseInt(UserInfoController.getInstance().userId));
            params.put("fromnick", UserInfoHelper.getNickname());
            params.put("iself_nobel_level", UserInfoHelper.getNobleLevel());
            params.put("iself_guard_level", UserInfoHelper.getGuardLevel());
            // wealth, lampid and ccid are sent as strings, the other numbers as numbers.
            params.put("wealth", String.valueOf(UserInfoHelper.getWealth()));
            params.put("lampid", String.valueOf(UserInfoHelper.getLampId()));
            params.put("gametype", RoomVideoController.getInstance().getConsumeGameType());
            params.put("ccid", String.valueOf(UserInfoController.getInstance().sessionToken));
            params.put("stealth", UserInfoHelper.isStealth());
            putRealName(params);
        } catch (Exception e) {
            ErrorLogger.logException("GiftTcp", e);
        }
        return this;
    }

    private void putRealName(Map<String, Object> map) {
        try {
            String realNameStr = GiftRealNameViModel.getInstance().getRealName();
            if (StringUtil.isValidString(realNameStr)) {
                // Stored as a parsed JSON object, so the real name is nested in the request rather
                // than sent as text; an unparseable value is logged and the field left out.
                JSONObject realNameJson = new JSONObject(realNameStr);
                map.put("realname", realNameJson);
            }
        } catch (Exception e) {
            ErrorLogger.logException("GiftTcp", e);
        }

    }

    public GiftRequestBuilder setSendAsPacket(boolean sendPacket) {
        this.sendAsPacket = sendPacket;
        return this;
    }

    /**
     * Returns silently, without calling the handler, when logged out or when build yields null.
     */
    public void send2(TcpResponseHandler responseHandler) {

        if (!UserInfoHelper.isLoggedIn()) {
            return;
        }
        JsonData data = build();
        if (data == null) {
            return;
        }
        // Kept on the builder because sendNormal and sendPacket read the handler from this field,
        // so it must be set before either runs.
        this.responseHandler = responseHandler;
        if (sendAsPacket) {
            sendPacket(data);
        } else {
            sendNormal(data);
        }
    }

    public JsonData build() {

        // Returns null when no top-level field was set, so a builder holding only act_* fields
        // sends nothing.
        if (params.isEmpty()) {
            return null;
        }
        JsonData jd = JsonData.obtain();

        JSONObject json = new JSONObject();
        try {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                json.put(entry.getKey(), entry.getValue());
            }
        } catch (Exception e) {
            ErrorLogger.logError("GiftTcp", e.getMessage());
            // A single failing put drops the whole request.
            return null;
        }

        // The nested object is skipped if params already holds an "additional" key, so that value
        // is not overwritten.
        if (additionalParams.size() > 0 && !json.has("additional")) {
            JSONObject additional = new JSONObject();
            try {
                for (Map.Entry<String, Object> entry : additionalParams.entrySet()) {
                    additional.put(entry.getKey(), entry.getValue());
                }
                // Attached only after every entry went in; if one put fails the request goes out
                // without "additional".
                json.put("additional", additional);
            } catch (Exception e) {
                ErrorLogger.logError("GiftTcp", e.getMessage());
            }
        }
        jd.mJsonData = json;
        return jd;
    }


    private void sendNormal(JsonData jd) {
        TcpHelper.getInstance().send("TAG_GIFT", (short) -24520,
                (short) 3,
                (short) -24520, (short) 3,
                jd,
                true,
                responseHandler);
        // Each send is logged together with its full payload.
        ErrorLogger.logMessage("GiftTcp", StringUtil.format("send normal gift%s", jd.mJsonData));
    }

    private void sendPacket(JsonData jd) {

        // Same tag as sendNormal; only the cid differs.
        TcpHelper.getInstance().send("TAG_GIFT", (short) -24520,
                (short) 9,
                (short) -24520, (short) 9,
                jd,
                true,
                responseHandler);

        ErrorLogger.logMessage("GiftTcp", StringUtil.format("send packet gift%s", jd.mJsonData));
    }
}
