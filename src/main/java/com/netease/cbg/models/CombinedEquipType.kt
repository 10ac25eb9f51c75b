/*
 * Pairs a required left EquipType with an optional right one. Both are vals set once at
 * construction and never reassigned.
 */
package com.netease.cbg.models

import com.netease.cbg.kylin.model.Thunder

class CombinedEquipType(leftEquipType: EquipType, rightEquipType: EquipType?) {
    companion object {
        @JvmField
        var thunder: Thunder? = null
    }

    val leftEquipType: EquipType
    val rightEquipType: EquipType?

    init {
        this.leftEquipType = leftEquipType
        this.rightEquipType = rightEquipType
    }
}
