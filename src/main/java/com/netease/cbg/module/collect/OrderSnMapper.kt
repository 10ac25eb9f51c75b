/*
 * Maps each CollectEquip to its game_ordersn value as a CharSequence.
 */
package com.netease.cbg.module.collect

import com.netease.xyqcbg.model.CollectEquip

object OrderSnMapper : (CollectEquip) -> CharSequence {
    override fun invoke(it: CollectEquip): CharSequence {
        return it.game_ordersn
    }
}
