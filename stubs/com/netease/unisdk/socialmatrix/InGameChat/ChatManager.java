// Stand-in for the in-game chat SDK (SocialMatrix InGameChat, vendor SDK not on Maven Central): the chat manager. This build has no chat service: channels,
// messages and the user's online state are kept on this device only.
package com.netease.unisdk.socialmatrix.InGameChat;

import com.netease.unisdk.socialmatrix.InGameChat.callback.ChannelCreateCallback;
import com.netease.unisdk.socialmatrix.InGameChat.callback.ChannelFetchCallback;
import com.netease.unisdk.socialmatrix.InGameChat.callback.OnlineStatusBlock;
import com.netease.unisdk.socialmatrix.InGameChat.data.ApnsPushContext;
import com.netease.unisdk.socialmatrix.InGameChat.data.Channel;
import com.netease.unisdk.socialmatrix.InGameChat.data.ChannelMessage;
import com.netease.unisdk.socialmatrix.InGameChat.data.ChatMessage;
import com.netease.unisdk.socialmatrix.InGameChat.data.MessageCategroy;
import com.netease.unisdk.socialmatrix.SocialMatrixNet.state.ISocialMatrixNetClient;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class ChatManager {
    public static final int LOG_LEVEL_VERBOSE = 2;
    public static final int LOG_LEVEL_DEBUG = 3;

    private static final ChatManager INSTANCE = new ChatManager();
    private static int vLevel = LOG_LEVEL_DEBUG;

    private final Map<String, Channel> channels = new LinkedHashMap<>();
    private ISocialMatrixNetClient netClientListener;
    private boolean online;

    public static ChatManager getInstance() {
        return INSTANCE;
    }

    public static void setVLevel(int level) {
        vLevel = level;
    }

    public static int getVLevel() {
        return vLevel;
    }

    /** Hears the connection's errors and reconnects (null: nobody). */
    public void registerNetClientListener(ISocialMatrixNetClient listener) {
        netClientListener = listener;
    }

    public synchronized void logout() {
        channels.clear();
        online = false;
    }

    /** The user's own channel with this name (made on first use). */
    public synchronized Channel createMyChannel(String name, String detail, List<String> uids, ChannelCreateCallback callback) {
        for (Channel channel : channels.values()) {
            if (name != null && name.equals(channel.channelName)) {
                answer(callback, channel);
                return channel;
            }
        }
        Channel channel = newChannel(name, uids);
        if (detail != null && !detail.isEmpty()) {
            channel.setDetail(detail);
        }
        answer(callback, channel);
        return channel;
    }

    public synchronized void createTeamChannel(String name, boolean publicMember, ChannelCreateCallback callback) {
        Channel channel = newChannel(name, null);
        channel.extra.put("public_member", String.valueOf(publicMember));
        answer(callback, channel);
    }

    public synchronized Channel getChannelById(String channelId) {
        return channels.get(channelId);
    }

    public void getChannel(String channelId, ChannelFetchCallback callback) {
        if (callback == null) {
            return;
        }
        Channel channel = getChannelById(channelId);
        if (channel == null) {
            callback.noneChannel(channelId);
        } else {
            callback.onChannelFound(channel);
        }
    }

    /** The channels whose name holds the keyword (public ones only when asked for). */
    public void searchChannels(String keyword, boolean includePublic, boolean includePublicMember, ChannelFetchCallback callback) {
        List<Channel> found = new ArrayList<>();
        synchronized (this) {
            for (Channel channel : channels.values()) {
                boolean isPublic = "true".equals(channel.extra.get("public_member"));
                if (isPublic && !(includePublic || includePublicMember)) {
                    continue;
                }
                if (keyword == null || (channel.channelName != null && channel.channelName.contains(keyword))) {
                    found.add(channel);
                }
            }
        }
        if (found.isEmpty()) {
            callback.noneChannel(keyword);
        }
        for (Channel channel : found) {
            callback.onChannelFound(channel);
        }
    }

    public void getOnlineStatus(OnlineStatusBlock block) {
        block.invoke(0, null, online);
    }

    public void setMyOnlineStatus(boolean isOnline, OnlineStatusBlock block) {
        online = isOnline;
        if (block != null) {
            block.invoke(0, null, online);
        }
    }

    public ChatMessage createMessage(MessageCategroy category) {
        ChatMessage message = new ChatMessage();
        message.category = category;
        return message;
    }

    public void setMessageCustomServerCategory(ChatMessage message, int category) {
        message.customServerCategory = category;
    }

    public void setApnsPush(ChatMessage message, ApnsPushContext push) {
        message.apnsPush = push;
    }

    public void setMessageServerExt(ChatMessage message, Map<String, String> ext) {
        message.serverExt.clear();
        if (ext != null) {
            message.serverExt.putAll(ext);
        }
    }

    /** Posts the message to the channel: it becomes the channel's latest message. */
    public ChannelMessage post(Channel channel, ChatMessage message, List<String> atAids, boolean atAll) {
        ChannelMessage posted = new ChannelMessage();
        posted.channelId = channel.channelId;
        posted.messageId = UUID.randomUUID().toString();
        posted.message = message.message;
        posted.messageType = message.customServerCategory;
        posted.atAids = atAids;
        posted.atAll = atAll;
        posted.disablePush = message.apnsPush != null && message.apnsPush.push;
        posted.extra = message.appendData;
        posted.ts = System.currentTimeMillis();
        channel.latestChannelMessage = posted;
        channel.lastRecvTs = posted.ts;
        if (atAll || (atAids != null && !atAids.isEmpty())) {
            channel.atChannelMessage = posted;
        }
        return posted;
    }

    private Channel newChannel(String name, List<String> uids) {
        Channel channel = new Channel();
        channel.channelId = UUID.randomUUID().toString();
        channel.channelName = name;
        channel.isOwner = true;
        channel.uids = uids == null ? new ArrayList<String>() : new ArrayList<>(uids);
        channel.extra = new java.util.HashMap<>();
        channel.ts = System.currentTimeMillis();
        channel.joinTs = channel.ts;
        channels.put(channel.channelId, channel);
        return channel;
    }

    private static void answer(ChannelCreateCallback callback, Channel channel) {
        if (callback != null) {
            callback.invoke(0, null, channel);
        }
    }
}
