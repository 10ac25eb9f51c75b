// Stand-in for the in-game chat SDK (SocialMatrix InGameChat, vendor SDK not on Maven Central): the team-mate invitation attachment.
package com.netease.unisdk.socialmatrix.InGameChat.model;

import com.netease.unisdk.socialmatrix.InGameChat.data.MessageType;

public class AttachCustomTeamMate {
    public int mMessageType = MessageType.MESSAGE_CUSTOM_SERVER_INVITE_TEAM_MATE;
}
