package com.netease.cbg.fastflutter.channel

import com.netease.cbg.fastflutter.FlutterChannelManager
import io.flutter.plugin.common.MethodChannel

/**
 * The method channel that inner actions go to: the channel of the flutter page on top.
 */
object FlutterChannelHolder {
    @JvmStatic
    fun getMethodChannel(): MethodChannel? = FlutterChannelManager.defaultChannel()
}
