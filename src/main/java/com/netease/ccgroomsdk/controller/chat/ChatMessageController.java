/*
 * Turns room broadcasts and history responses into chat messages and feeds them into one shared
 * message adapter on the main thread. A process-wide singleton subscribes to the broadcast
 * channels when attached and sends each response to a parser that builds a ChatMessage. Most live
 * messages go through postMessage to the handler. Merged gift batches and filtered broadcast lists
 * go out as a ChatListEvent on the event bus instead. History from two requests is buffered,
 * merged and sorted, trimmed to the newest ten, then dripped into the adapter over about two
 * seconds while live messages wait in the same list.
 */
package com.netease.ccgroomsdk.controller.chat;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.netease.cc.common.log.Log;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.helper.TcpHelper;
import com.netease.cc.common.tcp.helper.TcpResponseHandler;
import com.netease.cc.utils.DateUtils;
import com.netease.cc.utils.ResourceUtils;
import com.netease.cc.utils.StringUtil;
import com.netease.ccgroomsdk.CCGRoomSDKMgr;
import com.netease.ccgroomsdk.R;
import com.netease.ccgroomsdk.activity.chat.action.MessageAdapter;
import com.netease.ccgroomsdk.activity.chat.events.ChatListEvent;
import com.netease.ccgroomsdk.activity.chat.listeners.ChatRefreshListener;
import com.netease.ccgroomsdk.activity.chat.model.ChatMessage;
import com.netease.ccgroomsdk.activity.chat.model.CustomFaceModel;
import com.netease.ccgroomsdk.activity.chat.model.GiftMessageModel;
import com.netease.ccgroomsdk.activity.fragment.CCGRoomFragment;
import com.netease.ccgroomsdk.activity.gift.model.GiftModel;
import com.netease.ccgroomsdk.config.AppConfig;
import com.netease.ccgroomsdk.config.SDKConfig;
import com.netease.ccgroomsdk.config.UserInfoHelper;
import com.netease.ccgroomsdk.controller.base.BaseRoomController;
import com.netease.ccgroomsdk.controller.gift.GiftConfigDbUtil;
import com.netease.ccgroomsdk.controller.notice.NoticeMessage;
import com.netease.ccgroomsdk.controller.session.MicQueueController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

public class ChatMessageController extends BaseRoomController {
    /**
     * Single shared instance, created lazily by getInstance and cleared by destroy so the next
     * getInstance builds a fresh controller.
     */
    private static ChatMessageController instance;
    /**
     * Uses double-checked locking: the outer null check skips the lock once the instance exists,
     * and the inner check stops two threads that both saw null from creating two instances.
     */
    public static ChatMessageController getInstance() {
        if (instance == null) {
            synchronized (ChatMessageController.class) {
                if (instance == null) {
                    instance = new ChatMessageController();
                }
            }
        }
        return instance;
    }

    /**
     * Creates the adapter from the fragment's activity only if none exists yet, so attaching again
     * keeps the current message list. It also reloads the petty-price threshold on every attach.
     */
    @Override
    public void attachFragment(CCGRoomFragment fragment) {
        super.attachFragment(fragment);
        if (instance.adapter == null) {
            instance.adapter = new MessageAdapter(fragment.getActivity());
        }
        // Overwrites the field default of 1.2 with the stored integer, or -1 when nothing is
        // stored. The value is then passed to ChatMessage.filterMessages in handleBroadcastList.
        pettyPrice = AppConfig.getDbInt("gift_petty_price", -1);
    }

    /**
     * Resets all buffered state so a later attach starts empty.
     */
    @Override
    protected void release() {
        super.release();
        // Pending dispatch, merge and what-1/what-2 messages are dropped first, so none of them
        // can run after the adapter below is released and set to null.
        handler.removeCallbacksAndMessages(null);
        if (adapter != null) {
            adapter.release();
            adapter = null;
        }
        giftTimestamps.clear();
        recentMessages.clear();
        historyMessages.clear();
        pendingMessages.clear();
        listeners.clear();
    }

    /**
     * Releases the instance and forgets it, so the next getInstance call creates a new controller
     * with new queues and flags.
     */
    public static void destroy() {
        if (instance != null) {
            instance.release();
            instance = null;
        }
    }


    /**
     * Shared sink for every displayed message. Handler cases 1 and 2 check it for null and drop
     * the message while it is absent.
     */
    public MessageAdapter adapter;
    private boolean historyRequested = false;
    /**
     * True while no history drip is running. While false, new live messages are queued in
     * recentMessages instead of being added straight to the adapter.
     */
    private boolean idle = true;
    /**
     * Number of history messages still to drip out. It is set by startFlush and counts down once
     * per dispatchRunnable step.
     */
    private int pendingFlushCount = 0;
    /**
     * Milliseconds between drip steps. startFlush sets it to 2000 divided by the batch size.
     */
    private int flushDelay = 100;
    private float pettyPrice = 1.2f;
    /**
     * Arrival times of recent non-merged gift messages. parseGiftMessages uses them to spot bursts
     * of ten gifts within one second.
     */
    private BlockingQueue<Long> giftTimestamps = new LinkedBlockingQueue<>();
    /**
     * Messages waiting to drip into the adapter. It holds the sorted and trimmed history first,
     * then any live messages that arrive while the drip is running.
     */
    private ArrayList<ChatMessage> recentMessages = new ArrayList<>();
    /**
     * Gift-history entries from parseHistory, kept until mergeRunnable combines them.
     */
    private ArrayList<ChatMessage> historyMessages = new ArrayList<>();
    /**
     * Chat-history entries from parseChats, kept until mergeRunnable combines them.
     */
    private ArrayList<ChatMessage> pendingMessages = new ArrayList<>();
    private ArrayList<ChatRefreshListener> listeners = new ArrayList<>();

    /**
     * One drip step. It moves the head of recentMessages to the adapter through handler what 2,
     * which skips the idle check, and reschedules itself while pendingFlushCount stays positive.
     */
    private Runnable dispatchRunnable = new Runnable() {
        @Override
        public void run() {
            if (recentMessages.size() > 0) {
                postToAdapter(recentMessages.get(0));
                recentMessages.remove(0);
                --pendingFlushCount;
            }
            // Once the counted history is used up, anything still in the list is live traffic that
            // case 1 buffered during the drip. It is flushed in one go and idle is restored so
            // later messages go straight through. pendingFlushCount is not raised by those
            // buffered additions, which is why they land here.
            if (pendingFlushCount <= 0) {
                for (ChatMessage message : recentMessages) {
                    postToAdapter(message);
                }
                recentMessages.clear();
                idle = true;
            } else {
                handler.postDelayed(dispatchRunnable, flushDelay);
            }
        }
    };

    /**
     * Counts history responses received since the last merge. mergeRunnable resets it to zero.
     */
    private int loadedBatchCount;
    /**
     * Combines chat history and gift history into recentMessages, sorts them, keeps the newest ten
     * and starts the drip. Both source lists are emptied so the next round starts fresh.
     */
    private Runnable mergeRunnable = new Runnable() {
        @Override
        public void run() {
            loadedBatchCount = 0;
            recentMessages.clear();
            recentMessages.addAll(historyMessages);
            recentMessages.addAll(pendingMessages);
            pendingMessages.clear();
            historyMessages.clear();
            Collections.sort(recentMessages, new Comparator() {
                @Override
                public int compare(Object obj1, Object obj2) {
                    return compareMessages((ChatMessage) obj1, (ChatMessage) obj2);
                }

                public int compareMessages(ChatMessage obj1, ChatMessage obj2) {
                    // Orders by timestamp, except when two gift messages share timestamp, sender
                    // ccId and saleId. Those are ordered by combo, so combo 2 comes after combo 1
                    // even at the same instant.
                    if (obj1.timestamp != obj2.timestamp || obj1.ccId != obj2.ccId || obj1.giftInfo == null || obj2.giftInfo == null || obj1.giftInfo.saleId != obj2.giftInfo.saleId) {
                        return (int) (obj1.timestamp - obj2.timestamp);
                    }
                    return obj1.giftInfo.combo - obj2.giftInfo.combo;
                }
            });
            // After the ascending sort the newest entries sit at the end. With 25 messages
            // startIndex is 15, so the first 15 are removed and the last 10 remain. With 10 or
            // fewer nothing is removed.
            int startIndex = recentMessages.size() <= 10 ? 0 : recentMessages.size() - 10;
            for (int i = 0; i < startIndex; i++) {
                recentMessages.remove(0);
            }
            startFlush();
        }
    };

    /**
     * Bound to the main looper, so handleMessage, dispatchRunnable and mergeRunnable all run on
     * the main thread and touch the adapter and recentMessages there.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    if (adapter != null) {
                        ChatMessage message = (ChatMessage) msg.obj;
                        // During a history drip, live messages are appended behind the history so
                        // the display order is kept. dispatchRunnable flushes them when the drip
                        // ends.
                        if (!idle) {
                            recentMessages.add(message);
                            Log.debug("TAG_ROOM_MSG", "refreshMsgAdapter  mLast10Messages.add(message);", false);
                            return;
                        }
                        Log.debug("TAG_ROOM_MSG", "refreshMsgAdapter  messageAdapter.refresh(message);", false);
                        adapter.addMessage(message);
                        notifyListeners();
                        return;
                    }
                    return;
                // Used only by postToAdapter from the drip. It adds to the adapter without
                // checking idle, because the drip itself is what set idle to false.
                case 2:
                    if (adapter != null) {
                        ChatMessage message = (ChatMessage) msg.obj;
                        adapter.addMessage(message);
                        notifyListeners();
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    };

    /**
     * Entry point for live messages. It queues them as handler what 1, so the adapter is updated
     * on the main thread and the idle buffering rule applies.
     */
    public void postMessage(ChatMessage message) {
        Message.obtain(handler, 1, message).sendToTarget();
    }

    /**
     * Queues a drip message as what 2 so it bypasses the idle buffer.
     */
    private void postToAdapter(ChatMessage message) {
        Message.obtain(handler, 2, message).sendToTarget();
    }

    /**
     * Requests chat history and gift history once per controller lifetime. Both replies come back
     * through tcpHandler to parseChats and parseHistory, which call scheduleFlush.
     */
    public void requestChatHistory() {
        Log.debug("TAG_ROOM_MSG", "req chat history msg " + MicQueueController.getInstance().getSpeakerCount() + " " + historyRequested, false);
        if (!this.historyRequested) {
            // The flag is set before the uid is checked. A call that finds no speaker, or a uid
            // that parses to 0, still uses up the single request, and nothing is sent.
            this.historyRequested = true;
            int len = MicQueueController.getInstance().getSpeakerCount() == 0 ? 0 : StringUtil.safeParseInt(MicQueueController.getInstance().getFirstSpeakerUid());
            if (len != 0) {
                JsonData chatObject = new JsonData();
                try {
                    chatObject.mJsonData.put("anchor_uid", len);
                } catch (Exception ex) {
                    Log.warn("TAG_ROOM_MSG", "reqPublicHistoryMsg json error", false);
                }
                // The gift-history payload is sent even when putting anchor_uid failed, because
                // the exception is only logged. The chat-history request carries an empty
                // JsonData.
                TcpHelper.getInstance().send("TAG_REQ_CHAT_HISTORY", (short) 533, (short) 1, new JsonData(), true, tcpHandler);
                TcpHelper.getInstance().send("TAG_REQ_GIFT_HISTORY", (short) -24354, (short) 4, chatObject, true, tcpHandler);
            }
        }
    }

    /**
     * Registers every broadcast tag with the same tcpHandler. Each sid/cid pair here has a
     * matching branch in onResponse.
     */
    @Override
    public void onAttached() {
        TcpHelper.getInstance().recvBroadcast("TAG_CHAT_MSG_BC", (short) 515, (short) -32751, true, this.tcpHandler);
        TcpHelper.getInstance().recvBroadcast("TAG_CHAT_MSG_LINKABLE_BC", (short) 515, (short) -32750, true, this.tcpHandler);
        TcpHelper.getInstance().recvBroadcast("TAG_LIVE_GAME_MSG_BC", (short) 535, (short) -32767, true, this.tcpHandler);
        TcpHelper.getInstance().recvBroadcast("TAG_LIVE_GAME_GIFT_MSG_BC", (short) 535, (short) -32766, true, this.tcpHandler);
        TcpHelper.getInstance().recvBroadcast("TAG_RED_ENVELOPE_THANKS_BC", (short) -24192, (short) 6, true, this.tcpHandler);
        TcpHelper.getInstance().recvBroadcast("TAG_ENTER_ROOM", (short) 512, (short) -32752, true, this.tcpHandler);
        TcpHelper.getInstance().recvBroadcast("TAG_GIFT_MSG_BC", (short) -24520, (short) 4, true, this.tcpHandler);
        TcpHelper.getInstance().recvBroadcast("TAG_EVENT_MSG_BC", (short) -24390, (short) 5, true, this.tcpHandler);
        TcpHelper.getInstance().recvBroadcast("TAG_GIFT_MSG_MERGE_BC", (short) -24377, (short) 1, true, this.tcpHandler);
    }

    /**
     * Cancels the same nine tags that onAttached registers, so no broadcast reaches tcpHandler
     * after release.
     */
    @Override
    public void onReleased() {
        TcpHelper.getInstance().cancel("TAG_CHAT_MSG_BC");
        TcpHelper.getInstance().cancel("TAG_CHAT_MSG_LINKABLE_BC");
        TcpHelper.getInstance().cancel("TAG_LIVE_GAME_MSG_BC");
        TcpHelper.getInstance().cancel("TAG_LIVE_GAME_GIFT_MSG_BC");
        TcpHelper.getInstance().cancel("TAG_RED_ENVELOPE_THANKS_BC");
        TcpHelper.getInstance().cancel("TAG_ENTER_ROOM");
        TcpHelper.getInstance().cancel("TAG_GIFT_MSG_BC");
        TcpHelper.getInstance().cancel("TAG_EVENT_MSG_BC");
        TcpHelper.getInstance().cancel("TAG_GIFT_MSG_MERGE_BC");
    }

    /**
     * Ignores duplicates, so each listener's onRefresh runs once per adapter update.
     */
    public void addListener(ChatRefreshListener listener) {
        if (!this.listeners.contains(listener)) {
            this.listeners.add(listener);
        }
    }

    public void removeListener(ChatRefreshListener listener) {
        this.listeners.remove(listener);
    }

    /**
     * Called once per history response. The first response waits up to 2000 ms for its partner.
     * The second response, which makes the count 2, cancels that wait and merges at once. If only
     * one response ever arrives, the merge runs after the timeout with just that list.
     */
    private void scheduleFlush() {
        loadedBatchCount++;
        handler.removeCallbacks(mergeRunnable);
        if (loadedBatchCount == 2) {
            handler.post(mergeRunnable);
        } else {
            handler.postDelayed(mergeRunnable, 2000L);
        }
    }

    /**
     * Does nothing for an empty merge, so idle stays true and live messages keep going straight to
     * the adapter.
     */
    private void startFlush() {
        if (recentMessages.size() > 0) {
            idle = false;
            pendingFlushCount = recentMessages.size();
            // For example, 8 messages give a delay of 2000 / 8 = 250 ms, so the batch takes about
            // two seconds whatever its size. The size is at most 10 here, so the divisor is never
            // zero.
            flushDelay = 2000 / recentMessages.size(); //分散整条展示时间
            handler.post(dispatchRunnable);
        }
    }

    private void notifyListeners() {
        if (this.listeners.size() > 0) {
            for (ChatRefreshListener listener : listeners) {
                listener.onRefresh();
            }
        }
    }

    /**
     * Routes each response by its sid/cid pair to one parser. The two linkable-chat cids share
     * parseChatMessages and differ only in the flagX value passed on.
     */
    private TcpResponseHandler tcpHandler = new TcpResponseHandler() {
        @Override
        public void onResponse(String metaData, short sid, short cid, JsonData jsonData) {
            if (sid == 515) {
                if (cid == -32751) {
                    parseChatMessages(jsonData.mJsonData, false);
                } else if (cid == -32750) {
                    parseChatMessages(jsonData.mJsonData, true);
                }
            } else if (sid == 535) {
                if (cid == -32767) {
                    parseLiveGameMessages(jsonData.mJsonData);
                } else if (cid == -32766) {
                    parseGiftMessages(jsonData.mJsonData);
                }
            } else if (sid == 512 && cid == -32752) {
                parseEnterRoom(jsonData.mJsonData);
            } else if (sid == -24192 && cid == 6) {
                parseBroadcastMessages(jsonData.mJsonData);
            } else if (sid == -24520 && cid == 4) {
                parseThanksMessage(jsonData.mJsonData);
            } else if (sid == 533 && cid == 1) {
                parseChats(jsonData);
            } else if (sid == -24354 && cid == 4) {
                parseHistory(jsonData);
            } else if (sid == -24390 && cid == 5) {
                handleEventMsg(jsonData);
            } else if (sid == -24377 && cid == 1) {
                handleBroadcastList(jsonData);
            }
        }
    };

    /**
     * Builds one chat or custom-face message per entry of "msg", drops entries whose text the
     * factory filters out, and posts each message live.
     */
    private void parseChatMessages(JSONObject json, boolean flagX) {
        JSONArray array = json.optJSONArray("msg");
        if (array != null && array.length() != 0) {
            for (int i = 0; i < array.length(); ++i) {
                JSONObject object = array.optJSONObject(i);
                // CRLF pairs become spaces before filtering, so a multi-line chat is checked and
                // shown as one line.
                String content = object.optString("4").replaceAll("\r\n", " ");
                if (!ChatMessageFactory.isFiltered(content)) {
                    String senderNick = object.optString("197");
                    String timestamp = object.optString("5");
                    ChatMessage message = new ChatMessage();
                    message.flagX = flagX;
                    // Live chat timestamps stay in milliseconds as returned by DateUtils.
                    // parseChats divides by 1000 for its history entries.
                    message.timestamp = DateUtils.parseToMillis(timestamp);
                    message.senderId = object.optString("129");
                    message.nobelLevel = object.optInt("29");
                    message.guardLevel = object.optInt("30");
                    message.role = object.optInt("146");
                    message.fromPType = 2;
                    message.fromPurl = object.optString("10");
                    message.senderNick = senderNick;
                    message.lampId = object.optInt("35");
                    message.stealth = object.optInt("151") == 1;
                    String junk = object.optString("99");

                    // The badge is optional. It is parsed only when field "99" holds a valid
                    // string that also parses to a JSON object.
                    if (StringUtil.isValidString(junk)) {
                        JSONObject badge = StringUtil.parseJsonObject(junk);
                        if (badge != null) {
                            message.parseBadge(badge);
                        }
                    }

                    String faceUrl = object.optString("37");
                    String faceProps = object.optString("38");
                    // A face URL in field "37" makes this a face message, and the text content is
                    // then not rendered. Field "38" may supply the pack id as JSON.
                    if (StringUtil.isValidString(faceUrl)) {
                        message.type = 7;
                        message.spannedExtra = ChatMessageFactory.buildFaceSpan(CCGRoomSDKMgr.mContext, message, faceUrl);
                        message.customFace = new CustomFaceModel(faceUrl);
                        JSONObject json2 = StringUtil.parseJsonObject(faceProps);
                        if (json2 != null) {
                            message.customFace.packId = json2.optString("pack_id");
                        }
                    } else {
                        message.type = 0;
                        message.content = ChatMessageFactory.buildTextSpan(CCGRoomSDKMgr.mContext, message, content);
                    }
                    postMessage(message);
                }
            }
        }
    }

    /**
     * Builds a tip message per "msgList" entry from the nickname in the nested JSON of field "7"
     * and the text of field "4". Entries without field "7", or whose JSON fails to parse, are
     * skipped, and the failure is logged.
     */
    private void parseLiveGameMessages(JSONObject json) {
        if (json == null) {
            return;
        }
        JSONArray msgList = json.optJSONArray("msgList");
        if (msgList != null && msgList.length() != 0) {
            for (int i = 0; i < msgList.length(); ++i) {
                String nickname;
                JSONObject obj = msgList.optJSONObject(i);
                if (obj == null) {
                    continue;
                }
                String data = obj.optString("7");
                if (StringUtil.isEmptyOrNull(data)) {
                    continue;
                }
                try {
                    String raw = obj.optString("4", "").replaceAll("\r\n", "");
                    JSONObject gameInfo = new JSONObject(data);
                    nickname = gameInfo.optString("nickname", "");
                    ChatMessage chatMessage = new ChatMessage();
                    chatMessage.type = 4;
                    chatMessage.spannedTip = ChatMessageFactory.buildLiveGameSpan(nickname, raw);
                    postMessage(chatMessage);
                } catch (Exception ex) {
                    Log.info("TAG_ROOM_MSG", "_refreshLiveGameMsg()", ex, true);
                }
            }
        }
    }

    /**
     * Turns gift broadcasts into gift messages. Only entries with display equal to 1 are kept.
     * Merged messages are collected and posted as one ChatListEvent after the loop, and the rest
     * are posted one by one through postMessage.
     */
    private void parseGiftMessages(JSONObject json) {
        if (json == null) {
            return;
        }
        JSONObject jsonData = json.optJSONObject("data");
        if (jsonData == null) {
            return;
        }
        JSONArray array = jsonData.optJSONArray("msgs");
        if (array == null) {
            return;
        }

        List messages = new ArrayList();
        // A single broadcast with 10 or more entries forces merged display for every entry in it.
        boolean merge = array.length() >= 10; // 10个以下送礼，非合并消息
        for (int i = 0; i < array.length(); ++i) {
            JSONObject object = array.optJSONObject(i);
            if (object == null) {
                continue;
            }

            if (object.optInt("display") != 1) {
                continue;
            }

            ChatMessage msg = new ChatMessage();
            String senderNick = object.optString("from_nick");
            // Names longer than 14 characters are cut with truncate(…, 13) for the merged form.
            // The non-merged form keeps the full name.
            String truncNick = senderNick.length() > 14 ? StringUtil.truncate(senderNick, 13) : senderNick;
            String gameType = object.optString("game");

            GiftMessageModel model = new GiftMessageModel();
            model.saleId = object.optInt("gift_id");
            model.giftName = object.optString("gift_name");
            model.giftNum = object.optInt("num");
            // Looks up the gift picture with a key of game type, underscore and sale id, for
            // example game "g" with gift_id 42 gives "g_42". If no gift is found, giftPic stays
            // unset.
            GiftModel gift = GiftConfigDbUtil.getGiftByGameGiftId(StringUtil.joinStrings(gameType, "_", String.valueOf(model.saleId)));
            if (gift != null) {
                model.giftPic = gift.picUrl;
            }

            msg.type = 2;
            msg.giftInfo = model;
            if (merge) {
                msg.spannedContent = ChatMessageFactory.buildGiftSpan(truncNick, model, true);
                messages.add(msg);
            } else {
                // Burst check. The time is queued, the queue is trimmed to its last 10 entries,
                // then the oldest is removed and compared with now. If the 10th-most-recent gift,
                // counting this one, came under 1000 ms ago, the message is merged. Taking one
                // entry out leaves 9, so the check repeats for every later gift.
                long now = System.currentTimeMillis();
                giftTimestamps.offer(now);
                if (giftTimestamps.size() >= 10) {
                    while (giftTimestamps.size() > 10) {
                        giftTimestamps.poll();
                    }
                    // With times t-800 through t, now minus the polled value is 800, which is
                    // under 1000, so this gift is shown in merged form.
                    long lastGiftTimestamp = giftTimestamps.poll();
                    if (now - lastGiftTimestamp < 1000L) { // 最近10个礼物都发生在1s内
                        msg.spannedContent = ChatMessageFactory.buildGiftSpan(truncNick, model, true);
                        messages.add(msg);
                    } else {
                        msg.spannedContent = ChatMessageFactory.buildGiftSpan(senderNick, model, false);
                        postMessage(msg);
                    }
                } else {
                    msg.spannedContent = ChatMessageFactory.buildGiftSpan(senderNick, model, false);
                    postMessage(msg);
                }
            }
        }

        // The event carries only merged gifts. Gifts posted individually are not in this list.
        if (messages.size() > 0) {
            EventBus.getDefault().post(new ChatListEvent(messages));
        }
    }

    /**
     * Announces room entries, but only for the sub-channel this configuration is in. Each entry in
     * "msg_list" becomes one message with privilege decorations.
     */
    private void parseEnterRoom(JSONObject json) {
        if (json == null) {
            return;
        }
        JSONObject data = json.optJSONObject("data");
        if (data != null && data.optInt("cid") == SDKConfig.getInstance().getSubCid()) {
            JSONArray msgList = data.optJSONArray("msg_list");
            for (int i = 0; msgList != null && i < msgList.length(); ++i) {
                JSONObject object = msgList.optJSONObject(i);
                ChatMessage message = new ChatMessage();
                int wealth = object.optInt("wealth");
                String motive = object.optString("motive");
                int noble = object.optInt("noble");
                int protect = object.optInt("protect");
                int trial = object.optInt("icon");
                message.senderId = object.optString("uid");
                message.stealth = object.optInt("stealth") == 1;
                // Stealth users are shown under a fixed resource string instead of their name.
                // Other names are truncated at 15.
                message.senderNick = message.stealth ? ResourceUtils.getString(R.string.ccgroomsdk__text_stealth) : StringUtil.truncate(object.optString("name"), 15);
                message.type = 1;
                message.spannedFrom = ChatMessageFactory.buildPrivilegeSpan(message.senderNick, wealth, motive, noble, protect, trial, false, message.stealth);
                postMessage(message);
            }
        }
    }

    /**
     * Builds one text message per "datas" entry, with the image id defaulting to -1. Sender fields
     * are filled only when a "userinfo" object is present.
     */
    private void parseBroadcastMessages(JSONObject json) {
        if (json == null) {
            return;
        }
        JSONObject jsonData = json.optJSONObject("data");
        if (jsonData == null) {
            return;
        }
        JSONArray array = jsonData.optJSONArray("datas");
        if (array != null && array.length() != 0) {
            for (int i = 0; i < array.length(); ++i) {
                JSONObject object = array.optJSONObject(i);
                String content = object.optString("text");
                JSONObject userInfo = object.optJSONObject("userinfo");
                ChatMessage message = new ChatMessage();
                message.type = 6;
                message.imageId = object.optInt("image", -1);
                if (userInfo != null) {
                    message.senderId = userInfo.optString("uid");
                    message.senderNick = userInfo.optString("nick");
                    message.nobelLevel = userInfo.optInt("nobelLevel");
                    message.guardLevel = userInfo.optInt("guardLevel");
                }
                message.content = ChatMessageFactory.buildTextSpan(CCGRoomSDKMgr.mContext, message, content);
                postMessage(message);
            }
        }
    }

    /**
     * Posts a message only when result is 0 and ChatMessage.parse returns a non-null message.
     */
    private void parseThanksMessage(JSONObject json) {
        if (json.optInt("result") != 0) {
            return;
        }
        ChatMessage message = ChatMessage.parse(json, false, false);
        if (message != null) {
            postMessage(message);
        }
    }

    /**
     * Converts chat-history entries into messages for pendingMessages instead of posting them
     * live. They wait for the merge so they can be sorted together with gift history.
     */
    private void parseChats(JsonData jsonData) {
        JSONArray array = jsonData.mJsonData.optJSONArray("chats");
        for (int i = 0; array != null && i < array.length(); ++i) {
            JSONObject object = array.optJSONObject(i);
            String content = object.optString("content").replaceAll("\r\n", " ");
            if (!ChatMessageFactory.isFiltered(content)) {
                ChatMessage message = new ChatMessage();
                String time = object.optString("time");
                // This value is the parsed milliseconds divided by 1000, so these history
                // timestamps are in seconds when they are sorted against other entries.
                message.timestamp = DateUtils.parseToMillis(time) / 1000;
                message.senderId = object.optString("uid");
                message.role = -1;
                message.fromPType = object.optInt("ptype");
                message.fromPurl = object.optString("purl");
                message.senderNick = object.optString("nick");
                message.stealth = object.optInt("stealth") == 1;
                // A missing "props" is replaced by an empty object, so the face lookups below read
                // empty strings and the entry falls through to a text message.
                JSONObject props = object.optJSONObject("props") != null ? object.optJSONObject("props") : new JSONObject();
                String faceUrl = props.optString("37");
                String faceProps = props.optString("38");
                if (StringUtil.isValidString(faceUrl)) {
                    message.type = 7;
                    message.spannedExtra = ChatMessageFactory.buildFaceSpan(CCGRoomSDKMgr.mContext, message, faceUrl);
                    message.customFace = new CustomFaceModel(faceUrl);
                    JSONObject json2 = StringUtil.parseJsonObject(faceProps);
                    if (json2 != null) {
                        message.customFace.packId = json2.optString("pack_id");
                    }
                } else {
                    message.type = 0;
                    message.content = ChatMessageFactory.buildTextSpan(CCGRoomSDKMgr.mContext, message, content);
                }
                // Filtered entries are skipped, but scheduleFlush below still runs, even for an
                // empty or missing "chats" array. This response counts as one of the two that
                // trigger the merge.
                this.pendingMessages.add(message);
            }
        }
        scheduleFlush();
    }

    /**
     * Parses each gift-history entry into historyMessages and counts toward the merge. A missing
     * "data" object returns before scheduleFlush, so this response then does not count toward the
     * two, and the merge waits for the 2000 ms timeout.
     */
    private void parseHistory(JsonData jsonData) {
        JSONObject json = jsonData.mJsonData.optJSONObject("data");
        if (json == null) {
            return;
        }
        JSONArray array = json.optJSONArray("history");
        for (int i = 0; array != null && i < array.length(); ++i) {
            JSONObject object = array.optJSONObject(i);
            ChatMessage message = parseHistoryMessage(object);
            historyMessages.add(message);
        }
        scheduleFlush();
    }

    /**
     * Posts a notice only when it parses, matches the configured game type and channel ids, and
     * its template method is "gongping". Other notices are dropped, and a mismatch is logged.
     */
    private void handleEventMsg(JsonData jsondata) {
        if (jsondata == null) {
            return;
        }

        NoticeMessage noticeMessage = NoticeMessage.parse(jsondata.mJsonData);
        if (noticeMessage == null) {
            return;
        }

        if (!noticeMessage.matches(SDKConfig.getInstance().getGameType(), SDKConfig.getInstance().getSubCid(), SDKConfig.getInstance().getTopCid())) {
            Log.info("TAG_ROOM_MSG", "_handleEventMsg not do ....", false);
            return;
        }

        if ("gongping".equals(noticeMessage.template.method)) {
            Log.debug("TAG_ROOM_MSG", "_handleEventMsg METHOD_PUBLIC_VISIBLE  公屏显示", false);
            postMessage(buildNoticeMessage(noticeMessage));
        }
    }

    /**
     * When result is 0 and "bc_list" is non-empty, parses the list and passes it to
     * dispatchMessages with a listener that posts single messages live.
     */
    private void handleBroadcastList(JsonData jsondata) {
        if (jsondata == null) {
            return;
        }
        if (jsondata.mJsonData.optInt("result") == 0) {
            JSONObject json = jsondata.mJsonData.optJSONObject("data");
            if (json == null) {
                return;
            }
            JSONArray array = json.optJSONArray("bc_list");
            if (array == null || array.length() == 0) return;
            List list = ChatMessage.parseList(array, true, false);
            dispatchMessages(list, new ChatMessage.ChatMessageListener() {
                @Override
                public void onMessage(ChatMessage message) {
                    postMessage(message);
                }
            }, pettyPrice);
        }
    }

    /**
     * filterMessages receives the listener, the petty-price threshold and the current uid.
     * Whatever list it returns, if non-empty, is posted as one ChatListEvent.
     */
    private void dispatchMessages(List list, ChatMessage.ChatMessageListener listener, float pettyPrice) {
        if (list != null && list.size() > 0) {
            list = ChatMessage.filterMessages(list, listener, pettyPrice, UserInfoHelper.getUid());
            if (list != null && list.size() > 0) {
                EventBus.getDefault().post(new ChatListEvent(list));
            }
        }
    }

    //解析历史消息
    private ChatMessage parseHistoryMessage(JSONObject json) {
        // The timestamp is overwritten with the integer "time" field. The sender name and spanned
        // text come from the gift info, so this assumes fromJson filled giftInfo.
        ChatMessage message = ChatMessage.fromJson(json);
        message.timestamp = json.optInt("time");
        message.senderNick = message.giftInfo.fromNick;
        message.spannedContent = ChatMessageFactory.buildHistorySpan(CCGRoomSDKMgr.mContext, message, message.giftInfo, false);
        return message;
    }

    /**
     * A random UUID stands in as the sender id and the current time as the timestamp, so the
     * notice sorts and displays like any other message while carrying the NoticeMessage in
     * extraInfo.
     */
    private ChatMessage buildNoticeMessage(NoticeMessage noticeMessage) {
        ChatMessage message = new ChatMessage();
        message.senderId = UUID.randomUUID().toString();
        message.timestamp = System.currentTimeMillis();
        message.type = 3;
        message.extraInfo = noticeMessage;
        return message;
    }
}
