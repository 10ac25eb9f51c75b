/*
 * Opens a web page through XRouter's browser route. It takes the address from the url query
 * parameter of the action URL and passes it on as the route's url parameter.
 */
package com.netease.cbg.flutter_hydra.dispatch.execute

import android.content.Context
import com.netease.cbg.flutter_hydra.dispatch.ActionEvent
import com.netease.cbg.flutter_hydra.dispatch.BaseEventDispatcher
import com.netease.cbgbase.util.StringUtils
import com.netease.xrouter.XRouter
import org.json.JSONObject

class OpenBrowserEventDispatcher : BaseEventDispatcher() {
    override fun execute(context: Context, event: ActionEvent) {
        // A missing url parameter gives null, which org.json's put leaves out of the params, and a
        // non-string value would throw on the cast.
        val url = StringUtils.parseQuery(event.url)["url"] as String?
        XRouter.open(context, "xrouter://browser/open", JSONObject().put("url", url))
    }

    override fun check(event: ActionEvent): Boolean {
        return event.url.startsWith("yhp://open_browser")
                || event.url.startsWith("netease-yhp-platform://open_browser")
    }
}
