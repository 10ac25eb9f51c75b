// Stand-in for the in-game chat SDK (SocialMatrix InGameChat, vendor SDK not on Maven Central): the online members of a channel (their aids).
package com.netease.unisdk.socialmatrix.InGameChat.callback;

import java.util.List;

public interface OnlineChannelMemberFetchCallback {
    void onOnlineChannelMemberFound(int errorCode, String errorMsg, List<String> members);
}
