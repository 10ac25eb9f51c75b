/*
 * Data record that Gson fills from a payment-list JSON object, with each SerializedName mapping a
 * snake_case key onto a camelCase property. Fields kept as Int, such as status and settleMode,
 * hold raw numeric codes that this class does not interpret.
 */
package com.netease.cbg.models

import com.google.gson.annotations.SerializedName

data class AlipayWalletPaymentItem(
    val status: Int,
    @SerializedName("settle_mode")
    val settleMode: Int,
    @SerializedName("seller_income")
    val sellerIncome: Long,
    @SerializedName("seller_alipay_account")
    val sellerAlipayAccount: String,
    @SerializedName("platform_name")
    val platformName: String,
    @SerializedName("pay_time")
    val payTime: String,
    @SerializedName("goods_name")
    val goodsName: String,
    @SerializedName("serverid")
    val serverId: Int,
    @SerializedName("game_ordersn")
    val gameOrderSn: String?,
    @SerializedName("capital_lock_remain_time")
    val capitalLockRemainTime: String?,
    @SerializedName("is_flash_sell")
    val isFlashSell: Boolean?,
    @SerializedName("eid")
    val eid: String?,
    @SerializedName("is_alipay_settle_failed")
    val isAlipaySettleFailed: Int
)
