// Stand-in for the SocialMatrix chat SDK (vendor SDK, not on Maven Central): the answer of marking a channel's messages read.
package com.netease.loginapi;

public interface MarkMessageReadCallback {
    /** errorCode 0: the channel's messages up to the given time are read. */
    void invoke(int errorCode, String errorMsg, String channelId);
}
