/*
 * Exposes an equipment detail JSON to a web page as the get_equip_detail inner action, answering
 * with a copy that drops equip_desc and equip_desc_extra.
 */
package com.netease.cbg.module.equipdetail

import android.content.Context
import com.netease.cbg.inneraction.InnerAction
import com.netease.cbgbase.common.LogHelper
import com.netease.xyqcbg.model.ActionEvent
import org.json.JSONException
import org.json.JSONObject

class EquipDetailJsonAction(private val equipDetailJson: JSONObject) :
    InnerAction("get_equip_detail") {
    override fun perform(context: Context, event: ActionEvent) {
        try {
            // Round-trips through a string, so the removals leave the bound equipDetailJson
            // untouched.
            val clonedEquipDetailJson = JSONObject(equipDetailJson.toString())
            clonedEquipDetailJson.remove("equip_desc")
            clonedEquipDetailJson.remove("equip_desc_extra")
            event.callbackToJs(clonedEquipDetailJson)
        } catch (e: JSONException) {
            LogHelper.logException(e)
        }
    }
}
