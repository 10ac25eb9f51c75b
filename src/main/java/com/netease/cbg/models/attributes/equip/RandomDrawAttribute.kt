/*
 * Holds bidding random-draw figures: the original price mapped by serialized name, and the buyer's
 * minimum raise, which appendParse reads by hand from a nested object.
 */
package com.netease.cbg.models.attributes.equip

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName
import com.netease.cbgbase.utils.json.ExtraAttribute
import org.json.JSONObject

/**
 * 竞价随机抽奖属性
 */
class RandomDrawAttribute : ExtraAttribute() {
    @SerializedName("bid_random_draw_original_price")
    var bidRandomDrawOriginalPrice = 0L

    // 要求的最低的加价百分比
    var minAddPricePercent = 0.0
    var minAddPrice = 0L

    override fun appendParse(json: JSONObject, jsonElement: JsonElement) {
        super.appendParse(json, jsonElement)
        // If the nested object is absent, both fields keep 0.0 and 0. If it is present but a key
        // is missing, optDouble gives NaN and optLong gives 0.
        json.optJSONObject("bid_random_draw_buyer_limit")?.apply {
            minAddPricePercent = optDouble("min_add_price_percent")
            minAddPrice = optLong("min_add_price")
        }
    }
}
