/*
 * Immutable record of one trade: price, payment order and time, sale flag, status and identifiers,
 * compared by value.
 */
package com.netease.xyqcbg.ivas.model

import com.netease.cbg.kylin.model.Thunder

data class TradeHistoryItem(
    val price: Long,
    val orderid_to_epay: String?,
    val pay_time: String?,
    val is_on_sale: Boolean,
    val status: Int,
    val fid: String,
    val server_id: Int,
    val eid: String
) {
    companion object {
        @JvmField
        var thunder: Thunder? = null
    }
}
