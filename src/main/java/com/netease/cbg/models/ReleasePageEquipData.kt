/*
 * Holds a type string and an equip list read from a JSON object, and reports whether idle equips
 * are present. parse fills both fields. The plain getters and setters read and replace them
 * without the `thunder` check that parse and checkHasIdleEquips use.
 */
package com.netease.cbg.models

import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbgbase.util.CollectionUtils
import com.netease.cbg.exception.CrashLogger as ExceptionLogger
import org.json.JSONObject

class ReleasePageEquipData {
    companion object {
        @JvmField
        var thunder: Thunder? = null
    }

    private var type: String? = null

    private var equipList: List<Equip>? = null

    fun checkHasIdleEquips(): Boolean {
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any>(), null, this, thunder, false, 3209)) {
            return ThunderUtil.drop(arrayOf<Any>(), null, this, thunder, false, 3209) as Boolean
        }
        ThunderUtil.canTrace(3209)
        // Returns true only when the type is exactly "idle" and the list is not empty. A null
        // type, which follows a parse of null data, gives false.
        return "idle" == type && !CollectionUtils.isEmpty(equipList)
    }

    fun parse(data: JSONObject?) {
        if (thunder != null) {
            val cs = arrayOf<Class<*>>(JSONObject::class.java)
            if (ThunderUtil.canDrop(arrayOf(data), cs, this, thunder, false, 3208)) {
                ThunderUtil.dropVoid(arrayOf(data), cs, this, thunder, false, 3208)
                return
            }
        }
        ThunderUtil.canTrace(3208)
        // Any exception is logged and swallowed. If it happens after type is assigned, type keeps
        // its new value while equipList keeps its old one.
        try {
            // With null data both lookups yield null. A missing "type" key yields the empty string
            // from optString, which is not "idle".
            type = data?.optString("type")
            equipList = Equip.parseList(data?.optJSONArray("equip_list") ?: null)
        } catch (e: Exception) {
            ExceptionLogger.logException(e)
        }
    }

    fun getEquipList(): List<Equip>? {
        return equipList
    }

    fun getType(): String? {
        return type
    }

    fun setEquipList(equipList: List<Equip>?) {
        this.equipList = equipList
    }

    fun setType(type: String?) {
        this.type = type
    }
}
