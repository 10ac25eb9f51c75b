/*
 * Wraps BargainState.resetPriceStateUpdate() in a suspend invoke; when the static thunder is set
 * and canDrop accepts it, ThunderUtil.drop supplies the returned state instead.
 */
package com.netease.cbg.mvi.model

import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder

class ResetPriceStateUpdate {
    suspend operator fun invoke(state: BargainState): BargainState {
        val current = thunder
        if (current != null) {
            val types = arrayOf<Class<*>>(Any::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(Unit), types, this, current, false, 9027)) {
                return ThunderUtil.drop(arrayOf<Any?>(Unit), types, this, thunder, false, 9027) as BargainState
            }
        }
        // canTrace gets the same id as the two calls above before the normal update runs.
        ThunderUtil.canTrace(9027)
        return BargainState.resetPriceStateUpdate()(state)
    }

    companion object {
        @JvmField
        var thunder: Thunder? = null
    }
}
