/*
 * Exposure-recall figures kept in private fields and read only through getters; the defaults are
 * zero and empty strings, so callers never get null back.
 */
package com.netease.xyqcbg.model

import com.netease.cbg.kylin.model.Thunder

class RecallByExposure {

    private var exposure_amount: Int = 0

    private val promotion_threshold: String = ""

    private val exposure_card_type_sn: String = ""

    private val rights_tips: String = ""

    fun getExposure_amount(): Int {
        return this.exposure_amount
    }

    fun getPromotion_threshold(): String {
        return this.promotion_threshold
    }

    fun getExposure_card_type_sn(): String {
        return this.exposure_card_type_sn
    }

    fun getRights_tips(): String {
        return this.rights_tips
    }

    companion object {
        /**
         * JvmField makes this a plain static field, so Java code reads and writes it without
         * accessors.
         */
        @JvmField
        var thunder: Thunder? = null
    }
}
