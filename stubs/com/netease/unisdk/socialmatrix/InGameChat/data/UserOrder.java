// Stand-in for the in-game chat SDK (SocialMatrix InGameChat, vendor SDK not on Maven Central): the order a channel's members are listed in.
package com.netease.unisdk.socialmatrix.InGameChat.data;

public final class UserOrder {
    public static final int DEFAULT = 0;
    public static final int BY_JOIN_TIME = 1;

    private UserOrder() {
    }
}
