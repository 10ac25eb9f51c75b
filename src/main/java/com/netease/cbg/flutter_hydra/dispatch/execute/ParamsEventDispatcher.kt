package com.netease.cbg.flutter_hydra.dispatch.execute

import android.content.Context
import com.netease.cbg.flutter_hydra.dispatch.ActionEvent
import com.netease.cbg.flutter_hydra.dispatch.BaseBikeEventDispatcher
import com.netease.xrouter.XRouter
import org.json.JSONObject

class ParamsEventDispatcher : BaseBikeEventDispatcher() {
    override fun execute(context: Context, event: ActionEvent) {
        super.execute(context, event)
        val webView = event.webView
        // Shadows the context argument, so the route is opened from the webView's context instead.
        val context = webView.context

        XRouter.open(context, "yhp://params", null, object : XRouter.Callback {
            override fun onResult(result: Boolean, resultData: JSONObject?) {
            }
        })
    }

    override fun check(event: ActionEvent): Boolean {
        return event.url.startsWith("yhp://params") || event.url.startsWith("netease-yhp-platform://params")
    }
}
