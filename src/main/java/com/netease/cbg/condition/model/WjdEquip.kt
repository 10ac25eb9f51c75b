/*
 * Holds one equipment search criterion and turns it into the JSON object a search request carries,
 * always tagged with a fixed search_type and is_special true; toString gives a compact label, e.g.
 * level "60", kind "12", amount 2 gives "6012*2".
 */
package com.netease.cbg.condition.model

import org.json.JSONObject

class WjdEquip(
    var equipLevel: String,
    var equipKind: String,
    var equipType: String = "",
    var equipAmount: Int
) {

    fun toJsonObject(): JSONObject {
        val jsonObject = JSONObject()
        with(jsonObject) {
            put("level", equipLevel)
            put("kindid", equipKind)
            put("amount", equipAmount)
            put("equip_type", equipType)
            put("search_type", "overall_wjd_equip_search")
            put("is_special", true)
        }
        return jsonObject
    }

    override fun toString(): String {
        return StringBuilder(equipLevel).append(equipKind).append("*").append(equipAmount).toString()
    }

    companion object {
        fun createWjdEquip(
            equipLevel: String,
            equipKind: String,
            equipAmount: Int
        ): WjdEquip {
            // The named argument is needed because equipType sits before equipAmount; the factory
            // leaves equipType at its empty-string default.
            return WjdEquip(equipLevel, equipKind, equipAmount = equipAmount)
        }
    }
}
