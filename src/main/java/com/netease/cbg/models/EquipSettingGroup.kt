package com.netease.cbg.models

/**
 * A titled group of equip description settings ("equip_setting_group" of the game config); its
 * settings name it by key.
 */
class EquipSettingGroup {
    var key: String? = null
    var name: String? = null
    var desc: String? = null
}
