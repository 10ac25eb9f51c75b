/*
 * Runs when the payment countdown ends: it waits 2000 ms and then reloads the order through
 * GoodsOrderConfirmActivity.refreshOrderDetail. Both the listener and the delayed Runnable first
 * pass through the same ThunderUtil check on the shared static thunder field.
 */
package com.netease.cbg.activities

import com.netease.cbg.R
import com.netease.cbg.http.yhpapi.YhpOrderApi.YhpOrderModel
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbgbase.widget.CountDownTextView

internal class CountEndListener(private val order: YhpOrderModel, private val activity: GoodsOrderConfirmActivity) : CountDownTextView.OnCountEndListener {
    override fun onCountEnd() {
        if (thunder != null) {
            if (ThunderUtil.canDrop(arrayOf<Any>(), null, this, thunder, false, 9461)) {
                ThunderUtil.dropVoid(arrayOf<Any>(), null, this, thunder, false, 9461)
                return
            }
        }
        // The Runnable is posted on the count_time_left view itself; the !! throws if the layout
        // has no such view.
        activity.findViewById<CountDownTextView>(R.id.count_time_left)!!.postDelayed(object : Runnable {
            override fun run() {
                if (thunder != null) {
                    if (ThunderUtil.canDrop(arrayOf<Any>(), null, this, thunder, false, 9462)) {
                        ThunderUtil.dropVoid(arrayOf<Any>(), null, this, thunder, false, 9462)
                        return
                    }
                }
                activity.refreshOrderDetail(order)
            }
        }, 2000)
    }

    companion object {
        /**
         * Shared by every instance and by the Runnable created in onCountEnd.
         */
        private var thunder: Thunder? = null
    }

}
