// Stand-in for the in-game chat SDK (SocialMatrix InGameChat, vendor SDK not on Maven Central): the answer of an online-state query or change.
package com.netease.unisdk.socialmatrix.InGameChat.callback;

public interface OnlineStatusBlock {
    /** status: true online, false offline. */
    void invoke(int errorCode, String errorMsg, boolean status);
}
