package com.netease.cbg.module.wallet

import com.netease.cbg.common.ProductFactory
import com.netease.xyqcbg.net.ApiRequest2

/** The account requests of the Alipay payments (the merchant account sales are paid into). */
object AccountService {

    /** Unbinds the Alipay account that receives the sales' money (act=cbgpay_unbind_merchant). */
    fun unbindAlipay(productFactory: ProductFactory, callback: ApiRequest2) {
        productFactory.getApi().post("app-api/user_info.py?act=cbgpay_unbind_merchant", HashMap(), callback)
    }
}
