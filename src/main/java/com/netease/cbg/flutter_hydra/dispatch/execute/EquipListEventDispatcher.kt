package com.netease.cbg.flutter_hydra.dispatch.execute

import android.content.Context
import com.netease.cbg.flutter_hydra.dispatch.ActionEvent
import com.netease.cbg.flutter_hydra.dispatch.BaseEventDispatcher
import com.netease.cbgbase.util.StringUtils
import com.netease.xrouter.XRouter
import org.json.JSONObject

class EquipListEventDispatcher : BaseEventDispatcher() {
    override fun execute(context: Context, event: ActionEvent) {
        val params = JSONObject()
        val query = StringUtils.parseQuery(event.url)
        // For example, ?kind=1&page=2 becomes params with kind and page holding their parsed
        // values. With no query, the route gets an empty object.
        for (key in query.keys) {
            params.put(key, query[key])
        }
        XRouter.open(context, "yhp://equip_list", params, null)
    }

    override fun check(event: ActionEvent): Boolean {
        return event.url.startsWith("yhp://equip_list")
                || event.url.startsWith("netease-yhp-platform://equip_list")
    }
}
