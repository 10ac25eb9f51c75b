/*
 * Describes one fee line as a Gson-mapped record, with each property bound to the JSON key named
 * in its SerializedName. Amounts are Long values that stay 0, and text fields stay null, when
 * their key is absent.
 */
package com.netease.cbg.models

import com.netease.cbg.kylin.model.Thunder
import com.google.gson.annotations.SerializedName

class CustomFeeItem : NoProguard() {
    companion object {
        @JvmField
        var thunder: Thunder? = null
    }

    @SerializedName("key")
    var key: String? = null

    @SerializedName("name")
    var name: String? = null

    @SerializedName("tag")
    var tag: String? = null

    /**
     * value, reducedAmount and originValue are separate Long fields, and nothing here derives one
     * from another.
     */
    @SerializedName("value")
    var value: Long = 0

    @SerializedName("reduced_amount")
    var reducedAmount: Long = 0

    @SerializedName("origin_value")
    var originValue: Long = 0

    @SerializedName("coupon_use_tips")
    var couponUseTips: String? = null

    @SerializedName("goods_intervene_discounted_price")
    var goodsInterveneDiscountedPrice: Long = 0

    @SerializedName("goods_intervene_discounted_label")
    var goodsInterveneDiscountedLabel: String? = null
}
