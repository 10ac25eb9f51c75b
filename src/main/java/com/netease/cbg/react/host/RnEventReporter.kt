package com.netease.cbg.react.host

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.WritableArray
import com.facebook.react.bridge.WritableMap
import com.facebook.react.modules.core.DeviceEventManagerModule

/**
 * Native events for the JS side of the React host, sent through RCTDeviceEventEmitter of the
 * shared React instance. With no instance loaded there is no JS to hear them: they are logged and
 * not sent.
 */
object RnEventReporter {
    enum class Event(val eventName: String) {
        ULinkDepose("ULinkDepose"),
        GameCpsDownloadStateChanged("GameCpsDownloadStateChanged"),
        PushMessageOpened("PushMessageOpened"),
        DarkModeChanged("DarkModeChanged"),
        BroadcastReceiverEvent("BroadcastReceiverEvent"),
    }

    @JvmStatic
    fun emitEvent(event: Event, params: Any?) {
        sendEvent(event.eventName, params)
    }

    /** A map of strings goes out as a JS object. */
    @JvmStatic
    fun sendEvent(eventName: String, params: Map<String, String>) {
        val map = Arguments.createMap()
        for ((key, value) in params) {
            map.putString(key, value)
        }
        sendEvent(eventName, map as Any)
    }

    /** A named event inside a channel event: JS gets {type, data} on [channel]. */
    @JvmStatic
    fun sendEvent(channel: String, type: String, data: WritableArray) {
        val map: WritableMap = Arguments.createMap()
        map.putString("type", type)
        map.putArray("data", data)
        sendEvent(channel, map as Any)
    }

    @JvmStatic
    fun sendEvent(eventName: String, params: Any?) {
        val context = ReactManagerHolder.currentReactContext()
        if (context == null) {
            TextBlock.info(true) { "no React instance, event $eventName not sent" }
            return
        }
        context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java).emit(eventName, params)
    }
}
