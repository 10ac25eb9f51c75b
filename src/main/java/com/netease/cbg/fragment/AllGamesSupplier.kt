/*
 * Supplies the sorted game list from GameListConfig2 as a function value, so the single shared
 * instance can be passed straight to lazy as an initializer. When the companion thunder is set and
 * ThunderUtil.canDrop accepts call 5993, ThunderUtil.drop returns the list instead.
 */
package com.netease.cbg.fragment

import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbg.models.GameInfo
import com.netease.cbg.config.GameListConfig2 as ProductManager

class AllGamesSupplier private constructor () : () -> List<GameInfo> {
    override fun invoke(): List<GameInfo> {
        if (thunder != null) {
            val thunder = AllGamesSupplier.thunder
            if (ThunderUtil.canDrop(
                    arrayOf<Any>(),
                    null, this, thunder,
                    false, 5993
                )
            ) {
                return ThunderUtil.drop(
                    arrayOf<Any>(),
                    null, this, thunder,
                    false, 5993
                ) as List<GameInfo>
            }
        }
        ThunderUtil.canTrace(5993)
        // Nothing is cached here, so each invoke asks the config again; callers such as lazy keep
        // the result.
        return ProductManager.getInstance().getSortedGames()
    }

    companion object {
        @JvmField
        val instance: AllGamesSupplier = AllGamesSupplier()

        @JvmField
        var thunder: Thunder? = null
    }
}
