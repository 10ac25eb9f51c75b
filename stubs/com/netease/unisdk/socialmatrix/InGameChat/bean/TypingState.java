// Stand-in for the SocialMatrix SDK's typing state (vendor SDK, not on Maven Central).
package com.netease.unisdk.socialmatrix.InGameChat.bean;

/** Whether the other side of a channel is typing. */
public enum TypingState {
    TYPING,
    STOPPED
}
