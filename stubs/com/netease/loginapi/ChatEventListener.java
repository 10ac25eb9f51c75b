// Stand-in for the SocialMatrix SDK's chat event listener (vendor SDK, not on Maven Central).
package com.netease.loginapi;

import com.netease.unisdk.socialmatrix.InGameChat.bean.TypingState;
import com.netease.unisdk.socialmatrix.InGameChat.data.Channel;
import com.netease.unisdk.socialmatrix.InGameChat.data.ChannelMessage;
import com.netease.unisdk.socialmatrix.InGameChat.data.ChannelSummary;
import com.netease.unisdk.socialmatrix.InGameChat.data.Mail;

import java.util.List;

/** What the chat service reports to the app: unread channels, typing, messages, channel changes, mails. */
public interface ChatEventListener {
    void onUnReadChannel(String fetchId, List<Channel> channelList, boolean isDone);

    void onTypingState(String channelId, TypingState typingState);

    void onMessageReceived(ChannelMessage channelMessage);

    void onChannelChange(String channelId, int mask, ChannelSummary preSummary, ChannelSummary currentSummary);

    void onChannelEvent(String channelId, int mask, String detail, long createdAt);

    void onMailReceived(Mail mail);
}
