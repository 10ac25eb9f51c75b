// Stand-in for the SocialMatrix chat SDK (vendor SDK, not on Maven Central): the answer of a channel creation.
package com.netease.loginapi;

import com.netease.unisdk.socialmatrix.InGameChat.data.Channel;

public interface CreateChannelCallback {
    /** errorCode 0: the channel was created. */
    void onResult(int errorCode, String errorMsg, Channel channel);
}
