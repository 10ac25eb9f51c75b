/*
 * Sends a user from bargain deposit data into the order payment screens. tryBargainDeposit checks
 * a prepay info and, if it qualifies, loads the order detail in the background, then opens either
 * the instalment screen or the order confirmation screen through startOrderConfirm.
 * bargainDepositPreViewOrder instead requests a preview order and opens confirmation from that
 * response. parseBargainPrepayInfo stores prepay info on the first order's equip, and
 * applyBargainPrepay later reads it to set a pay item's label and epay flag. The constructor
 * argument is not stored, so instances hold no state.
 */
package com.netease.cbg.module.xyqbargain.helper

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import com.netease.cbg.business.exposure.launchInLifecycle
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.models.Equip
import com.netease.cbg.models.Order
import com.netease.cbg.module.xyqbargain.XyqBargainBusiness
import com.netease.cbg.module.xyqbargain.model.BargainPrepayInfo
import com.netease.cbg.network.suspendGetWithOptions
import com.netease.cbg.exception.CrashLogger as ExceptionUtil
import com.netease.cbgbase.utils.JsonUtils as JsonUtil
import android.text.TextUtils as StringUtils
import com.netease.xyqcbg.activities.InstalmentActivity
import com.netease.xyqcbg.activities.OrderConfirmActivity
import com.netease.xyqcbg.pay.PayItem
import com.netease.xyqcbg.statis.action.ScanAction
import org.json.JSONObject

class XyqBargainConfirmOrderHelper constructor(
    xyqBargainBusiness: XyqBargainBusiness,
) {
    fun tryBargainDeposit(
        context: Context,
        productFactory: ProductFactory,
        info: BargainPrepayInfo?,
        action: ScanAction?,
    ): Boolean {
        if (info != null) {
            val orderidToEpay = info.orderIdToEpay
            // Qualifies when status is 0 or the prepay counts as paid, and only with a non-empty
            // epay order id. Returning true means the flow has started, not that navigation
            // happened, because the request finishes later.
            if ((info.status == 0  || XyqBargainBusiness.isPrepayPaid(info)) && !TextUtils.isEmpty(orderidToEpay)) {
                getOrderDetailToBargainDeposit(context,info,productFactory,action)
                return true
            }
        }
        return false
    }

    private fun getOrderDetailToBargainDeposit(
        context: Context,
        bargainPrepayInfo: BargainPrepayInfo,
        productFactory: ProductFactory,
        action: ScanAction?,
    ) = launchInLifecycle(context) {
        val params: HashMap<String, String> = HashMap()
        bargainPrepayInfo.orderIdToEpay?.let {
            params["orderid_to_epay"] = it
        }
        // A null result skips the rest of the block, so nothing opens and no error reaches the
        // caller.
        val detailResult = productFactory.http.suspendGetWithOptions(
            context,
            "app-api/user_trade.py?act=get_order_detail",
            params,
            "加载中",
        )
        detailResult?.let { result ->
            result.getJSONObject("order")?.let { orderDetail->
                productFactory.product.let {
                    orderDetail.put("product", it)
                }
                productFactory.productName.let {
                    orderDetail.put("product_name", it)
                }
                val order = Order.parse(orderDetail)
                // The instalment screen is used only with an Activity context. A pending prepay
                // with any other context falls through to confirmation. The third argument here is
                // always true because it repeats this check.
                if (XyqBargainBusiness.isBargainPrepayPending(order) && context is Activity) {
                    InstalmentActivity.forward(context, order.orderid_to_epay,XyqBargainBusiness.isBargainPrepayPending(order))
                } else {
                    startOrderConfirm(context, arrayListOf(order),action = action)
                }
            }
        }
    }

    fun fillBargainParams(
        map: HashMap<String, String>,
        bargainId: String,
        equip: Equip,
    ) {
        // An empty bargainId leaves any existing bargain_id entry as it was, while serverid and
        // ordersn are always overwritten.
        if (!StringUtils.isEmpty(bargainId)) {
            map["bargain_id"] = bargainId
        }
        map["serverid"] = equip.serverid.toString()
        map["ordersn"] = equip.game_ordersn
    }

    fun bargainDepositPreViewOrder(
        context: Context,
        productFactory: ProductFactory,
        serverId: String,
        orderSn: String,
        bargainId: String,
        eid: String,
        action: ScanAction?,
    ) = launchInLifecycle(context) {
        productFactory.http.suspendGetWithOptions(
            context = context,
            url = "app-api/user_trade.py?act=preview_order",
            params = HashMap<String, String>().apply {
                put("serverid", serverId)
                put("ordersn", orderSn)
                // Unlike fillBargainParams, bargain_id is sent even when it is empty.
                put("bargain_id", bargainId)
                put("eid", eid)
            }
        )?.let { result ->
            val data = OrderConfirmActivity.PreviewOrderData(
                result,
                action
            )
            // The bargain id is set on the preview data after construction so the confirmation
            // screen receives it with the server response.
            data.bargainId = bargainId
            OrderConfirmActivity.startFromPreviewOrderData(
                context, data
            )
        }
    }

    /**
     * Orders must be non-empty when the key is present, because only the first order receives the
     * parsed info.
     */
    fun parseBargainPrepayInfo(result: JSONObject, orders: List<Order>) {
        if (result.has("bargain_prepay_info")) {
            val bargainPrepayInfo = JsonUtil.parse(
                result.opt("bargain_prepay_info")!!.toString(),
                BargainPrepayInfo::class.java
            )
            orders.get(0).equip.bargain_prepay_info = bargainPrepayInfo
        }
    }

    companion object {

        fun applyBargainPrepay(
            item: PayItem,
            order: Order,
        ) {
            val bargainPrepayInfo = order.equip.bargain_prepay_info
            bargainPrepayInfo ?: return
            // A non-empty epayLabel wins and sets isEpay true. Otherwise label is used and isEpay
            // is set false. For example, epayLabel "" and label "A" give isEpay false and payDesc
            // "A". If both are empty, the label is "", and isEpay and payDesc stay unchanged.
            val label =
                (if (TextUtils.isEmpty(bargainPrepayInfo.epayLabel) && TextUtils.isEmpty(
                        bargainPrepayInfo.label
                    )
                ) ""
                else if (
                    !TextUtils.isEmpty(bargainPrepayInfo.epayLabel)
                ) {
                    item.isEpay = true
                    bargainPrepayInfo.epayLabel
                } else {
                    item.isEpay = false
                    bargainPrepayInfo.label
                })
            if (!TextUtils.isEmpty(label)) {
                item.payDesc = label
            }
        }

    }

    fun startOrderConfirm(
        context: Context,
        orders: ArrayList<Order>,
        bargainId: String = "",
        action: ScanAction? = null,
    ) {
        // Any exception while building or starting the intent is logged and swallowed, so callers
        // get no failure signal.
        try {
            val intent = Intent(
                context, OrderConfirmActivity::class.java
            )
            // The bargain id is added only when non-empty, so callers using the default "" send no
            // deposit_bargain_id extra.
            if (!TextUtils.isEmpty(bargainId)) {
                intent.putExtra("deposit_bargain_id", bargainId)
            }
            if (action != null) {
                intent.putExtra("key_view_loc", action.viewLoc)
            }
            intent.putParcelableArrayListExtra("key_order_list", orders)
            context.startActivity(intent)
        } catch (e: Exception) {
            ExceptionUtil.log(e)
        }
    }

}
