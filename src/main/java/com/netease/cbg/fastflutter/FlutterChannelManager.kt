package com.netease.cbg.fastflutter

import io.flutter.plugin.common.MethodChannel

/**
 * Method channels of the open fast-flutter pages, one per engine, in the order they were opened.
 * The default channel is the one of the page opened last.
 */
object FlutterChannelManager {
    const val CHANNEL_NAME = "com.netease.cbg/fast_flutter"

    private val channelMap = LinkedHashMap<String, MethodChannel>()

    @Synchronized
    fun register(key: String, channel: MethodChannel) {
        // A key registered again moves to the end, so it becomes the default channel.
        channelMap.remove(key)
        channelMap[key] = channel
    }

    @Synchronized
    fun unregister(key: String) {
        channelMap.remove(key)
    }

    @Synchronized
    fun channels(): Map<String, MethodChannel> = LinkedHashMap(channelMap)

    @Synchronized
    fun defaultChannel(): MethodChannel? = channelMap.values.lastOrNull()
}
