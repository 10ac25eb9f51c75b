// Stand-in for the in-game chat SDK (SocialMatrix InGameChat, vendor SDK not on Maven Central): makes the attachment model of a message type.
package com.netease.unisdk.socialmatrix.InGameChat.model;

public final class MessageModelsFactory {
    private MessageModelsFactory() {
    }

    public static MessageModel getInstance(int messageType, String content) {
        return new MessageModel(messageType, content);
    }
}
