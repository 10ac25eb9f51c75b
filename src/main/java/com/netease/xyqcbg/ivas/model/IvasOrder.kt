/*
 * Holds an order's id, remaining seconds and business type, with equals and hashCode over all
 * three fields unless the static thunder hands the call to ThunderUtil.drop.
 */
package com.netease.xyqcbg.ivas.model

import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder

/**
 * 订单
 *
 *
 * @property order_id     订单id
 * @property remain_seconds   剩余时间, 单位为秒
 * @property biz_type  业务类型
 */
data class IvasOrder(val order_id: String,
                     val remain_seconds: Int,
                     val biz_type: String) {
    companion object {
        @JvmField
        var thunder:Thunder?=null
    }
    override fun equals(other: Any?): Boolean {
        val classes = arrayOf<Class<*>>(Any::class.java)
        return if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(other),classes,this,thunder,false,11250)) {
            ThunderUtil.drop(arrayOf<Any?>(other),classes,this,thunder,false,11250) as Boolean
        } else {
            ThunderUtil.canTrace(11250)
            if (this === other) return true

            if (other !is IvasOrder) return false

            if (order_id != other.order_id) return false
            // remain_seconds takes part, so two copies of the same order with different remaining
            // times are unequal.
            if (remain_seconds != other.remain_seconds) return false
            if (biz_type != other.biz_type) return false

            return true
        }
    }



    override fun hashCode(): Int {
        return if (thunder!=null && ThunderUtil.canDrop(arrayOf<Any?>(),null,this,thunder,false,11249)){
            ThunderUtil.drop(arrayOf<Any?>(),null,this,thunder,false,11249) as Int
        }else{
            ThunderUtil.canTrace(11249)
            var result = order_id.hashCode()
            // Example: order_id "a" (hash 97), remain_seconds 60 and biz_type "b" (hash 98) give
            // 97, then 31*97+60 = 3067, then 31*3067+98 = 95175. Int overflow just wraps.
            result = 31 * result + remain_seconds
            result = 31 * result + biz_type.hashCode()
            result
        }
    }
}
