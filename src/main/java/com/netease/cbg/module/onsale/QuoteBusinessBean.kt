package com.netease.cbg.module.onsale

import com.google.gson.annotations.SerializedName
import com.netease.cbgbase.utils.json.CbgKeep

/**
 * Quote ("报价") state of an equip for the current buyer: the allowed price range, the quotes left
 * today and the buyer's currently valid offer.
 */
@CbgKeep
class QuoteBusinessBean {

    /** Equip price in fen; set from the equip before the quote dialog is shown. */
    @Transient
    var equipPrice: Long = 0

    @SerializedName("quote_price_range")
    var quotePriceRange: QuotePriceRange? = null

    @SerializedName("quote_time_info")
    var quoteTimeInfo: QuoteTimeInfo? = null

    /** 该物品今天剩余可报价次数 */
    @SerializedName("equip_left_quote_times")
    var equipLeftQuoteTimes: Int = 0

    /** 今天剩余可报价总次数 */
    @SerializedName("total_left_quote_times")
    var totalLeftQuoteTimes: Int = 0

    /** 1: the seller accepted and the role data has been refreshed, so an order can be placed. */
    @SerializedName("equip_data_lock")
    var equipDataLock: Int = 0

    /** 卖家在线处理报价时间 */
    @SerializedName("seller_deal_quote_time_desc")
    var sellerDealQuoteTimeDesc: String? = null

    /** The buyer's current offer on this equip, if any. */
    @SerializedName("valid_offer")
    var validOffer: QuoteMessageBean? = null

    /** 卖家已接受报价 */
    fun hasSellerAccepted(): Boolean {
        return validOffer?.quotedStatus == QuoteMessageBean.QUOTE_MESSAGE_STATUS_ACCEPT
    }

    /** Prices in fen, ratios in percent of the equip price. */
    @CbgKeep
    class QuotePriceRange {
        @SerializedName("min_price")
        var minPrice: Long? = null

        @SerializedName("max_price")
        var maxPrice: Long? = null

        @SerializedName("min_quoted_ratio")
        var minQuotedRatio: Long? = null

        @SerializedName("max_quoted_ratio")
        var maxQuotedRatio: Long? = null

        @SerializedName("last_quoted_price")
        var lastQuotedPrice: Long? = null
    }

    @CbgKeep
    class QuoteTimeInfo {
        /** 一天内对同一物品最多可报价次数 */
        @SerializedName("already_quoted_times_in_equip")
        var alreadyQuotedTimesInEquip: Int = 0

        /** 一天内最多可报价次数 */
        @SerializedName("already_quoted_times_today")
        var alreadyQuotedTimesToday: Int = 0
    }
}
