package com.netease.cbg.module.aimessage

import com.google.gson.JsonElement
import com.netease.cbgbase.utils.json.CbgKeep
import com.netease.cbgbase.utils.json.ExtraAttribute
import org.json.JSONArray
import org.json.JSONObject

/**
 * AI-trade extras of a recommended equip: its dynamic tags and its history-trade label/value
 * pairs, read from the equip JSON.
 */
class AiTradeEquipInfo : ExtraAttribute() {

    /** Raw tag array, parsed by the holder into [AiTradeDynamicTag]s. */
    @Transient
    var aiTradeTags: JSONArray? = null

    /** Objects with "label" and "value", shown as up to three history-trade items. */
    @Transient
    var historyTradeLabels: JSONArray? = null

    override fun appendParse(parentJsonObject: JSONObject, gson: JsonElement) {
        aiTradeTags = parentJsonObject.optJSONArray("ai_trade_tags")
        historyTradeLabels = parentJsonObject.optJSONArray("history_trade_labels")
    }

    /** One tag: [name] is shown, [style] "red" highlights it, [type] picks the icon. */
    @CbgKeep
    class AiTradeDynamicTag {
        var name: String? = null
        var style: String? = null
        var type: String? = null
    }
}
