package com.netease.cbg.models;

/** A channel package of a product: the channel and its package (from the product config). */
public class ChannelPackageInfo {
    public final String channel;
    public final String packageName;

    public ChannelPackageInfo(String channel, String packageName) {
        this.channel = channel;
        this.packageName = packageName;
    }
}
