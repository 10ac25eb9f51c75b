// Stand-in for the SocialMatrix SDK's chat client (vendor SDK, not on Maven Central).
package com.netease.loginapi;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;

/**
 * The chat requests of the signed-in social user. This build has no social service, so no user
 * is ever signed in: each request answers (on the next tick) with no result.
 */
public class SocialChatClient {
    /** A request's answer: the service's result JSON, or null when the request failed. */
    public interface ResultCallback {
        void invoke(JSONObject result);
    }

    private static final SocialChatClient INSTANCE = new SocialChatClient();

    private ChatEventListener chatListener;

    public static SocialChatClient getInstance() {
        return INSTANCE;
    }

    /** Hears the service's pushes (messages, channel changes, mails). */
    public void setChatListener(ChatEventListener chatListener) {
        this.chatListener = chatListener;
    }

    private void fail(final ResultCallback callback) {
        ChatSdkTicker.getInstance().post(new Runnable() {
            @Override
            public void run() {
                callback.invoke(null);
            }
        });
    }

    public void sendMessage(String channelId, String senderId, int messageType, String content, String extra,
                            boolean at, String uuid, String[] receiverIds, boolean hasReceiverAssignRead,
                            HashMap<String, String> attachment, ResultCallback callback) {
        fail(callback);
    }

    public void markMessageRead(String channelId, long stamp, ResultCallback callback) {
        fail(callback);
    }

    public void createChannel(List<String> userIds, String userId, boolean archive, ResultCallback callback) {
        fail(callback);
    }

    public void getChannelList(int lastId, int size, ResultCallback callback) {
        fail(callback);
    }

    public void getChannelInfo(String channelId, long beforeTime, ResultCallback callback) {
        fail(callback);
    }
}
