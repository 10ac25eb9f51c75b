package com.netease.cbg.tracker

import com.netease.cbg.tracker.action.TrackEvent

/** The "suggest_tips" event of a tip (its tips_code ... in [extra]) shown to, or clicked by, the user on a page. */
object ExposureTipsHelper {
    @JvmStatic
    fun buildTips(page: String?, isExposure: Boolean, extra: Map<String, String>): TrackEvent {
        val event = TrackEvent("suggest_tips", "action", true)
        if (!page.isNullOrEmpty()) {
            event.putParam("page_id", page)
        }
        event.putParam("action_type", if (isExposure) "exposure" else "click")
        for ((key, value) in extra) {
            event.putParam(key, value)
        }
        return event
    }
}
