/*
 * A base dispatcher that rejects every event and does nothing when run.
 */
package com.netease.cbg.flutter_hydra.dispatch

import android.content.Context

open class BaseEventDispatcher {
    open fun check(event: ActionEvent): Boolean {
        return false
    }

    open fun execute(context: Context, event: ActionEvent) {

    }
}
