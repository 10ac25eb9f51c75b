/*
 * Opens the equipment detail route for action URLs under either scheme, passing only the sn query
 * value, renamed to goods_sn.
 */
package com.netease.cbg.flutter_hydra.dispatch.execute

import android.content.Context
import com.netease.cbg.flutter_hydra.dispatch.ActionEvent
import com.netease.cbg.flutter_hydra.dispatch.BaseEventDispatcher
import com.netease.cbgbase.util.StringUtils
import com.netease.xrouter.XRouter
import org.json.JSONObject

class EquipDetailEventDispatcher : BaseEventDispatcher() {
    override fun execute(context: Context, event: ActionEvent) {
        val params = JSONObject()
        params.put("goods_sn", StringUtils.parseQuery(event.url)["sn"])
        XRouter.open(context, "yhp://equip_detail", params, null)
    }

    override fun check(event: ActionEvent): Boolean {
        return event.url.startsWith("yhp://equip_detail")
                || event.url.startsWith("netease-yhp-platform://equip_detail")
    }
}
