package com.netease.cbg.mvi.model

import android.content.Intent
import android.text.Editable
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.mvi.Effect

/**
 * What the bargain screen (XyqNewBargainActivity) sends to BargainViewModel's channel. The
 * screen reuses one object per kind and overwrites its fields before each send.
 */
sealed class BargainIntent : Effect {
    /** The screen is created: the model parses the intent's extras and loads the bargain info. */
    object Init : BargainIntent() {
        var intent: Intent? = null
        var productFactory: ProductFactory? = null
    }

    /** The price input changed. */
    object PriceChanged : BargainIntent() {
        var editable: Editable? = null
    }

    /** A quick-discount button (index 0-3 of the loaded discount list) was tapped. */
    object SelectDiscount : BargainIntent() {
        var editable: Editable? = null
        var discountIndex: Int = 0
    }

    /** The bargain button was tapped with the price entered. */
    object SureBargain : BargainIntent() {
        var editable: Editable? = null
    }

    /** The clear ("x") button of the price input was tapped. */
    object Close : BargainIntent()
}

/**
 * The two answers of the "SMS feedback" dialog shown after a first bargain; each carries the
 * remaining bargain count and whether the WeChat guide is to be shown with the result.
 */
sealed class BargainMessageState : BargainIntent() {
    var remainCount: Int = 0
    var showWeChatGuide: Boolean = false

    class Accept : BargainMessageState() {
        companion object {
            @JvmField
            val instance = Accept()
        }
    }

    class Reject : BargainMessageState() {
        companion object {
            @JvmField
            val instance = Reject()
        }
    }
}
