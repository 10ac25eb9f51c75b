package com.netease.cbg.flutter_hydra.dispatch.execute

import android.content.Context
import com.netease.cbg.flutter_hydra.dispatch.ActionEvent
import com.netease.cbg.flutter_hydra.dispatch.BaseEventDispatcher
import com.netease.xrouter.XRouter

/**
 * Ignores any query parameters and opens the home route bare.
 */
class HomeEventDispatcher : BaseEventDispatcher() {
    override fun execute(context: Context, event: ActionEvent) {
        XRouter.open(context, "yhp://home", null, null)
    }

    /**
     * Only the short scheme is matched here, unlike the other dispatchers.
     */
    override fun check(event: ActionEvent) =
        event.url.startsWith("yhp://home")
}
