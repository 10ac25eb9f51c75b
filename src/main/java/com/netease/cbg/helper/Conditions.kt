package com.netease.cbg.helper

/**
 * Picks one of two values by a flag (AreaGroupTab turns its arrow by the expanded state with it).
 */
object Conditions {
    @JvmStatic
    fun <T> select(condition: Boolean, whenTrue: T, whenFalse: T): T = if (condition) whenTrue else whenFalse
}
