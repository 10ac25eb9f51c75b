package com.netease.cbg.react.fabric.customdesctext

import com.facebook.react.bridge.WritableMap
import com.facebook.react.uimanager.events.Event

/**
 * An edit of the custom description, sent to JavaScript as "topCustomDescChangeText" (the
 * onCustomDescChangeText prop CBGCustomDescTextViewManager exports) with the text and its length.
 */
class TextChangeEvent(viewId: Int, private val data: WritableMap) : Event<TextChangeEvent>(viewId) {
    // Every edit is its own event, so none is merged into a later one.
    override fun canCoalesce(): Boolean = false

    override fun getEventName(): String = "topCustomDescChangeText"

    override fun getEventData(): WritableMap = data
}
