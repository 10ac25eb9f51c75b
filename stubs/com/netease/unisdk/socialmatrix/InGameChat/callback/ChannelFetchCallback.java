// Stand-in for the in-game chat SDK (SocialMatrix InGameChat, vendor SDK not on Maven Central): the answer of a channel lookup.
package com.netease.unisdk.socialmatrix.InGameChat.callback;

import com.netease.unisdk.socialmatrix.InGameChat.data.Channel;
import com.netease.unisdk.socialmatrix.InGameChat.data.ChannelDetail;

public interface ChannelFetchCallback {
    /** No channel exists for the role. */
    void noneChannel(String roleId);

    void onChannelFound(Channel channel);

    void onChannelFound(ChannelDetail channelDetail);

    void onChannelError(int errorCode, String errorMsg);
}
