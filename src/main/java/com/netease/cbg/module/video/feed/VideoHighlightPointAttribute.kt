/*
 * Adds parsing of highlight points to the ExtraAttribute parse step. appendParse reads the
 * highlight_points array from the JSON object and replaces the contents of highlightPointList with
 * the parsed VideoHighlightPoint entries.
 */
package com.netease.cbg.module.video.feed

import com.google.gson.JsonElement
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbgbase.utils.JsonUtils
import com.netease.cbgbase.utils.json.CbgKeep
import com.netease.cbgbase.utils.json.ExtraAttribute
import org.json.JSONObject

@CbgKeep
class VideoHighlightPointAttribute : ExtraAttribute() {

    val highlightPointList: MutableList<VideoHighlightPoint> = mutableListOf()
    override fun appendParse(json: JSONObject, jsonElement: JsonElement) {
        thunder?.let {
            val types = arrayOf<Class<*>>(JSONObject::class.java, JsonElement::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(json, jsonElement), types, this, it, false, 8602)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(json, jsonElement), types, this, it, false, 8602)
                return
            }
        }
        ThunderUtil.canTrace(8602)
        // Cleared first, so a repeated parse replaces the old points instead of appending to them.
        // A missing or non-array highlight_points key leaves the list empty.
        highlightPointList.clear()
        val jsonArray = json.optJSONArray("highlight_points") ?: return
        // The array is turned back into a string and parsed as an array of VideoHighlightPoint,
        // preserving order.
        highlightPointList.addAll(JsonUtils.parseList(jsonArray.toString(), Array<VideoHighlightPoint>::class.java))
    }

    companion object {
        @JvmField
        var thunder: Thunder? = null

    }
}
