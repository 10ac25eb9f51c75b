package com.netease.cbg.rn.scanview

import com.facebook.react.bridge.WritableMap
import com.facebook.react.uimanager.events.Event

/** A code the scan view read, to JavaScript's onBarCodeRead (RNCScanViewManager exports the name). */
class BarCodeReadEvent(viewId: Int, private val data: WritableMap) : Event<BarCodeReadEvent>(viewId) {
    // Each read is its own event, so none is merged into a later one.
    override fun canCoalesce(): Boolean = false

    override fun getEventName(): String = "topOnBarCodeRead"

    override fun getEventData(): WritableMap = data
}
