package com.netease.cbg.react.host

import com.facebook.react.bridge.Arguments

/**
 * Hands the payload of a tapped push notification ("custom_content") to the JS side, with the
 * source it came from (1: the notification opened an already running host screen).
 */
object PushMessageHandler {
    @JvmStatic
    fun handle(pushData: String, source: Int) {
        TextBlock.info(true) { "push message from source $source" }
        val params = Arguments.createMap()
        params.putString("data", pushData)
        params.putInt("source", source)
        RnEventReporter.emitEvent(RnEventReporter.Event.PushMessageOpened, params)
    }
}
