/*
 * Singleton controller that gates outgoing chat text against ban state and room rules, sends it
 * over TCP (cid 515, sid 7), and reacts to the server's replies and ban broadcasts. Broadcast
 * handlers write allChatMode and selfChatMode, which sendChat reads before anything is sent, and
 * the interval rule reads lastSendTime, which sendChat stamps. attachFragment must run before
 * sendChat, because sendChat dereferences roomFragment without a null check. onAttached registers
 * the ban listeners and onReleased cancels them. Every reply goes through the single
 * tcpResponseHandler, which routes by cid/sid to the result and ban handlers.
 */
package com.netease.ccgroomsdk.controller.chat;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.netease.cc.common.log.Log;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.helper.TcpHelper;
import com.netease.cc.common.tcp.helper.TcpResponseHandler;
import com.netease.cc.common.ui.ToastUtil2;
import com.netease.cc.utils.HtmlUtil;
import com.netease.cc.utils.ResourceUtil;
import com.netease.cc.utils.StringUtil;
import com.netease.ccgroomsdk.CCGRoomSDKMgr;
import com.netease.ccgroomsdk.R;
import com.netease.ccgroomsdk.activity.bindphone.guard.BindPhoneGuard;
import com.netease.ccgroomsdk.activity.chat.model.ChatMessage;
import com.netease.ccgroomsdk.activity.fragment.CCGRoomFragment;
import com.netease.ccgroomsdk.config.SDKConfig;
import com.netease.ccgroomsdk.data.UserData;
import com.netease.ccgroomsdk.controller.base.BaseRoomController;
import com.netease.ccgroomsdk.controller.roomdata.RoomDataController;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息控制器
 */
public class ChatController extends BaseRoomController {

    /**
     * Created lazily by getInstance with double-checked locking; volatile so other threads never
     * see a half-built instance. releaseInstance clears it, so the next getInstance builds fresh
     * state.
     */
    private static volatile ChatController instance;

    /**
     * Room-wide ban state from cid 517 replies and broadcasts; 2 means banned, and any other value
     * lets chat through. It only blocks users whose role is below 300.
     */
    private int allChatMode = 1;
    /**
     * Personal ban state for the current user, set only from broadcasts whose uid matches ours; 2
     * blocks sending whatever the role.
     */
    private int selfChatMode = 1;
    /**
     * Epoch millis of the last send request; 0 until the first send, so the first interval check
     * always passes.
     */
    private long lastSendTime;

    private CCGRoomFragment roomFragment;

    /**
     * Rule values keyed by numeric strings, supplied by setChatRules; while null,
     * checkSendPermission allows everything.
     */
    private JSONObject roomChatRules = null;

    private ChatController() {
    }

    public static ChatController getInstance() {
        if (instance == null) {
            synchronized (ChatController.class) {
                if (instance == null) instance = new ChatController();
            }
        }

        return instance;
    }

    /**
     * Restores the defaults so a reused instance does not carry one room's ban state or rules into
     * the next; lastSendTime is not reset here.
     */
    @Override
    protected void release() {
        super.release();
        allChatMode = 1;
        selfChatMode = 1;
        roomFragment = null;
        roomChatRules = null;
    }

    public static void releaseInstance() {
        if (instance != null) {
            instance.release();
            instance = null;
        }
    }

    @Override
    public void attachFragment(CCGRoomFragment roomFragment) {
        super.attachFragment(roomFragment);
        this.roomFragment = roomFragment;
    }

    @Override
    public void onAttached() {
        /** 禁言信息：全员禁言 */
        TcpHelper.getInstance().recvBroadcast("TAG_REQUEST_ALL_BAN_CHAT", (short) 517, (short) 5, true, tcpResponseHandler);
        /** 禁言通知：全员禁言 */
        TcpHelper.getInstance().recvBroadcast("TAG_ALL_BAN_CHAT_BC", (short) 517, (short) -16382, true, tcpResponseHandler);
        /** 禁言通知：个人禁言 */
        TcpHelper.getInstance().recvBroadcast("TAG_USER_BAN_CHAT_BC", (short) 517, (short) -16379, true, tcpResponseHandler);
    }

    @Override
    public void onReleased() {
        /** 禁言信息：全员禁言 */
        TcpHelper.getInstance().cancel("TAG_REQUEST_ALL_BAN_CHAT");
        /** 禁言通知：全员禁言 */
        TcpHelper.getInstance().cancel("TAG_ALL_BAN_CHAT_BC");
        /** 禁言通知：个人禁言 */
        TcpHelper.getInstance().cancel("TAG_USER_BAN_CHAT_BC");
    }

    private TcpResponseHandler tcpResponseHandler = new TcpResponseHandler() {
        @Override
        public void onResponse(String tag, short cid, short sid, JsonData mJsonData) {
            // 515/7 is the reply to our own send. 517/5 (the ban query) and 517/-16382 (the ban
            // broadcast) share one handler because both carry the room-wide "opt". 517/-16379 is
            // the per-user ban broadcast.
            if (cid == 515 && sid == 7) {
                /** 发言结果 */
                handleSendResult(mJsonData);
            } else if (cid == 517 && (sid == 5 || sid == (short) -16382)) {
                handleAllChatBan(mJsonData);
            } else if (cid == 517 && sid == (short) -16379) {
                handleChatBanBroadcast(mJsonData);
            }
        }

        @Override
        public void onTimeout(String tag, short cid, short sid) {
            // Only a send timeout is reported to the user; timeouts of the ban listeners are
            // ignored.
            if (cid == 515 && sid == 7) {
                ToastUtil2.show(CCGRoomSDKMgr.mContext, "Send chat timeout!", 1);
            }
        }
    };

    public void sendChat(String message) {
        // Empty text is dropped silently, and so is text entered while the bind-phone guard
        // reports that it is showing its prompt.
        if (StringUtil.isNotEmpty(message) && !BindPhoneGuard.showChatGuard(roomFragment.getActivity())) {
            // Example: role 100 with allChatMode 2 is blocked, while role 300 with allChatMode 2
            // passes. selfChatMode 2 blocks both.
            if ((RoomDataController.getInstance().currentSubChannelRole < 300 && allChatMode == 2) || selfChatMode == 2) {
                // 全员禁言或被个人单独禁言
                ToastUtil2.show(CCGRoomSDKMgr.mContext, R.string.ccgroomsdk__tip_chat_banned, 1);
            } else if (checkSendPermission(message)) {
                String jsonString = ChatMessageFactory.createMessageJson(message);
                sendChatMessage(jsonString);
                // Stamped when the request is sent rather than on a successful reply, so even a
                // rejected or timed-out send starts the interval countdown.
                lastSendTime = System.currentTimeMillis();
            }
        }
    }

    public void setChatRules(JSONObject chatRules) {
        this.roomChatRules = chatRules;
    }

    /**
     * Returns false after showing a toast for the first rule that fails. The order is: guest-only
     * rules (role 0), then the send interval, then the length limit. Users with role 300 or higher
     * skip every rule.
     */
    private boolean checkSendPermission(String message) {
        if (roomChatRules != null && RoomDataController.getInstance().currentSubChannelRole < 300) {
            if (RoomDataController.getInstance().currentSubChannelRole == 0) {

                /** 未登陆发言开关 */
                Object chatNoLoginJumpObj = roomChatRules.opt(String.valueOf(4113));
                // Rule 4113 disables guest chat when its value parses to 0; if the key is absent
                // the rule does not apply.
                if (chatNoLoginJumpObj != null
                        && StringUtil.parseInt(String.valueOf(chatNoLoginJumpObj)) == 0) {
                    String str = ResourceUtil.getString(R.string.ccgroomsdk__tip_chat_banned_un_login);
                    ToastUtil2.show(CCGRoomSDKMgr.mContext, str, 0);
                    return false;
                }

                /** 未登陆字符上限 */
                Object chatNoLoginCharLightObj = roomChatRules.opt(String.valueOf(4114));
                if (chatNoLoginCharLightObj != null) {
                    int limitLength = StringUtil.parseInt(String.valueOf(chatNoLoginCharLightObj));
                    // A limit of 0 means no limit. Example: limit 20 with a 25-character message
                    // is rejected, while 20 characters pass.
                    if (limitLength != 0 && message.length() > limitLength) {
                        String str = ResourceUtil.getString(R.string.ccgroomsdk__tip_chat_len_limit_un_login, limitLength);
                        ToastUtil2.show(CCGRoomSDKMgr.mContext, str, 0);
                        return false;
                    }
                }

                /** 未登陆链接过滤 */
                Object chatNoLoginUrlFilterObj = roomChatRules.opt(String.valueOf(4115));
                if (chatNoLoginUrlFilterObj != null && StringUtil.parseInt(String.valueOf(chatNoLoginUrlFilterObj)) == 1) {
                    if (message.contains("www.")
                            || message.contains("http:")
                            || message.contains("https:")
                            || message.contains("ftp:")
                            || message.contains("cc:")) {
                        String str = ResourceUtil.getString(R.string.ccgroomsdk__tip_chat_has_link_un_login);
                        ToastUtil2.show(CCGRoomSDKMgr.mContext, str, 0);
                        return false;
                    }
                }
            }

            /** 发言间隔 */
            Object chatTimeIntervalObj = roomChatRules.opt(String.valueOf(1025));
            if (chatTimeIntervalObj != null) {
                int limitTimeInterval = StringUtil.parseInt(String.valueOf(chatTimeIntervalObj));
                long lastDiff = System.currentTimeMillis() - lastSendTime;
                // Integer division truncates. Example: limit 10 and 3.7 s since the last send
                // gives diffSeconds 3 and leftTime 7, so the send is rejected; after 10 s or more
                // leftTime is 0 or less and the send passes.
                int diffSeconds = (int) (lastDiff / 1000);
                int leftTime = limitTimeInterval - diffSeconds;
                if (leftTime > 0) {
                    String str = ResourceUtil.getString(R.string.ccgroomsdk__tip_send_chat_time_interval, limitTimeInterval, leftTime);
                    ToastUtil2.show(CCGRoomSDKMgr.mContext, str, 0);
                    return false;
                }
            }

            /** 聊天字数上限 */
            Object chatCharLimitObj = roomChatRules.opt(String.valueOf(4102));
            if (chatCharLimitObj != null) {
                int limitLength = StringUtil.parseInt(String.valueOf(chatCharLimitObj));
                if (limitLength != 0 && message.length() > limitLength) {
                    String str = ResourceUtil.getString(R.string.ccgroomsdk__tip_chat_len_limit, limitLength);
                    ToastUtil2.show(CCGRoomSDKMgr.mContext, str, 0);
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 发送聊天信息
     *
     * @param msg 发言打成的json字符串
     */
    private void sendChatMessage(String msg) {
        JsonData mJsonData = new JsonData();
        try {
            mJsonData.mJsonData.put("4", msg);
            mJsonData.mJsonData.put("21", "宋体;12;400;0;0;0;30;30;30;0");
            mJsonData.mJsonData.put("17", "72");
            /** 验证用户 uid */
            mJsonData.mJsonData.put("29", String.valueOf(UserData.getVerifyUid()));
            /** 验证用户用户昵称 */
            mJsonData.mJsonData.put("30", String.valueOf(UserData.getVerifyNickname()));
            /** 验证用户所在频道 gameid */
            mJsonData.mJsonData.put("28", String.valueOf(UserData.getGameId()));
            /** 验证用户所在频道的 subid */
            mJsonData.mJsonData.put("35", String.valueOf(UserData.getSubId()));
            fillSessionInfo(mJsonData);
            Log.debug("sendChatContent", mJsonData.toString());
            TcpHelper.getInstance().send("TAG_CHAT_MSG_SEND", (short) 515, (short) 7,
                    mJsonData, true, tcpResponseHandler);
        } catch (JSONException e) {
            Log.error("TAG_ROOM_MSG_SEND", e.getMessage(), false);
        }
    }

    /**
     * Starts from the client-info JSON when it is present and parses to an object, otherwise from
     * an empty object. It adds both session ids and stores the result as a JSON string, not a
     * nested object, under "99".
     */
    private void fillSessionInfo(@NonNull JsonData jsonData) throws JSONException {
        String clientValue = UserData.getClientInfo();
        JSONObject obj = null;
        if (StringUtil.isNotEmpty(clientValue)) {
            obj = StringUtil.toJsonObject(clientValue);
        }
        obj = obj == null ? new JSONObject() : obj;
        obj.put("login_sessid", UserData.getLoginSessionId());
        obj.put("room_sessid", SDKConfig.getInstance().getSessionId());
        jsonData.mJsonData.put("99", obj.toString());
    }

    /**
     * 发言结果
     *
     * @param mJsonData 响应结果
     */
    private void handleSendResult(JsonData mJsonData) {
        if (mJsonData == null || mJsonData.mJsonData == null) {
            return;
        }
        // optInt returns 0 when "result" is missing, so a reply without it is handled as a
        // success.
        int result = mJsonData.mJsonData.optInt("result");
        switch (result) {
            case 0x00://成功
                JSONObject props = mJsonData.mJsonData.optJSONObject("props");
                if (props != null) {
                    // Only the echo of the current user's own message posts a refresh; a success
                    // reply without "props", or with another uid, posts nothing.
                    String uidStr = props.optString("129");
                    boolean shouldRefreshInput = StringUtil.isNotEmpty(uidStr) && uidStr.equals(UserData.getUid());
                    if (shouldRefreshInput) {
                        ChatRefreshEvent.post();
                    }
                }
                break;
            case 0x60D://没有绑定手机
                if (roomFragment != null) {
                    BindPhoneGuard.showNoBindPhoneTips(roomFragment.getActivity());
                }
                break;
            default:
                // The lookup can return null (for example 0x60C with no time left), and in that
                // case no toast is shown.
                String errorMessage = ChatErrorMessages.getSendErrorMessage(mJsonData);
                if (errorMessage != null) {
                    ToastUtil2.show(CCGRoomSDKMgr.mContext, errorMessage, 0);
                }
                break;
        }
        // Runs for every result code, including the two handled cases, so the panel countdown
        // logic sees every reply.
        postChatResult(result, mJsonData);
    }

    /**
     * 全员禁言信息
     */
    private void handleAllChatBan(JsonData mJsonData) {
        if (mJsonData == null || mJsonData.mJsonData == null) {
            return;
        }
        String opt = mJsonData.mJsonData.optString("opt");
        if (StringUtil.isNotEmpty(opt)) {
            // An empty "opt" leaves the mode unchanged; a non-numeric one resets it to 1, which
            // means not banned.
            allChatMode = StringUtil.parseIntOrDefault(opt, 1);
        }
    }

    /**
     * 处理禁言操作
     *
     * @param mJsonData 禁言操作串
     */
    private void handleChatBanBroadcast(JsonData mJsonData) {
        if (mJsonData == null) {
            return;
        }
        String opt = mJsonData.mJsonData.optString("opt");
        int uid = mJsonData.mJsonData.optInt("uid");
        // Broadcasts without an "opt" or with uid 0 are ignored entirely.
        if (!StringUtil.isNotEmpty(opt) || uid == 0) {
            return;
        }

        int optInt = StringUtil.parseIntOrDefault(opt, 1);

        // The ban state only changes when the target is the current user, but the notice below is
        // posted for any target.
        if (uid == StringUtil.parseInt(UserData.getUid())) {
            selfChatMode = optInt;
        }

        String srcNick = mJsonData.mJsonData.optString("src_nick");
        String dstNick = mJsonData.mJsonData.optString("dst_nick");

        // Modes other than 1 and 2 update selfChatMode but post no notice; a notice also needs
        // both nicknames.
        if (optInt == 1) {
            // 打开
            if (StringUtil.isNotEmpty(srcNick) && StringUtil.isNotEmpty(dstNick)) {
                ChatMessage chatMessage = new ChatMessage();
                chatMessage.type = 5;
                // The nicknames are HTML-encoded before they go into the HTML template, so markup
                // in a name is shown as text and not rendered.
                chatMessage.spannedFrom = HtmlUtil.fromHtml(ResourceUtil.getString(R.string.ccgroomsdk__txt_manager_enable_chat, TextUtils.htmlEncode(srcNick), TextUtils.htmlEncode(dstNick)));
                ChatMessageController.getInstance().postMessage(chatMessage);
            }
        } else if (optInt == 2) {
            // 关闭
            if (StringUtil.isNotEmpty(srcNick) && StringUtil.isNotEmpty(dstNick)) {
                ChatMessage chatMessage = new ChatMessage();
                chatMessage.type = 5;
                chatMessage.spannedFrom = HtmlUtil.fromHtml(ResourceUtil.getString(R.string.ccgroomsdk__txt_manager_disable_chat, TextUtils.htmlEncode(srcNick), TextUtils.htmlEncode(dstNick)));
                ChatMessageController.getInstance().postMessage(chatMessage);
            }
        }
    }

    /**
     * Result codes whose admin flag is never consulted when deciding whether to reset the
     * countdown.
     */
    private Set<Integer> ignoredResultCodes = new HashSet<>(Arrays.asList(
            0x10,
            0x601,
            0x1A8,
            0x1AB
    ));

    /**
     * Posts a ChatPanelConfig event on success, or on a failure outside ignoredResultCodes whose
     * "js" payload marks the sender as an admin. Example: 0x303 with is_admin 1 posts the event,
     * while 0x601 never does.
     */
    private void postChatResult(int resultCode, JsonData data) {
        boolean shouldResetCountdown;
        shouldResetCountdown = resultCode == 0x00;
        if (!ignoredResultCodes.contains(resultCode)) {
            shouldResetCountdown |= ChatErrorMessages.isAdminResult(data);
        }
        if (shouldResetCountdown) {
            EventBus.getDefault().post(new ChatPanelConfig());
        }
    }

}
