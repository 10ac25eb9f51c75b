/*
 * Holds one ling shi search criterion and serializes it like the equipment one, with its own fixed
 * search_type.
 */
package com.netease.cbg.condition.model

import org.json.JSONObject

class WjdLingShi(
    var lingshiLevel: String,
    var lingshiKind: String,
    var linghshiAmount: Int,
) {
    fun toJsonObject(): JSONObject {
        val jsonObject = JSONObject()
        with(jsonObject) {
            // Level goes under equip_level rather than level, and no equip_type key is written.
            put("equip_level", lingshiLevel)
            put("kindid", lingshiKind)
            put("amount", linghshiAmount)
            put("search_type", "overall_wjd_lingshi_search")
            put("is_special", true)
        }
        return jsonObject
    }

    override fun toString(): String {
        return StringBuilder(lingshiLevel).append(lingshiKind).append("*").append(linghshiAmount)
            .toString()
    }
}
