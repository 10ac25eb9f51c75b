/*
 * Builds a quick bargain price from the model's listed price times a chosen discount, and returns
 * a copy of the state holding that formatted price and the index of the chosen discount.
 */
package com.netease.cbg.mvi.model

import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbgbase.utils.MoneyUtil

class QuickBargainDiscountStateUpdate(val model: BargainViewModel, val discount: Double?, val index: Int?) {
    suspend operator fun invoke(state: BargainState): BargainState {
        val current = thunder
        if (current != null) {
            val types = arrayOf<Class<*>>(Any::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(Unit), types, this, current, false, 9036)) {
                return ThunderUtil.drop(arrayOf<Any?>(Unit), types, this, thunder, false, 9036) as BargainState
            }
        }
        ThunderUtil.canTrace(9036)
        val baseInfo = model.bargainInfo!!
        val price = baseInfo.price
        // Rounds up, so price 999 and discount 0.85 give 849.15 and then 850; bargainInfo and
        // discount must be non-null, or the !! throws.
        val fat = Math.ceil(price * discount!!).toLong()
        var quickPriceStr = MoneyUtil.formatPrice(fat)
        return state.copy(price = quickPriceStr, selectedDiscount = index)
    }

    companion object {
        @JvmField
        var thunder: Thunder? = null
    }
}
