/*
 * Wraps an Equip with a pay_date and bases equality and hashing on pay_date alone. Any two
 * instances with the same pay_date are equal and hash alike, whatever Equip state they carry. Both
 * methods use the same static thunder check as the other models.
 */
package com.netease.xyqcbg.ivas.model

import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbg.models.Equip

data class HistoryEquip(val pay_date:String):Equip(){
    // sale_days ("x天售出" in the trade history list) is Equip's, which the similar-equip lists read too

    companion object {
        @JvmField
        var thunder: Thunder? = null
    }
    override fun equals(other: Any?): Boolean {
        val classes = arrayOf<Class<*>>(Any::class.java)
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(other), classes, this, thunder, false, 11259)) {
            return ThunderUtil.drop(arrayOf<Any?>(other), classes, this, thunder, false, 11259) as Boolean
        } else {
            ThunderUtil.canTrace(11259)
            if (this === other) return true

            // Any object that is not a HistoryEquip is unequal, a plain Equip included.
            if (other !is HistoryEquip) return false

            if (pay_date != other.pay_date) return false

            return true
        }
    }

    override fun hashCode(): Int {
        return if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(), null, this, thunder, false, 11258)) {
            ThunderUtil.drop(arrayOf<Any?>(), null, this, thunder, false, 11258) as Int
        } else {
            ThunderUtil.canTrace(11258)
            pay_date.hashCode()
        }
    }
}
