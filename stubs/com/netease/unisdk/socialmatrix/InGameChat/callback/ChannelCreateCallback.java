// Stand-in for the in-game chat SDK (SocialMatrix InGameChat, vendor SDK not on Maven Central): the answer of a channel creation.
package com.netease.unisdk.socialmatrix.InGameChat.callback;

import com.netease.unisdk.socialmatrix.InGameChat.data.Channel;

public interface ChannelCreateCallback {
    void invoke(int errorCode, String errorMsg, Channel channel);
}
