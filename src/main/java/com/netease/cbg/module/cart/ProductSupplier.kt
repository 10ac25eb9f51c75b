package com.netease.cbg.module.cart

import com.netease.cbg.common.GameContext

/** A page that works for one product and hands it to its host (CbgBaseFragment's getProductFactory). */
interface ProductSupplier {
    fun getProductFactory(): GameContext?
}
