/*
 * A data class holding a price, a recommendation flag and a level string, with equals and hashCode
 * written by hand over those three fields. Both methods first check the static thunder field
 * through ThunderUtil in the same way as the other models.
 */
package com.netease.cbg.models

import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder

data class FastSellChangePrice (var price:Long,var is_recommend:Boolean,var level:String){



    override fun equals(other: Any?): Boolean {
        if(thunder!=null){
            val parTypes: Array<Class<*>?> = arrayOf<Class<*>?>(Any::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(other), parTypes, this, thunder, false, 3172)) return ThunderUtil.drop(arrayOf<Any?>(other), parTypes, this, thunder, false, 3172) as Boolean
        }
        ThunderUtil.canTrace(3172)
        if (this === other) return true
        if (other !is FastSellChangePrice) return false

        if (price != other.price) return false
        if (is_recommend != other.is_recommend) return false
        if (level != other.level) return false

        return true
    }

    override fun hashCode(): Int {
        // hashCode takes no arguments, so an empty argument array and null parameter types are
        // passed.
        if(thunder!=null && ThunderUtil.canDrop(arrayOf<Any?>(), null, this, thunder, false, 3171)) return ThunderUtil.drop(arrayOf<Any?>(), null, this, thunder, false, 3171) as Int
        ThunderUtil.canTrace(3171)
        // Worked example: price 0L hashes to 0; is_recommend true gives 31*0+1 = 1; level "A"
        // (hash 65) gives 31*1+65 = 96.
        var result = price.hashCode()
        result = 31 * result + if (is_recommend) 1 else 0
        result = 31 * result + level.hashCode()
        return result
    }

    companion object {
        @JvmField
        var thunder:Thunder?=null
    }


}
