package com.netease.cbg.module.onsale

/**
 * The sale screen's coordinator of on-sale items that share one place: an item asks whether it is
 * held back (shouldHold, by its channel) before it shows, and reports when it takes (onHolderHeld)
 * or gives up (onHolderReleased) its place; BaseOnSaleViewHolder.activate shows a held item later.
 */
interface OnSaleHolderListener {
    fun shouldHold(channel: String): Boolean

    fun onHolderHeld(holder: BaseOnSaleViewHolder)

    fun onHolderReleased(holder: BaseOnSaleViewHolder)
}
