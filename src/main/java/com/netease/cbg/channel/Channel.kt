package com.netease.cbg.channel

/** The app stores the channel build is made for: the channel's name (as AppType reports it) and its display name. */
enum class Channel(val channelName: String, val displayName: String) {
    XIAOMI("xiaomi", "小米"),
    OPPO("oppo", "OPPO"),
    HUAWEI("huawei", "华为");
}
