// Stand-in for the in-game chat SDK (SocialMatrix InGameChat, vendor SDK not on Maven Central): where a query reads from.
package com.netease.unisdk.socialmatrix.InGameChat.data;

public enum QueryMode {
    /** The local copy only. */
    QUERY_MODE_LOCAL,
    /** Ask the service, whatever the local copy holds. */
    QUERY_MODE_FORCEDNET
}
