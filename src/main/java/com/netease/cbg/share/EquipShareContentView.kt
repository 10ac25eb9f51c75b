package com.netease.cbg.share

import org.json.JSONObject

/**
 * The share poster of an equip page: the plain equip poster.
 */
class EquipShareContentView(equipJson: JSONObject?) : EquipPosterShareContentView(equipJson) {

    override fun getIdentifier(): String {
        return "equip_poster"
    }
}
