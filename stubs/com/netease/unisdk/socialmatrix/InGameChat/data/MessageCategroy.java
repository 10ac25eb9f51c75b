// Stand-in for the in-game chat SDK (SocialMatrix InGameChat, vendor SDK not on Maven Central): the kinds of a chat message.
package com.netease.unisdk.socialmatrix.InGameChat.data;

public enum MessageCategroy {
    TEXT, CUSTOM
}
