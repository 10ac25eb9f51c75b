package com.netease.cbg.activities

/**
 * Set when a later step of a bargain finished the bargain flow: the bargain page, when it comes
 * back to the front, closes itself and clears the flag.
 */
object FinishSignal {
    @JvmField
    var isPending: Boolean = false
}
