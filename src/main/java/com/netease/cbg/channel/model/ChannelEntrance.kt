package com.netease.cbg.channel.model

/** A game shown on a channel build's entrance ("channel_entrance_config"): product and its icon. */
class ChannelEntrance {
    var product: String? = null
    var gameIcon: String? = null

    /** The same, as the channel helpers name them: the game's identifier and its channel icon. */
    val identifier: String?
        get() = product

    val channelGameIcon: String?
        get() = gameIcon
}
