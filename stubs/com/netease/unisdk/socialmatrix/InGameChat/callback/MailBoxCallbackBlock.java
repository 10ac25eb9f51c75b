// Stand-in for the in-game chat SDK (SocialMatrix InGameChat, vendor SDK not on Maven Central): the mail boxes of a channel.
package com.netease.unisdk.socialmatrix.InGameChat.callback;

import com.netease.unisdk.socialmatrix.InGameChat.data.Mail;

import java.util.List;

public interface MailBoxCallbackBlock {
    void invoke(int errorCode, String errorMsg, List<Mail> mailBoxes);
}
