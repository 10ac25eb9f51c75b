/*
 * Reduces state with success-rate data from a response: hint becomes the odds text and
 * success_rate is parsed as HTML for the tips.
 */
package com.netease.cbg.mvi.model

import android.text.Html
import com.netease.cbg.kylin.model.Thunder
import org.json.JSONObject

class SuccessRateTipsContinuation(private val json: JSONObject) {
    suspend fun invokeSuspend(state:BargainState): BargainState {
        // optString yields empty text for missing keys, so both fields are always overwritten.
        return state.copy(
            oddsText = json.optString("hint"),
            oddsTips = Html.fromHtml(
                json.optString("success_rate")
            )
        )
    }
    companion object {
        @JvmField
        var thunder: Thunder? = null
    }
}
