/*
 * A data class for a key/value/sn triple, with equals and hashCode written by hand so both use
 * exactly these three fields. Each method first checks the static thunder field through
 * ThunderUtil, like the other models, and otherwise compares or hashes normally.
 */
package com.netease.cbg.models

import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder

data class FilterAction(var key:String,var value:String,var sn:String){


    override fun equals(other: Any?): Boolean {
        if(thunder!=null){
            val parTypes: Array<Class<*>?> = arrayOf<Class<*>?>(Any::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(other), parTypes, this, thunder, false, 3180)) return ThunderUtil.drop(arrayOf<Any?>(other), parTypes, this, thunder, false, 3180) as Boolean
        }
        ThunderUtil.canTrace(3180)
        if (this === other) return true
        // A subclass would also pass this type check, but no subclass can exist because data
        // classes are final.
        if (other !is FilterAction) return false

        if (key != other.key) return false
        if (value != other.value) return false
        if (sn != other.sn) return false

        return true
    }

    override fun hashCode(): Int {
        if(thunder!=null && ThunderUtil.canDrop(arrayOf<Any?>(), null, this, thunder, false, 3179)) return ThunderUtil.drop(arrayOf<Any?>(), null, this, thunder, false, 3179) as Int
        ThunderUtil.canTrace(3179)
        // Worked example: key "a", value "b", sn "c" give 97, then 31*97+98 = 3105, then
        // 31*3105+99 = 96354.
        var result = key.hashCode()
        result = 31 * result + value.hashCode()
        result = 31 * result + sn.hashCode()
        return result
    }

    companion object {
        @JvmField
        var thunder:Thunder?=null
    }

}
