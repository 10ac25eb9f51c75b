/*
 * Joins orders into comma-separated strings, turning each order into its equip's game_ordersn or
 * eidOrSn through a private transformer; an order without equip becomes an empty string rather
 * than being dropped.
 */
package com.netease.cbg.util

import com.netease.cbg.models.Order
import com.netease.cbgbase.util.CollectionUtils
import com.netease.cbgbase.util.StringUtil

object XyqFormatUtil {

    private class OrderSnTransfer : CollectionUtils.Transformer<Order, String?> {
        /**
         * Like the eid variant, an order without equip yields an empty string.
         */
        override fun transfer(order: Order): String? =
            if (order.equip != null) order.equip.game_ordersn else ""
    }

    private class OrderEidOrSnTransfer :
        CollectionUtils.Transformer<Order, String?> {
        override fun transfer(order: Order): String? =
            if (order.equip != null) order.equip.eidOrSn else ""
    }

    /**
     * 订单号或eid以逗号隔开。
     */
    fun formatTraceOrderEidOrSn(orders: List<Order>): String {
        // Maps every order with OrderEidOrSnTransfer, then joins the resulting strings with
        // commas; formatTraceOrderSn does the same with game_ordersn.
        return StringUtil.join(CollectionUtils.transform(orders, OrderEidOrSnTransfer()), ",")
    }

    fun formatTraceOrderSn(orders: List<Order>): String {
        return StringUtil.join(CollectionUtils.transform(orders, OrderSnTransfer()), ",")
    }
}
