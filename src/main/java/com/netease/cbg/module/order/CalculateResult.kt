/*
 * Carries the result of an order price calculation. Gson fills the annotated amount and tip fields
 * by their JSON keys, and each amount is a Long that stays 0 when its key is absent. appendParse,
 * the JsonExtraParser callback, fills customFeeItems by hand from the fee_items array of the same
 * JSON. The customFeeItems setter and appendParse both check the static thunder hook first and
 * skip their body when ThunderUtil.canDrop accepts the call.
 */
package com.netease.cbg.module.order

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbg.models.CustomFeeItem
import com.netease.cbg.models.NoProguard
import com.netease.cbgbase.utils.JsonUtils
import com.netease.cbgbase.utils.json.JsonExtraParser
import org.json.JSONObject

class CalculateResult : NoProguard(), JsonExtraParser {
    // 需要支付的钱
    @SerializedName("need_to_pay")
    var needToPay: Long = 0

    @SerializedName("epay_save_channel_fee")
    var epaySaveChannelFee: Long = 0

    @SerializedName("price_to_epay")
    var priceToEpay: Long = 0

    /**
     * The JSON key is wallet_available_amount, although the property is called priceWalletUse.
     */
    @SerializedName("wallet_available_amount")
    var priceWalletUse: Long = 0

    // 总优惠
    @SerializedName("total_discount")
    var totalDiscount: Long = 0

    @SerializedName("aggregate_order_price_after_discount")
    var priceTotalAfterDiscount: Long = 0
    /**
     * This property has no SerializedName, so its contents come from appendParse; assigning a new
     * list replaces the list that appendParse adds to.
     */
    var customFeeItems = ArrayList<CustomFeeItem>()
        set(customFeeList) {
            if (thunder != null && ThunderUtil.canDrop(arrayOf<Any>(customFeeList), arrayOf<Class<*>>(ArrayList::class.java), this, thunder, false, 8021)) {
                ThunderUtil.dropVoid(arrayOf<Any>(customFeeList), arrayOf<Class<*>>(ArrayList::class.java), this, thunder, false, 8021)
                return
            }
            ThunderUtil.canTrace(8021)
            field = customFeeList
        }

    // 商品的原价总价格
    @SerializedName("confirm_price_total")
    var confirmPriceTotal: Long = 0

    @SerializedName("prepay_bargain_deposit_buyer_fee_tips")
    var prepayBargainDepositBuyerFeeTips: String? = null

    @SerializedName("show_at_least_one_fen_tips")
    var showAtLeastOneFenTips = false
    override fun appendParse(json: JSONObject, jsonElement: JsonElement) {
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any>(json, jsonElement), arrayOf<Class<*>>(JSONObject::class.java, JsonElement::class.java), this, thunder, false, 8022)) {
            ThunderUtil.dropVoid(arrayOf<Any>(json, jsonElement), arrayOf<Class<*>>(JSONObject::class.java, JsonElement::class.java), this, thunder, false, 8022)
            return
        }
        ThunderUtil.canTrace(8022)
        // optJSONArray yields null when fee_items is missing or is not an array, and
        // customFeeItems is then left as it was.
        val fee_items = json.optJSONArray("fee_items")
        if (null != fee_items) {
            val size = fee_items.length()
            for (i in 0 until size) {
                val jsonObject = fee_items.optJSONObject(i)
                // Each element is turned back into a string and parsed into a CustomFeeItem; items
                // are appended, so anything already in the list stays.
                val customFeeItem = JsonUtils.fromJson(jsonObject.toString(), CustomFeeItem::class.java)
                customFeeItems.add(customFeeItem)
            }
        }
    }

    companion object {
        @JvmField
        var thunder: Thunder? = null
    }
}
