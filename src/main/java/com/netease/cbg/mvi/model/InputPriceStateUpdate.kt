/*
 * Wraps BargainState.inputPriceStateUpdate() in a suspend invoke that takes a state and returns
 * the next one.
 */
package com.netease.cbg.mvi.model

import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder

class InputPriceStateUpdate {
    suspend operator fun invoke(state: BargainState): BargainState {
        val current = thunder
        if (current != null) {
            val types = arrayOf<Class<*>>(Any::class.java)
            // Only when the static thunder is set and canDrop agrees does drop's result, cast to
            // BargainState, replace the normal update.
            if (ThunderUtil.canDrop(arrayOf<Any?>(Unit), types, this, current, false, 9021)) {
                return ThunderUtil.drop(arrayOf<Any?>(Unit), types, this, thunder, false, 9021) as BargainState
            }
        }
        ThunderUtil.canTrace(9021)
        return BargainState.inputPriceStateUpdate()(state)
    }

    companion object {
        @JvmField
        var thunder: Thunder? = null
    }
}
