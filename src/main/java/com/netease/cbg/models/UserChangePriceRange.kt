/*
 * Holds a minimum and maximum price as Long values and returns each as a String through
 * PriceFormatter.fen2yuan. When thunder is set and canDrop approves, either method returns the
 * result of ThunderUtil.drop instead.
 */
package com.netease.cbg.models

import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbg.util.PriceFormatter

class UserChangePriceRange {
    /**
     * Both bounds default to 0 until they are set; getMaxYuan and getMinYuan format whatever value
     * is stored.
     */
    var max: Long = 0
    var min: Long = 0
    fun getMaxYuan(): String {
        if (thunder != null) {
            if (ThunderUtil.canDrop(arrayOfNulls<Any>(0), null, this, thunder, false, 3173)) {
                return ThunderUtil.drop(arrayOfNulls<Any>(0), null, this, thunder, false, 3173) as String
            }
        }
        ThunderUtil.canTrace(3173)
        return PriceFormatter.fen2yuan(max)
    }

    fun getMinYuan(): String {
        if (thunder != null) {
            if (ThunderUtil.canDrop(arrayOfNulls<Any>(0), null, this, thunder, false, 3174)) {
                return ThunderUtil.drop(arrayOfNulls<Any>(0), null, this, thunder, false, 3174) as String
            }
        }
        ThunderUtil.canTrace(3174)
        return PriceFormatter.fen2yuan(min)
    }

    companion object {
        @JvmField
        var thunder: Thunder? = null
    }
}
