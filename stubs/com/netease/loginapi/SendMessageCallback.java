// Stand-in for the SocialMatrix chat SDK (vendor SDK, not on Maven Central): the answer of sending a message.
package com.netease.loginapi;

public interface SendMessageCallback {
    /** errorCode 0 and isDone: the message with this id was delivered to the channel. */
    void onResult(int errorCode, String errorMsg, boolean isDone, String messageId);
}
