package com.netease.cbg.util

import com.netease.cbg.clicktrack.ClickEvent
import com.netease.cbg.common.PageTracker

/** Counts an event of the app's click statistics by its id, with a label such as "activity|<id>". */
object StatHelper {

    @JvmStatic
    fun logEvent(eventId: String, label: String) {
        PageTracker.getInstance().trackEvent(ClickEvent(eventId, eventId).copy().setText(label))
    }
}
