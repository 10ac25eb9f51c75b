package com.netease.cbg.tracker.action

/**
 * A trackable action: a TrackEvent whose params map is also reachable as mParams.
 */
open class Action(log: String, category: String, mutable: Boolean) : TrackEvent(log, category, mutable) {
    val mParams: HashMap<String, String>
        get() = params
}
