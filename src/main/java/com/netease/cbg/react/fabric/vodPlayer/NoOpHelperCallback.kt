/*
 * Gives CBGVodPlayerViewHelper a state listener that ignores every state change.
 */
package com.netease.cbg.react.fabric.vodPlayer

class NoOpHelperCallback internal constructor() : CBGVodPlayerViewHelper.StateListener {
    override fun onStateChanged(value: Boolean) {}
}
