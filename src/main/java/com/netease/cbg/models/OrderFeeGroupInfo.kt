/*
 * Groups fee items that share a key and name and sums their amounts for display: payable total,
 * original total, discount total, goods-intervene discount and a comma-joined tag string. Each
 * method and the list setter first check the shared companion `thunder`. When it is set and
 * ThunderUtil.canDrop accepts the call, the method returns the result of ThunderUtil.drop, or
 * calls dropVoid in the setter, and skips its own body. Otherwise it calls canTrace with the same
 * id and computes over feeInfoList. The companion extension puts one fee in each group, so a group
 * holds more fees only if more are added to feeInfoList later.
 */
package com.netease.cbg.models

import android.text.TextUtils
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder

class OrderFeeGroupInfo(
    var key: String?,
    var name: String?,
) {
    var limitDesc: String? = null

    /**
     * The list starts empty and is mutable. Calls such as add() change it in place without the
     * setter, so only assigning a whole list goes through the check below.
     */
    var feeInfoList = arrayListOf<OrderFeeInfo>()
        set(value) {
            if (thunder != null) {
                val cs = arrayOf<Class<*>>(ArrayList::class.java)
                // When canDrop accepts, dropVoid handles the assignment and the backing field
                // keeps its old list.
                if (ThunderUtil.canDrop(arrayOf<Any>(value), cs, this, thunder, false, 3108)) {
                    ThunderUtil.dropVoid(arrayOf<Any>(value), cs, this, thunder, false, 3108)
                    return
                }
            }
            ThunderUtil.canTrace(3108)
            field = value
        }

    companion object {
        @JvmField
        var thunder: Thunder? = null
        /**
         * Each fee becomes its own group with that fee's key and name, in input order. Equal keys
         * are not merged, so two fees keyed "a" give two groups, and an empty list gives an empty
         * result.
         */
        fun List<OrderFeeInfo>.transferToOrderFeeGroupInfoList(): List<OrderFeeGroupInfo> {
            if (thunder != null) {
                val cs = arrayOf<Class<*>>(List::class.java)
                if (ThunderUtil.canDrop(arrayOf<Any>(this), cs, this@Companion, thunder, false, 3115)) {
                    return ThunderUtil.drop(arrayOf<Any>(this), cs, this@Companion, thunder, false, 3115) as List<OrderFeeGroupInfo>
                }
            }
            ThunderUtil.canTrace(3115)
            val orderFeeGroupInfoList = arrayListOf<OrderFeeGroupInfo>()
            forEach {
                val orderFeeGroupInfo = OrderFeeGroupInfo(it.key, it.name)
                orderFeeGroupInfo.feeInfoList.add(it)
                orderFeeGroupInfoList.add(orderFeeGroupInfo)
            }
            return orderFeeGroupInfoList
        }
    }

    // 当商品未选择参与活动时，跨服费全额付款
    fun getPriceFen(lastTimeSelectActivity: Boolean = true): Long {
        if (thunder != null) {
            val cs = arrayOf<Class<*>?>(Boolean::class.javaPrimitiveType)
            if (ThunderUtil.canDrop(arrayOf<Any>(lastTimeSelectActivity), cs, this, thunder, false, 3109)) {
                return ThunderUtil.drop(arrayOf<Any>(lastTimeSelectActivity), cs, this, thunder, false, 3109) as Long
            }
        }
        ThunderUtil.canTrace(3109)
        var priceFen: Long = 0
        for (fee in feeInfoList) {
            // A cross-server fee uses its original value only when the activity was not selected
            // last time and originalValue is non-zero. For example, with priceFen 50 and
            // originalValue 100, passing false adds 100 and the default true adds 50.
            priceFen += if (fee.key == "cross_server_poundage" && !lastTimeSelectActivity && fee.originalValue != 0.toLong()) {
                fee.originalValue
            } else {
                fee.priceFen.toLong()
            }
        }
        return priceFen
    }

    // 服务费原价原价
    fun getOriginPriceFen(): Long {
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any>(), null, this, thunder, false, 3110)) {
            return ThunderUtil.drop(arrayOf<Any>(), null, this, thunder, false, 3110) as Long
        }
        ThunderUtil.canTrace(3110)
        // Adds originalValue for every fee, whatever its discount flag.
        var priceFen: Long = 0
        feeInfoList.forEach {
            priceFen += it.originalValue
        }
        return priceFen
    }

    /**
     * 服务费优惠金额
     */
    fun getDiscountDiffValue(): Long {
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any>(), null, this, thunder, false, 3112)) {
            return ThunderUtil.drop(arrayOf<Any>(), null, this, thunder, false, 3112) as Long
        }
        ThunderUtil.canTrace(3112)
        // Only fees flagged isNeedShowDiscount count, the same flag isNeedShowDiscount() checks.
        var discountDiffValue: Long = 0
        feeInfoList.forEach {
            if (it.isNeedShowDiscount) {
                discountDiffValue += it.getDiscountDiffValue()
            }
        }
        return discountDiffValue
    }

    fun getTag(): String {
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any>(), null, this, thunder, false, 3114)) {
            return ThunderUtil.drop(arrayOf<Any>(), null, this, thunder, false, 3114) as String
        }
        ThunderUtil.canTrace(3114)
        // Keeps tags in first-seen order and skips empty ones and repeats. Tags "A", "", "A", "B"
        // give "A,B", and an empty list gives "".
        val tagList = arrayListOf<String>()
        feeInfoList.forEach {
            if (!TextUtils.isEmpty(it.tag) && !tagList.contains(it.tag)) {
                tagList.add(it.tag)
            }
        }
        return tagList.joinToString(",")
    }

    fun isNeedShowDiscount(): Boolean {
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any>(), null, this, thunder, false, 3111)) {
            return ThunderUtil.drop(arrayOf<Any>(), null, this, thunder, false, 3111) as Boolean
        }
        ThunderUtil.canTrace(3111)
        // Returns true at the first flagged fee and false for an empty list.
        feeInfoList.forEach {
            if (it.isNeedShowDiscount) {
                return true
            }
        }
        return false
    }

    // 商品干预优惠金额
    fun getGoodsInterveneDiscountedPrice(): Long {
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any>(), null, this, thunder, false, 3113)) {
            return ThunderUtil.drop(arrayOf<Any>(), null, this, thunder, false, 3113) as Long
        }
        ThunderUtil.canTrace(3113)
        var priceFen: Long = 0
        feeInfoList.forEach {
            // Zero and negative values are skipped, so the sum is never negative.
            if (it.goods_intervene_discounted_price > 0) {
                priceFen += it.goods_intervene_discounted_price
            }
        }
        return priceFen
    }
}
