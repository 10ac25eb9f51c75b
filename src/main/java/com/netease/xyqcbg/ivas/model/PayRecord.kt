/*
 * Holds one payment record: a SKU id, name and price, plus the record id, a time string and an
 * is_give flag. It compares and hashes by all six fields in declaration order, unless the static
 * thunder routes the call to ThunderUtil.drop.
 */
package com.netease.xyqcbg.ivas.model

import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder

data class PayRecord(
    val sku_id:Int,
    val price:Long,
    val sku_name:String,
    val id:Int,
    val time:String,
    val is_give: Boolean
) {
    companion object {
        @JvmField
        var thunder: Thunder? = null
    }
    override fun equals(other: Any?): Boolean {
        val classes = arrayOf<Class<*>>(Any::class.java)
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(other), classes, this, thunder, false, 11253)) {
            return ThunderUtil.drop(arrayOf<Any?>(other), classes, this, thunder, false, 11253) as Boolean
        } else {
            ThunderUtil.canTrace(11253)
            if (this === other) return true

            if (other !is PayRecord) return false

            if (sku_id != other.sku_id) return false
            if (price != other.price) return false
            if (sku_name != other.sku_name) return false
            if (id != other.id) return false
            if (time != other.time) return false
            if (is_give != other.is_give) return false

            return true
        }
    }

    override fun hashCode(): Int {
        return if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(), null, this, thunder, false, 11252)) {
            ThunderUtil.drop(arrayOf<Any?>(), null, this, thunder, false, 11252) as Int
        } else {
            ThunderUtil.canTrace(11252)
            var result = sku_id
            // price is a Long, so its hashCode folds the high and low 32 bits together. With
            // sku_id 1 and price 100, this step gives 31*1+100 = 131.
            result = 31 * result + price.hashCode()
            result = 31 * result + sku_name.hashCode()
            result = 31 * result + id
            result = 31 * result + time.hashCode()
            // is_give adds 1 when true and 0 when false after the last multiply.
            result = 31 * result + if (is_give) 1 else 0
            result
        }
    }
}
