// Stand-in for the in-game chat SDK (SocialMatrix InGameChat, vendor SDK not on Maven Central): the answer of an online-state query.
package com.netease.unisdk.socialmatrix.InGameChat.callback;

public interface OnlineStatusCallback {
    void onOnlineStatusCallback(int errorCode, String errorMsg, boolean status);
}
