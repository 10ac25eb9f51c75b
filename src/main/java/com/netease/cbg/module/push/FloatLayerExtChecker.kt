package com.netease.cbg.module.push

import com.netease.cbg.common.AppConfig2
import com.netease.cbg.models.FloatLayerItem
import org.json.JSONObject

/**
 * Whether a queued float-layer message may still be shown: its kind is one the float layer draws
 * (FloatLayerItem.SUPPORT_FLOAT_TYPES), and a message addressed to an account or a role is shown
 * only while that account / role is the one signed in.
 */
object FloatLayerExtChecker {

    @JvmStatic
    fun isValid(ext: JSONObject): Boolean {
        if (!FloatLayerItem.SUPPORT_FLOAT_TYPES.contains(ext.optInt("popup_data_type"))) {
            return false
        }
        val urs = ext.optString("urs")
        if (urs.isNotEmpty() && urs != AppConfig2.getInstance().getUrs()) {
            return false
        }
        val roleId = ext.optString("roleid")
        if (roleId.isNotEmpty()) {
            val role = AppConfig2.getInstance().getLoginRole() ?: return false
            if (roleId != role.role.roleid || ext.optInt("serverid") != role.server.serverid) {
                return false
            }
        }
        return true
    }
}
