package com.netease.cbg.http.yhpapi

import com.netease.cbg.common.ProductFactory
import com.netease.cbgbase.net.HttpClient
import com.netease.xyqcbg.model.NoProguardModel
import com.netease.xyqcbg.net.ProgressNetCallback

/** Payment of a mall (yhp) order: the ways it can be paid, and the pay info of the way chosen. */
class YhpPayApi {

    /** The order's pay info ("result" of getPayInfo): its price, the pay methods and the time left to pay. */
    class PayInfoModel : NoProguardModel {
        var total_price: Long = 0
        var pay_remain_seconds: Long = 0
        var pay_methods: List<PayMethodModel> = emptyList()

        /** A pay method by its code (101 NetEase Pay cards, 102 WeChat, 103 UnionPay), with the user's bound cards for 101. */
        class PayMethodModel : NoProguardModel {
            var value: Int = 0
            var name: String? = null
            var cards: List<Map<String, Any?>>? = null
        }

        companion object {
            /** The pay types (PayType names) the mall's pay codes stand for. */
            private val SUPPORTED_PAY_TYPES = setOf("bind_card", "quick_pay", "wechat", "uppay")

            fun isSupported(payTypeName: String?): Boolean = payTypeName in SUPPORTED_PAY_TYPES
        }
    }

    companion object {
        /** The pay info of the order orderSn (the methods it can be paid with). */
        fun getPayInfo(productFactory: ProductFactory, orderSn: String, callback: ProgressNetCallback) {
            productFactory.network()
                .get("app-api/gw/mall/api/self/orders/${orderSn}/pay-info", RequestParams.commonParams(), callback)
        }

        /**
         * Asks the mall to pay order orderId with the pay code payCode (101, 102 or 103) for the
         * signed-in user; the result holds, under the code, the params, sign and partner pay sn
         * (cards) or the token (WeChat, UnionPay) to pay with.
         */
        fun requestPayInfo(productFactory: ProductFactory, orderId: String, token: String?, userId: String?,
                           payCode: Int, callback: ProgressNetCallback) {
            val params = RequestParams.commonParams()
            params["pay_method"] = payCode.toString()
            params["login_token"] = token ?: ""
            params["login_id"] = userId ?: ""
            val request = productFactory.network()
                .newRequest("app-api/gw/mall/api/self/orders/${orderId}/pay", params, callback)
            request.setMethod(HttpClient.Method.POST)
            request.send()
        }
    }
}
