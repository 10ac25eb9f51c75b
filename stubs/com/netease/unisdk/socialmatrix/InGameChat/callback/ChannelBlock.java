// Stand-in for the in-game chat SDK (SocialMatrix InGameChat, vendor SDK not on Maven Central): an answer with an error code, its message and the result.
package com.netease.unisdk.socialmatrix.InGameChat.callback;

import com.netease.unisdk.socialmatrix.InGameChat.data.Channel;
import com.netease.unisdk.socialmatrix.InGameChat.data.ChannelDetail;

public interface ChannelBlock {
    void invoke(int errorCode, String errorMsg, Channel channel);
}
