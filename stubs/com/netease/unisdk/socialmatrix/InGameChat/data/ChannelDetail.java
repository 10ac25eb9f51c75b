// Stand-in for the in-game chat SDK (SocialMatrix InGameChat, vendor SDK not on Maven Central): the detail of a channel (its server extension fields).
package com.netease.unisdk.socialmatrix.InGameChat.data;

import com.netease.unisdk.socialmatrix.InGameChat.callback.ChannelBlock;

import java.util.HashMap;

public class ChannelDetail {
    private final Channel channel;
    /** The service's extension fields of the channel (mute state ...). */
    public final HashMap<String, String> serverExt = new HashMap<>();

    public ChannelDetail(Channel channel) {
        this.channel = channel;
        if (channel.extra != null) {
            serverExt.putAll(channel.extra);
        }
    }

    public HashMap<String, String> getServerExt() {
        return serverExt;
    }

    /** The channel this detail belongs to. */
    public void getChannel(ChannelBlock block) {
        block.invoke(0, null, channel);
    }
}
