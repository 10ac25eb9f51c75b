// Stand-in for the SocialMatrix chat SDK (vendor SDK, not on Maven Central): the answer of a channel's info request.
package com.netease.loginapi;

import com.netease.unisdk.socialmatrix.InGameChat.data.Channel;
import com.netease.unisdk.socialmatrix.InGameChat.data.ChannelMessage;
import com.netease.unisdk.socialmatrix.InGameChat.data.ChannelSummary;

import java.util.List;

public interface GetChannelInfoCallback {
    /** The channel, its messages before the asked time, the other side's channel and the summary; errorCode 0 on success. */
    void onResult(int errorCode, String errorMsg, Channel channel, List<ChannelMessage> messageList,
                  Channel counterChannel, ChannelSummary summary);
}
