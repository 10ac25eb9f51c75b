// Stand-in for the in-game chat SDK (SocialMatrix InGameChat, vendor SDK not on Maven Central): the server-side types of custom messages.
package com.netease.unisdk.socialmatrix.InGameChat.data;

public final class MessageType {
    public static final int MESSAGE_CUSTOM_SERVER_TEXT = 1;
    public static final int MESSAGE_CUSTOM_SERVER_IMAGE = 2;
    public static final int MESSAGE_CUSTOM_SERVER_INVITE_TEAM_MATE = 3;
    public static final int MESSAGE_CUSTOM_ASSOCIATION = 4;

    private MessageType() {
    }
}
