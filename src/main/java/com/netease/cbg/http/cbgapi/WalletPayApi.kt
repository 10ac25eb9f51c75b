/*
 * Sends two wallet GET requests, red packet withdrawal and opening a large transfer. Each one
 * hands the response to the caller's handler.
 */
package com.netease.cbg.http.cbgapi

import com.netease.cbg.common.ProductFactory
import com.netease.xyqcbg.net.ResponseHandler

object WalletPayApi {

    fun withDrawRedPacket(
        productFactory: ProductFactory,
        couponId: String,
        couponType: Int,
        responseHandler: ResponseHandler
    ) {
        productFactory.apiClient.sendGet(
            "app-api/user_info.py?act=withdraw_hongbao",
            hashMapOf<String, String>()
                .apply {
                    put("coupon_id", couponId)
                    // The numeric coupon type is sent as its decimal string, e.g. 3 becomes "3".
                    put("user_coupon_type", couponType.toString())
                },
            responseHandler
        )
    }

    @JvmStatic
    fun openLargeTransferFunction(
        productFactory: ProductFactory,
        orderIdToEpay: String,
        responseHandler: ResponseHandler
    ) {
        productFactory.apiClient.sendGet(
            "app-api/user_trade.py?act=self_open_transfer_pay",
            mapOf(
                "orderid_to_epay" to orderIdToEpay,
            ),
            responseHandler
        )
    }
}
