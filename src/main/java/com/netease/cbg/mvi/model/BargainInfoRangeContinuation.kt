/*
 * Builds the state update for a loaded bargain response: a price range hint, the discounts already
 * stored on the model, and guide messages parsed as HTML.
 */
package com.netease.cbg.mvi.model

import android.text.Html
import com.netease.cbg.kylin.model.Thunder
import org.json.JSONObject

class BargainInfoRangeContinuation(val model: BargainViewModel, val json: JSONObject) {
    suspend fun invokeSuspend(state:BargainState): BargainState {
        val self = model
        var priceRangeText: String? = null
        // priceList was filled by BargainInfoLoadContinuation before setState ran, so these
        // discounts match this response.
        val quickDiscounts = self.priceList
        // The hint stays null without range_desc; an array of 10 and 20 gives the text
        // 还价区间为10-20元.
        if (json.has("range_desc")) {
            priceRangeText =
                "还价区间为${json.optJSONArray("range_desc")?.getString(0)}-${json.optJSONArray("range_desc")?.getString(1)}元"
        }
        return state.copy(

            priceHint = priceRangeText,
            discounts = quickDiscounts,
            guideMsg = Html.fromHtml(json.optString("hint")),
            guideSubMsg = Html.fromHtml(json.optString("sub_hint"))
        )
    }

    companion object {

        @JvmField
        var thunder: Thunder? = null
    }
}
