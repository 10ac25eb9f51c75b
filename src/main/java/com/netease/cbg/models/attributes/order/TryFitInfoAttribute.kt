/*
 * Reads try_fit_id from an optional try_fit_info JSON object after the base ExtraAttribute
 * parsing.
 */
package com.netease.cbg.models.attributes.order

import com.google.gson.JsonElement
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbgbase.utils.json.ExtraAttribute
import org.json.JSONObject

class TryFitInfoAttribute : ExtraAttribute() {

    companion object {
        @JvmField
        var thunder: Thunder? = null
    }

    /**
     * Stays empty when try_fit_info is absent. It becomes empty when the object lacks the key,
     * since optString yields an empty string then.
     */
    var tryFitId: String = ""
        private set

    override fun appendParse(json: JSONObject, jsonElement: JsonElement) {
        val thunder1 = thunder
        if (thunder1 != null) {
            val clazz = arrayOf<Class<*>>(JSONObject::class.java, JsonElement::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any>(json, jsonElement), clazz, this, thunder1, false, 3290)) {
                ThunderUtil.dropVoid(arrayOf<Any>(json, jsonElement), clazz, this, thunder, false, 3290)
                return
            }
        }
        ThunderUtil.canTrace(3290)
        // The base parser runs before this class reads its own field.
        super.appendParse(json, jsonElement)
        val tryFitInfo = json.optJSONObject("try_fit_info")
        if (tryFitInfo != null) {
            tryFitId = tryFitInfo.optString("try_fit_id")
        }
    }
}
