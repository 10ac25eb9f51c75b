package com.netease.cc.cui.slidingbar

/**
 * A tab view that shows how far it is chosen while the strip slides (ratio 0..1, 1 fully chosen).
 */
interface CSlidingStatusTab {
    fun changeStatus(ratio: Float, chooseStatus: CSlidingTabStatus)
}
