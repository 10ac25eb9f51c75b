/*
 * Routes each emitted IntentAction to the matching BargainViewModel handler, passing that action's
 * data, index or intent as each handler expects.
 */
package com.netease.cbg.mvi.model

import com.netease.cbg.kylin.model.Thunder
import intents.IntentAction
import kotlinx.coroutines.flow.FlowCollector

class IntentActionCollector(val model: BargainViewModel) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // A null value or one that is not an IntentAction fails this cast with an exception.
        when (val action = value as IntentAction) {
            IntentAction.ToBargain -> model.toBargainOf(action.data.toString())
            IntentAction.RequestAcceptMessage -> model.requestAcceptMessageOf(action)
            // HandleIntent needs a non-null intent, because the !! throws otherwise.
            IntentAction.HandleIntent -> model.handleIntentOf(action.intent!!, action.isGoBack)
            IntentAction.SendBargainMessage -> model.sendBargainMessageOf(action)
            IntentAction.XButton -> model.xButtonIntentOf()
            IntentAction.InputPrice -> model.inputPriceOf(action.data)
            IntentAction.SureBargain -> model.sureBargainOf(action.data)
            // The index selects the quick discount price from the loaded price list
            IntentAction.QuickDiscount -> model.quickBargainDiscountOf(
                action.index?.let { model.priceList?.get(it.toInt()) },
                action.index
            )
        }
    }

    companion object {

        @JvmField
        var thunder: Thunder? = null
    }
}
