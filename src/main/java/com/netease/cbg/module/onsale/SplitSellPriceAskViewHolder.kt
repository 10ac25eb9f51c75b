/*
 * Shows a switch that lets buyers ask for a split-sale price. bindData enables the switch only for
 * storage_type 4 with the inquiry config switch open and is_support_inquiry set, and pre-fills it
 * from the last sale. addSaleItems and fillParams report the switch as 是/否 and "1"/"0" only while
 * isOnSale is true.
 */
package com.netease.cbg.module.onsale

import com.netease.cbg.activities.BaseSaleActivity
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.databinding.LayoutAllowSplitSellPriceAskBinding
import org.json.JSONObject

class SplitSellPriceAskViewHolder(
    private val binding: LayoutAllowSplitSellPriceAskBinding,
    private val productFactory: ProductFactory
) : BaseOnSaleViewHolder(binding.root) {
    fun bindData(equipData: JSONObject, json: JSONObject) {
        // Any other storage type hides the option, so neither the sale item nor the parameter is
        // added.
        if (equipData.optInt("storage_type") != 4) {
            isOnSale = false
            return
        }
        if (!productFactory.getConfig().splitSellInquiry.getSwitch().isClosed()
            && json.optBoolean("is_support_inquiry")
        ) {
            isOnSale = true
            // Pre-fills the switch from the previous listing's choice; it defaults to unchecked
            // when the key is missing.
            binding.toggleAllowAskSplitSellPrice.isChecked =
                json.optBoolean("is_last_onsale_enable_inquiry")
        } else {
            isOnSale = false
        }
    }

    override fun addSaleItems(items: MutableList<BaseSaleActivity.SaleDetailItem>) {
        if (isOnSale)
            items.add(
                BaseSaleActivity.SaleDetailItem(
                    "允许买家询价拆售", "",
                    if (binding.toggleAllowAskSplitSellPrice.isChecked) "是" else "否"
                )
            )
    }

    override val channel: String get() = "is_allow_inquiry"

    /**
     * Base parameters are filled first; is_allow_inquiry is then added only while the option is
     * shown.
     */
    override fun fillParams(map: HashMap<String, String>) {
        super.fillParams(map)
        if (isOnSale)
            map["is_allow_inquiry"] = if (binding.toggleAllowAskSplitSellPrice.isChecked) 1.toString() else 0.toString()
    }
}
