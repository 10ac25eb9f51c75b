/*
 * Forwards order_confirm action urls to the router under the same route, copying the goods fields
 * from the query string into the params object.
 */
package com.netease.cbg.flutter_hydra.dispatch.execute

import android.content.Context
import com.netease.cbg.flutter_hydra.dispatch.ActionEvent
import com.netease.cbg.flutter_hydra.dispatch.BaseEventDispatcher
import com.netease.cbgbase.util.StringUtils
import com.netease.xrouter.XRouter
import org.json.JSONObject

class OrderConfirmEventDispatcher : BaseEventDispatcher() {
    override fun check(event: ActionEvent): Boolean {
        return event.url.startsWith("yhp://order_confirm")
    }

    override fun execute(context: Context, event: ActionEvent) {
        val additions = JSONObject()
        val query = StringUtils.parseQuery(event.url)
        // Keys missing from the query give null, which JSONObject.put drops instead of storing.
        additions.put("goods_sn", query["goods_sn"])
        additions.put("goods_price", query["goods_price"])
        additions.put("goods_count", query["goods_count"])
        additions.put("kind_flag", query["kind_flag"])
        // Null and empty values both fail this test, so a url with aggregated_count= leaves the
        // key out entirely.
        if (query["aggregated_count"]?.isNotEmpty() == true) {
            additions.put("aggregated_count", query["aggregated_count"])
        }
        XRouter.open(context, "yhp://order_confirm", additions)
    }
}
