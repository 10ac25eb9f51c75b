// Stand-in for the SocialMatrix chat SDK (vendor SDK, not on Maven Central): the answer of a channel list page.
package com.netease.loginapi;

import com.netease.unisdk.socialmatrix.InGameChat.data.Channel;

import java.util.List;

public interface GetChannelListCallback {
    /** One page of channels, the total count and the cursor of the next page; errorCode 0 on success. */
    void onResult(int errorCode, String errorMsg, int count, int nextCursor, List<Channel> channels);
}
