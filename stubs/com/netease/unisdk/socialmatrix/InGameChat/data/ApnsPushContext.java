// Stand-in for the in-game chat SDK (SocialMatrix InGameChat, vendor SDK not on Maven Central): the push notice sent with a message.
package com.netease.unisdk.socialmatrix.InGameChat.data;

public class ApnsPushContext {
    public String pushTitle;
    public String pushContent;
    /** The push is switched off for this message. */
    public boolean push;
    public String pushExtra;
}
