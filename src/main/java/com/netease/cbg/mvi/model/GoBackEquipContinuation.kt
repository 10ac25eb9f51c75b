/*
 * Marks the bargain state finished and attaches the intent the screen should finish with.
 */
package com.netease.cbg.mvi.model

import android.content.Intent
import com.netease.cbg.kylin.model.Thunder

class GoBackEquipContinuation(val intent: Intent) {
    suspend fun invokeSuspend(state:BargainState): BargainState {
        // The flags are set on the copy, not on the incoming state.
        return state.copy().apply {
            this.finish = true
            this.finishIntent = intent
        }
    }

    companion object {

        @JvmField
        var thunder: Thunder? = null
    }
}
