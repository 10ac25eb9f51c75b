/*
 * Turns open_url action urls into a webview route: the url and title query values are packed into
 * a JSON object and passed to XRouter, whose callback ignores the result.
 */
package com.netease.cbg.flutter_hydra.dispatch.execute

import android.content.Context
import com.netease.cbg.flutter_hydra.dispatch.ActionEvent
import com.netease.cbg.flutter_hydra.dispatch.BaseEventDispatcher
import com.netease.cbgbase.util.StringUtils
import com.netease.xrouter.XRouter
import org.json.JSONObject

class OpenUrlEventDispatcher : BaseEventDispatcher() {
    override fun execute(context: Context, event: ActionEvent) {
        val url = StringUtils.parseQuery(event.url)["url"]
        val title = StringUtils.parseQuery(event.url)["title"]
        // A null url or title is dropped by JSONObject.put rather than stored, so the route then
        // gets no such key.
        XRouter.open(context, "xrouter://webview/open", JSONObject().put("url", url).put("title", title), object: XRouter.Callback {
            override fun onResult(result: Boolean, resultData: JSONObject?) {
            }
        })
    }

    override fun check(event: ActionEvent): Boolean {
        // Either scheme matches, with any path or query after the prefix.
        return event.url.startsWith("yhp://open_url") || event.url.startsWith("netease-yhp-platform://open_url")
    }
}
