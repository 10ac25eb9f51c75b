package com.netease.cbg.rn.searchbar

import com.facebook.react.bridge.WritableMap
import com.facebook.react.uimanager.events.Event

/**
 * The search bar's events to JavaScript; each name is one of the "topOn..." names
 * RNCSearchBarManager exports, and each carries the current text.
 */
abstract class SearchBarEvent(viewId: Int, private val data: WritableMap) : Event<SearchBarEvent>(viewId) {
    override fun getEventData(): WritableMap = data
}

class SearchBarFocusEvent(viewId: Int, data: WritableMap) : SearchBarEvent(viewId, data) {
    override fun getEventName(): String = "topOnSearchBarFocus"
}

class SearchBarBlurEvent(viewId: Int, data: WritableMap) : SearchBarEvent(viewId, data) {
    override fun getEventName(): String = "topOnSearchBarBlur"
}

class SearchButtonPressEvent(viewId: Int, data: WritableMap) : SearchBarEvent(viewId, data) {
    override fun getEventName(): String = "topOnSearchButtonPress"
}

class SearchTextChangeEvent(viewId: Int, data: WritableMap) : SearchBarEvent(viewId, data) {
    // Every keystroke is its own event, so none is merged into a later one.
    override fun canCoalesce(): Boolean = false

    override fun getEventName(): String = "topOnSearchTextChange"
}
