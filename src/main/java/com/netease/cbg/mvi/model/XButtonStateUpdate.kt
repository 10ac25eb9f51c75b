/*
 * Clears the price in a BargainState by returning a copy with price set to an empty string and the
 * other fields as they were.
 */
package com.netease.cbg.mvi.model

import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder

class XButtonStateUpdate {
    suspend operator fun invoke(state: BargainState): BargainState {
        val current = thunder
        if (current != null) {
            val types = arrayOf<Class<*>>(Any::class.java)
            // When the static thunder is set and canDrop returns true, drop's result is returned
            // in place of the cleared state.
            if (ThunderUtil.canDrop(arrayOf<Any?>(Unit), types, this, current, false, 9042)) {
                return ThunderUtil.drop(arrayOf<Any?>(Unit), types, this, thunder, false, 9042) as BargainState
            }
        }
        ThunderUtil.canTrace(9042)
        return state.copy(price = "")
    }

    companion object {
        @JvmField
        var thunder: Thunder? = null
    }
}
