/*
 * Tracks an order's password-free-pay cancel status and countdown, read from the
 * passwd_free_pay_support_cancel_order_info JSON object. parseOrderJSON stores the status and
 * remaining seconds together with SystemClock.elapsedRealtime() at parse time.
 * remainMillisecondsCountDownLeft then subtracts the time elapsed since that moment, so the
 * countdown keeps going without another request. The companion extension lets callers ask an Order
 * directly whether it is in auto-confirm status 1.
 */
package com.netease.cbg.models.attributes.order

import android.os.SystemClock
import com.google.gson.JsonElement
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbg.models.Order
import com.netease.cbgbase.utils.json.ExtraAttribute
import org.json.JSONObject

class PasswdFreePaySupportCancelOrderAttribute : ExtraAttribute() {

    companion object {

        @JvmField
        var thunder: Thunder? = null

        const val STATUS_AUTO_CONFIRM = 1

        /**
         * Returns false when the order has no such attribute attached.
         */
        fun Order.isInPasswdFreePayOrderAutoConfirmStatus(): Boolean {
            val thunder1 = thunder
            if (thunder1 != null) {
                val clazz = arrayOf<Class<*>>(Order::class.java)
                if (ThunderUtil.canDrop(arrayOf<Any>(this), clazz, this@Companion, thunder1, false, 3289)) {
                    return ThunderUtil.drop(arrayOf<Any>(this), clazz, this@Companion, thunder, false, 3289) as Boolean
                }
            }
            ThunderUtil.canTrace(3289)
            val attribute = this.getAttribute(PasswdFreePaySupportCancelOrderAttribute::class.java)
            return attribute?.isInPasswdFreePayOrderAutoConfirmStatus ?: false
        }
    }

    private var passwdFreePayCancelStatus = 0

    private var passwdFreePayCancelRemainSeconds = 0

    /**
     * Because elapsedRealtime is monotonic, the countdown is not affected by changes to the wall
     * clock.
     */
    private var serverReturnTime: Long = 0

    /**
     * This is the raw server value, not reduced by the time elapsed since parsing.
     */
    val remainSeconds: Long
        get() = passwdFreePayCancelRemainSeconds.toLong()

    // 剩余秒数扣除服务端返回后已经过去的时间
    val remainMillisecondsCountDownLeft: Long
        get() {
            val thunder1 = thunder
            if (thunder1 != null && ThunderUtil.canDrop(arrayOf<Any>(), null, this, thunder1, false, 3288)) {
                return ThunderUtil.drop(arrayOf<Any>(), null, this, thunder, false, 3288) as Long
            }
            ThunderUtil.canTrace(3288)
            // Example: remain_time 60 and 15000 ms since parsing gives 45000. After 70 s, maxOf
            // clamps the result to 0. Any status other than 1 returns 0 at once.
            return if (passwdFreePayCancelStatus == STATUS_AUTO_CONFIRM) {
                maxOf(0L, (passwdFreePayCancelRemainSeconds * 1000L - (SystemClock.elapsedRealtime() - serverReturnTime)))
            } else {
                0L
            }
        }

    val isInPasswdFreePayOrderAutoConfirmStatus: Boolean
        get() = passwdFreePayCancelStatus == STATUS_AUTO_CONFIRM

    override fun appendParse(json: JSONObject, jsonElement: JsonElement) {
        val thunder1 = thunder
        if (thunder1 != null) {
            val clazz = arrayOf<Class<*>>(JSONObject::class.java, JsonElement::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any>(json, jsonElement), clazz, this, thunder1, false, 3286)) {
                ThunderUtil.dropVoid(arrayOf<Any>(json, jsonElement), clazz, this, thunder, false, 3286)
                return
            }
        }
        ThunderUtil.canTrace(3286)
        super.appendParse(json, jsonElement)
        // Parsing is delegated so parseOrderJSON can also be called directly on a JSONObject.
        parseOrderJSON(json)
    }

    fun parseOrderJSON(json: JSONObject) {
        val thunder1 = thunder
        if (thunder1 != null) {
            val clazz = arrayOf<Class<*>>(JSONObject::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any>(json), clazz, this, thunder1, false, 3287)) {
                ThunderUtil.dropVoid(arrayOf<Any>(json), clazz, this, thunder, false, 3287)
                return
            }
        }
        ThunderUtil.canTrace(3287)
        val jsonInfo = json.optJSONObject("passwd_free_pay_support_cancel_order_info")
        // If the object is absent, status, seconds and timestamp all keep their previous values.
        if (jsonInfo != null) {
            passwdFreePayCancelStatus = jsonInfo.optInt("status")
            passwdFreePayCancelRemainSeconds = jsonInfo.optInt("remain_time")
            serverReturnTime = SystemClock.elapsedRealtime()
        }
    }
}
