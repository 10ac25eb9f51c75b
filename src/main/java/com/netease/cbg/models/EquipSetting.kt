package com.netease.cbg.models

import com.google.gson.annotations.SerializedName

/**
 * One switch of the equip description settings ("equip_setting" of the game config): it belongs to
 * the group groupKey, is saved under key with the number value (in a list of values when
 * isListValue), and shows name and icon.
 */
class EquipSetting {
    @SerializedName("group_key")
    var groupKey: String? = null
    var key: String? = null
    var name: String? = null
    var icon: String? = null
    var value: Int = 0
    @SerializedName("is_list_value")
    var isListValue: Boolean = false
}
