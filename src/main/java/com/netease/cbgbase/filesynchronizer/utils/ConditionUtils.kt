package com.netease.cbgbase.filesynchronizer.utils

/**
 * Runs a block on a condition and hands the condition back, so a true-branch and a false-branch
 * can be chained: ifFalse(ifTrue(ok) { ... }) { ... }. A null condition counts as false.
 */
object ConditionUtils {

    inline fun ifTrue(condition: Boolean?, block: () -> Unit): Boolean? {
        if (condition == true) {
            block()
        }
        return condition
    }

    inline fun ifFalse(condition: Boolean?, block: () -> Unit): Boolean? {
        if (condition != true) {
            block()
        }
        return condition
    }

    inline fun runIfFalse(condition: Boolean, block: () -> Unit) {
        if (!condition) {
            block()
        }
    }
}
