/*
 * Opens an order detail screen for the open_order_detail action, choosing between two
 * OrderDetailActivity classes by event.isXyq(). The xyq screen gets only the orderid_to_epay query
 * value as an extra. The other screen gets a Parcelable Order built from the product's game name,
 * that order id and the serverid query value. Any failure while building or starting the intent is
 * printed and swallowed, so nothing opens.
 */
package com.netease.cbg.inneraction

import android.content.Context
import android.os.Parcelable
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbg.models.Equip
import com.netease.cbg.models.Order
import com.netease.xyqcbg.activities.OrderDetailActivity
import com.netease.xyqcbg.model.ActionEvent

class OrderDetailAction : InnerAction("open_order_detail", 20) {

    companion object {
        @JvmField
        var thunder: Thunder? = null
    }

    override fun perform(context: Context, event: ActionEvent) {
        if (thunder != null && ThunderUtil.canDrop(arrayOf(context, event), arrayOf(Context::class.java, ActionEvent::class.java), this, thunder, false, 10260)) {
            ThunderUtil.dropVoid(arrayOf(context, event), arrayOf(Context::class.java, ActionEvent::class.java), this, thunder, false, 10260)
            return
        }

        try {
            val intent = if (event.isXyq()) {
                android.content.Intent(context, OrderDetailActivity::class.java).apply {
                    // A missing query parameter is passed on as a null extra rather than rejected.
                    putExtra("key_orderid_to_epay", event.uri.getQueryParameter("orderid_to_epay"))
                }
            } else {
                android.content.Intent(context, com.netease.cbg.activities.OrderDetailActivity::class.java).also {
                    val order = Order()
                    order.product = event.productFactory.gameName
                    order.orderid_to_epay = event.uri.getQueryParameter("orderid_to_epay")
                    val equip = Equip()
                    // parseInt throws when serverid is missing or not numeric, e.g. null or "abc",
                    // and the catch below then skips starting the activity; "12" gives serverid
                    // 12.
                    equip.serverid = Integer.parseInt(event.uri.getQueryParameter("serverid"))
                    order.equip = equip
                    // The cast selects putExtra's Parcelable overload, and the order is stored
                    // under the key extra_order_info.
                    it.putExtra("extra_order_info", order as Parcelable)
                }
            }

            context.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
