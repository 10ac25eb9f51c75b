package com.netease.cbg.web.hooks

import com.netease.cbg.common.AppType
import com.netease.cbg.common.PageTracker
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbgbase.common.LogHelper
import com.netease.cbgbase.web.hook.SimpleWebHook
import com.netease.epay.sdk.base.event.EpayEvent
import com.netease.epay.sdk.core.EpayCallBack
import com.netease.epay.sdk.core.EpayHelper

class EpayUEPayWebHook : SimpleWebHook() {
    override fun handleUrlLoading(url: String): Boolean {
        if (thunder != null) {
            val clsArray = arrayOf<Class<*>?>(
                String::class.java
            )
            if (ThunderUtil.canDrop(
                    arrayOf<Any>(url),
                    clsArray,
                    this,
                    thunder,
                    false,
                    11662
                )
            ) {
                return ThunderUtil.drop(
                    arrayOf<Any>(url),
                    clsArray,
                    this,
                    thunder,
                    false,
                    11662
                ) as Boolean
            }
        }
        if (url.startsWith("epaysdk://")) {
            EpayHelper.uePay(
                context, url, AppType.getInstance().channelName, EpayResultCallback()
            )
            return true
        }
        return super.handleUrlLoading(url)
    }

    /**
     * Holds no state and is created anew for each payment. Its thunder is separate from the outer
     * hook's.
     */
    private class EpayResultCallback : EpayCallBack {
        override fun result(epayEvent: EpayEvent) {
            if (thunder != null) {
                val clsArray = arrayOf<Class<*>?>(
                    EpayEvent::class.java
                )
                if (ThunderUtil.canDrop(
                        arrayOf<Any>(epayEvent),
                        clsArray,
                        this,
                        thunder,
                        false,
                        11663
                    )
                ) {
                    ThunderUtil.dropVoid(
                        arrayOf<Any>(epayEvent),
                        clsArray,
                        this,
                        thunder,
                        false,
                        11663
                    )
                    return
                }
            }
            // Only failures are tracked, with code and description joined into one label: code
            // 1001 with desp "cancelled" gives "h5_pay_1001:cancelled".
            if (!epayEvent.isSucc) {
                PageTracker.getInstance().logEvent(
                    "app_epay_sdk",
                    String.format("h5_pay_%s:%s", epayEvent.code, epayEvent.desp)
                )
            }
            // Logged for successes and failures alike.
            LogHelper.log("devtest", "EpayUEPayWebHook:" + epayEvent.desp)
        }

        companion object {
            @JvmField
            var thunder: Thunder? = null
        }
    }

    companion object {
        @JvmField
        var thunder: Thunder? = null
    }
}
