/*
 * Requests a buy order for one SKU and, if one comes back, starts direct payment for it. addOrder
 * runs on the main dispatcher: it shows a toast when no order is returned; otherwise it posts an
 * event and fills a PayItem with the order's id and biz type before calling startPay. The shared
 * thunder field can take over the call before any work starts.
 */
package com.netease.xyqcbg.ivas.viewmodel

import android.app.Activity
import android.content.Context
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.helper.BikeHelper
import com.netease.cbg.http.cbgapi.IvasApi
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbg.pay.PayRefundNavigator as PayHelper
import com.netease.cbgbase.util.ToastUtil
import com.netease.xyqcbg.ivas.model.IvasOrder
import com.netease.xyqcbg.pay.PayItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * mContext is cast to Activity when payment starts, so callers must pass an Activity and not an
 * application context.
 */
class BargainHistoryPayVM(
    private val mContext: Context,
    private val mProductFactory: ProductFactory
) {

    fun addOrder(skuId: String) {
        // Thunder hook: when it can drop this call, ThunderUtil handles it instead
        thunder?.let {
            val classes = arrayOf<Class<*>>(String::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(skuId), classes, this, it, false, 20527)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(skuId), classes, this, thunder, false, 20527)
                return
            }
        }
        // GlobalScope ties this coroutine to no lifecycle, so it keeps running after the caller is
        // gone. Dispatchers.Main keeps the toast and startPay on the UI thread.
        GlobalScope.launch(Dispatchers.Main) {
            val order: IvasOrder? = IvasApi.getBuyOrder(mProductFactory, skuId)
            // A null order ends the flow after the toast, so no event is posted and no payment
            // opens.
            if (order == null) {
                ToastUtil.show(mContext, "下单失败")
            }
            order?.let {
                // This is posted only for a returned order, and before payment starts.
                BikeHelper.post("trade_history_query_times_change")
                // run sets the fields on this PayItem and then passes it as `this`, so every field
                // is set before startPay reads it.
                PayItem("", mProductFactory.getProduct()).run {
                    payScene = 3
                    epayOrderId = it.order_id
                    bizType = it.biz_type
                    directPay = true
                    PayHelper.startPay(mContext as Activity, this, 6)
                }
            }
        }

    }

    /**
     * Static and null by default, so the hook check is skipped unless something assigns it.
     */
    companion object {
        @JvmField
        var thunder: Thunder? = null
    }
}
