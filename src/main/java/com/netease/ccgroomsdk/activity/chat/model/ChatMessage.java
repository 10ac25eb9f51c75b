/*
 * Holds one chat line with its sender, gift, badge and rendered spans, and builds gift lines from
 * JSON. fromJson reads the sender fields and a GiftMessageModel and marks the line as type 2.
 * parse and parseList then add a shortened nick and a gift span built by ChatMessageFactory.
 * filterMessages splits gift lines by value: large ones and the current user's go to a listener,
 * and the rest get a rebuilt span. Badge data comes from a JSON string under "badge", read by
 * parseBadge.
 */
package com.netease.ccgroomsdk.activity.chat.model;

import android.text.Spanned;

import androidx.annotation.NonNull;

import com.netease.cc.utils.StringUtil;
import com.netease.ccgroomsdk.CCGRoomSDKMgr;
import com.netease.ccgroomsdk.controller.chat.ChatMessageFactory;
import com.netease.ccgroomsdk.controller.notice.NoticeMessage;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChatMessage {

    public long timestamp;
    public int role;
    public int type;
    public int ccId;
    public int unverifiedCount;
    public String senderId;
    public String senderNick;
    public GiftMessageModel giftInfo;
    public Spanned spannedContent;
    public Spanned spannedFrom;
    public Spanned spannedTip;
    public Spanned spannedExtra;

    public MessageContent content;
    public boolean flag = false;
    /** Set on chat lines that came with the flag parseChatMessages was given. */
    public boolean flagX = false;
    /** Image of a broadcast line (type 6), -1 when it has none. */
    public int imageId = -1;

    //守护等级
    public int guardLevel;
    public int lampId;
    //贵族等级
    public int nobelLevel = 0;
    public NoticeMessage extraInfo = null;
    public String fromPurl;
    //公屏自定义表情
    public CustomFaceModel customFace;
    public int fromPType;
    //隐身模式
    public boolean stealth = false;
    //公屏勋章等级
    public int badgeLevel = 0;
    //勋章名称
    public String badgeName = null;
    public String anchorUid = null;
    /**
     * Starts as an empty PrivilegeInfo and is replaced only with a newly built one, so
     * getPrivilegeInfo never returns null.
     */
    private PrivilegeInfo privilegeInfo = new PrivilegeInfo();

    public PrivilegeInfo getPrivilegeInfo() {
        return privilegeInfo;
    }

    private void setPrivilegeInfo(PrivilegeInfo privilegeInfo) {
        this.privilegeInfo = privilegeInfo;
    }

    /**
     * 解析勋章信息
     */
    public void parseBadge(JSONObject json) {
        if (json == null) {
            return;
        }
        // The badge fields come from the nested badgeInfo object, but the privilege info is read
        // from the top level of the same json, and only when badgeInfo exists.
        JSONObject badgeInfo = json.optJSONObject("badgeInfo");
        if (badgeInfo != null) {
            this.badgeLevel = badgeInfo.optInt("level");
            this.badgeName = badgeInfo.optString("badgename");
            this.anchorUid = badgeInfo.optString("anchor_uid");
            setPrivilegeInfo(new PrivilegeInfo(json.optJSONObject(PrivilegeInfo.KEY_PRIVILEGE_INFO)));
        }
    }

    public interface ChatMessageListener {
        void onMessage(ChatMessage message);
    }

    /**
     * Throws NullPointerException for a null or empty list or a null listener. Returns the rebuilt
     * lower-value gift lines, or null when there are none.
     */
    public static List<ChatMessage> filterMessages(List list, ChatMessageListener chatMessageFilterListener, float giftPriceThreshold, String currentUserUid) {
        if (list == null || chatMessageFilterListener == null || list.size() == 0) {
            throw new NullPointerException("param must not null....");
        }

        List<ChatMessage> filteredChatMessages = new ArrayList();

        for (int i = 0; i < list.size(); i++) {
            // Each element is cast to ChatMessage, so an element of any other type throws
            // ClassCastException; null entries and lines without gift info are skipped.
            ChatMessage message = (ChatMessage) list.get(i);
            //过滤
            if (message == null || message.giftInfo == null) {
                continue;
            }
            // The value is 1000 × giftPrice × giftNum; for example, giftPrice 0.5 with giftNum 2
            // gives 1000. At or above the threshold, or when sent by currentUserUid, the line goes
            // to the listener. Otherwise its span is rebuilt with timestamps on and the line is
            // kept.
            float giftPrice = 1000 * message.giftInfo.giftPrice * message.giftInfo.giftNum;
            if (giftPrice >= giftPriceThreshold || currentUserUid.equals(message.senderId)) {
                chatMessageFilterListener.onMessage(message);
            } else {
                message.spannedContent = ChatMessageFactory.buildGiftSpan(CCGRoomSDKMgr.mContext, message, message.giftInfo, true);
                filteredChatMessages.add(message);
            }
        }

        return filteredChatMessages.size() == 0 ? null : filteredChatMessages;
    }

    public static ChatMessage fromJson(@NonNull JSONObject jo) {
        String tfromid = jo.optString("fromid");
        GiftMessageModel giftInfo = GiftMessageModel.create(jo);
        ChatMessage message = new ChatMessage();
        message.senderId = tfromid;
        // The timestamp is the local time of parsing, not a value from the JSON.
        message.timestamp = System.currentTimeMillis();
        message.role = jo.optInt("role");
        message.guardLevel = jo.optInt("iself_guard_level");
        message.nobelLevel = jo.optInt("iself_nobel_level");
        message.fromPType = jo.optInt("fromptype");
        message.fromPurl = jo.optString("frompurl");
        message.lampId = jo.optInt("lampid");
        message.ccId = jo.optInt("ccid");
        // stealth is true only for the value 1.
        message.stealth = jo.optInt("stealth") == 1;

        // The badge arrives as a JSON string. A string that StringUtil rejects, or one that fails
        // to parse, leaves the badge defaults in place.
        String badgeJsonStr = jo.optString("badge");
        if (StringUtil.isValidString(badgeJsonStr)) {
            JSONObject badgeInfo = StringUtil.parseJsonObject(badgeJsonStr);
            if (badgeInfo != null) {
                message.parseBadge(badgeInfo);
            }
        }
        // Type 2 marks gift lines in this class; the gift model is attached last.
        message.type = 2;
        message.giftInfo = giftInfo;
        return message;
    }

    /**
     * Only portrait nicks longer than 14 characters are cut, via StringUtil.truncate with 13; a
     * 14-character nick stays whole.
     */
    private static String trimNick(String fromNick, boolean isPortrait) {
        if (isPortrait && fromNick.length() > 14) {
            fromNick = StringUtil.truncate(fromNick, 13);
        }
        return fromNick;
    }

    /**
     * Returns null for null input. landscape is inverted because trimNick takes a portrait flag.
     */
    public static ChatMessage parse(JSONObject jo, boolean landscape, boolean showTimeStamps) {
        if (jo == null) {
            return null;
        }
        ChatMessage chatMessage = fromJson(jo);
        chatMessage.senderNick = trimNick(chatMessage.giftInfo.fromNick, !landscape);
        chatMessage.spannedContent = ChatMessageFactory.buildGiftSpan(CCGRoomSDKMgr.mContext, chatMessage, chatMessage.giftInfo, showTimeStamps);
        return chatMessage;
    }

    /**
     * Returns null for a null or empty array; otherwise each element goes through the same steps
     * as parse, in array order.
     */
    public static List parseList(JSONArray array, boolean landscape, boolean showTimeStamps) {
        if (array == null || array.length() == 0) {
            return null;
        }
        List<ChatMessage> messages = new ArrayList();

        JSONObject jo = null;
        for (int i = 0; i < array.length(); ++i) {
            jo = array.optJSONObject(i);
            ChatMessage chatMessage = fromJson(jo);
            chatMessage.senderNick = trimNick(chatMessage.giftInfo.fromNick, !landscape);
            chatMessage.spannedContent = ChatMessageFactory.buildGiftSpan(CCGRoomSDKMgr.mContext, chatMessage, chatMessage.giftInfo, showTimeStamps);
            messages.add(chatMessage);
        }
        return messages;
    }
}
