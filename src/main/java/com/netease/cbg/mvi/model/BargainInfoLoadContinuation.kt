/*
 * Applies a loaded bargain response to the view model: it rebuilds the quick discount price list,
 * sets the pending prepay flag, reduces state through BargainInfoRangeContinuation, then passes
 * the response to the repository. A null response returns before anything changes.
 */
package com.netease.cbg.mvi.model

import com.netease.cbg.kylin.model.Thunder
import org.json.JSONObject

class BargainInfoLoadContinuation(val model: BargainViewModel, val json: JSONObject?) {


    suspend fun invokeSuspend() {
        val resp = json ?: return
        val self = model
        resp.optJSONArray("fast_discount_options")?.let { fast_discount_options ->
            self.priceList = arrayListOf()
            val length: Int =  fast_discount_options.length()
            for (index in 0 until length) {
                self.priceList?.add(fast_discount_options.optDouble(index))
            }
        }
        // A missing prepay object or missing key both leave the flag false.
        self.isNeedCancelPendingOrder = (resp.optJSONObject("bargain_prepay_info")
            ?.optBoolean("has_pending_bargain_prepay_order"))?:false
        self.setState { state ->
            BargainInfoRangeContinuation(self, resp).invokeSuspend(state)
        }
        self.getRepository().onBargainInfoLoaded(resp)
    }

    companion object {
        @JvmField
        var thunder: Thunder? = null
    }
}
